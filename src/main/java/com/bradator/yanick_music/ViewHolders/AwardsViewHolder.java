/*
 * Holds the layout, icon and title, text and year views of one award row, looked up once here and
 * then written directly by whatever adapter binds the row.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class AwardsViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout awardLayout;
    public ImageView awardIcon;
    public TextView awardTitleTv;
    public TextView awardTextTv;
    public TextView awardYearTv;

    /**
     * The lookups search only within this row's own view, so every row keeps its own set of views.
     */
    public AwardsViewHolder(View itemView) {
        super(itemView);

        awardLayout = itemView.findViewById(R.id.award_layout);
        awardIcon = itemView.findViewById(R.id.award_icon);
        awardTitleTv = itemView.findViewById(R.id.award_title_tv);
        awardTextTv = itemView.findViewById(R.id.award_text_tv);
        awardYearTv = itemView.findViewById(R.id.award_year_tv);
    }
}

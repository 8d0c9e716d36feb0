/*
 * Holds the image and text view of one appreciation row, found once in the constructor and exposed
 * as public fields for an adapter to set on each bind.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class AppreciationViewHolder extends RecyclerView.ViewHolder {

    public ImageView appreciationImg;
    public TextView appreciationTv;

    public AppreciationViewHolder(View itemView) {
        super(itemView);

        appreciationImg = itemView.findViewById(R.id.appreciation_img);
        appreciationTv = itemView.findViewById(R.id.appreciation_tv);
    }
}

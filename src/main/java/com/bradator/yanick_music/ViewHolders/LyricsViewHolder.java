/*
 * Holds the layout, title view and download button of one lyric row, found once as public fields
 * that an adapter sets directly.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class LyricsViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout lyricMainLayout;
    public TextView lyricTitleTv;
    public Button downloadLyricBtn;

    /**
     * An id missing from the inflated layout leaves its field null.
     */
    public LyricsViewHolder(View itemView) {
        super(itemView);

        lyricMainLayout = itemView.findViewById(R.id.lyric_main_layout);
        lyricTitleTv = itemView.findViewById(R.id.lyric_title_tv);
        downloadLyricBtn = itemView.findViewById(R.id.download_lyric_btn);
    }

}

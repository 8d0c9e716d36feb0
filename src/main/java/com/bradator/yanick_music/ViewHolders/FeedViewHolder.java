/*
 * Caches one feed row's image, share and comment buttons, text and comment count, found once from
 * the row view and returned by getters so an adapter can bind content and handlers without
 * repeated lookups.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class FeedViewHolder extends RecyclerView.ViewHolder {

    private ImageView feedImg;
    private ImageView shareBtn;
    private ImageView commentBtn;
    private TextView feedText;
    private TextView commentCountTv;

    /**
     * Each field reads one id from this row's layout; the share and comment buttons are image
     * views, so any click handler goes on the image itself.
     */
    public FeedViewHolder(View itemView) {
        super(itemView);

        feedImg = itemView.findViewById(R.id.feed_img);
        shareBtn = itemView.findViewById(R.id.share_btn);
        commentBtn = itemView.findViewById(R.id.comment_btn);
        feedText = itemView.findViewById(R.id.feed_text);
        commentCountTv = itemView.findViewById(R.id.comment_count_tv);
    }

    public TextView getCommentCountTv() {
        return commentCountTv;
    }

    public TextView getFeedText() {
        return feedText;
    }

    public ImageView getFeedImg() {
        return feedImg;
    }

    public ImageView getShareBtn() {
        return shareBtn;
    }

    public ImageView getCommentBtn() {
        return commentBtn;
    }
}

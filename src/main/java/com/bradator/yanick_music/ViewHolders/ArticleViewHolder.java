/*
 * Finds the title, date and text views and the enclosing layout of one article row once, exposing
 * them as public fields so an adapter writes to them on each bind.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    public TextView articleTitle;
    public TextView articleDate;
    public TextView articleText;
    public RelativeLayout articleLayout;

    /**
     * Each id must exist in the row layout passed in, or that field stays null.
     */
    public ArticleViewHolder(View itemView) {
        super(itemView);

        articleTitle = itemView.findViewById(R.id.article_title);
        articleDate = itemView.findViewById(R.id.article_date);
        articleText = itemView.findViewById(R.id.article_text);
        articleLayout = itemView.findViewById(R.id.article_layout);
    }
}

/*
 * Holds the layout, title view, download button, caption view and cover image of one e-book row,
 * found once here as public fields so an adapter can set text, load the cover and attach the
 * button's handler when binding.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class E_BooksViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout articleMainLayout;
    public TextView articleMainTitleTv;
    public Button downloadArticleMainBtn;
    public TextView eBookCaptionTv;
    public ImageView eBookCover;

    /**
     * Field names and the ids they read stay as they stand; renaming one side without the layout
     * breaks the lookup and leaves that field null.
     */
    public E_BooksViewHolder(View itemView) {
        super(itemView);

        articleMainLayout = itemView.findViewById(R.id.article_main_layout);
        articleMainTitleTv = itemView.findViewById(R.id.article_main_title_tv);
        downloadArticleMainBtn = itemView.findViewById(R.id.download_article_main_btn);
        eBookCaptionTv = itemView.findViewById(R.id.e_book_caption_tv);
        eBookCover = itemView.findViewById(R.id.e_book_cover);
    }

}

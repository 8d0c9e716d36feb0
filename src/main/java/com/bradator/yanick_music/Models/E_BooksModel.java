/*
 * Describes an e-book entry by title, URL, caption and cover image string, all fixed at
 * construction and returned by getters.
 */
package com.bradator.yanick_music.Models;

public class E_BooksModel {

    String articleMainTitle;
    String articleMainUrl;
    String caption;
    String book_cover;

    /**
     * Argument order matches field order: title, URL, caption, cover.
     */
    public E_BooksModel(String articleMainTitle, String articleMainUrl, String caption, String book_cover) {
        this.articleMainTitle = articleMainTitle;
        this.articleMainUrl = articleMainUrl;
        this.caption = caption;
        this.book_cover = book_cover;
    }

    public String getArticleMainTitle() {
        return articleMainTitle;
    }

    public String getArticleMainUrl() {
        return articleMainUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getBook_cover() {
        return book_cover;
    }
}

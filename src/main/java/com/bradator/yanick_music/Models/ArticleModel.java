/*
 * Carries an article's title, date, body text and download URL as strings, filled by the
 * four-argument constructor and read back through getters.
 */
package com.bradator.yanick_music.Models;

public class ArticleModel {

    String articleTitle;
    String articleDate;
    String articleText;
    String download_url;

    /**
     * Arguments are stored as given with no checks, so a null passes straight through to its
     * getter.
     */
    public ArticleModel(String articleTitle, String articleDate, String articleText, String download_url) {
        this.articleTitle = articleTitle;
        this.articleDate = articleDate;
        this.articleText = articleText;
        this.download_url = download_url;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleDate() {
        return articleDate;
    }

    public String getArticleText() {
        return articleText;
    }

    public String getDownload_url() {
        return download_url;
    }
}

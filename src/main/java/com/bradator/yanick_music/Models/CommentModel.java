package com.bradator.yanick_music.Models;

/**
 * One comment: its poster's name, its text and when it was posted, in epoch milliseconds.
 */
public class CommentModel {

    String username, comment;
    long date;

    public CommentModel(String username, String comment, long date) {
        this.username = username;
        this.comment = comment;
        this.date = date;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }

    public long getDate() {
        return date;
    }
}

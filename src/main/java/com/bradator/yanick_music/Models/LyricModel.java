/*
 * Pairs a lyrics title with the URL of its lyrics, both set by the constructor.
 */
package com.bradator.yanick_music.Models;

public class LyricModel {

    String lyrics_title, lyrics_url;


    public LyricModel(String lyrics_title, String lyrics_url) {
        this.lyrics_title = lyrics_title;
        this.lyrics_url = lyrics_url;
    }

    public String getLyrics_title() {
        return lyrics_title;
    }

    public String getLyrics_url() {
        return lyrics_url;
    }
}

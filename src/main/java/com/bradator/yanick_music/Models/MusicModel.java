/*
 * Describes one song: its audio URL, title, artist, featured artist, album art URL, price, and
 * optionally lyrics text and a new-flag string. Three constructors fill none, six or all eight
 * values, and getters read them back.
 */
package com.bradator.yanick_music.Models;

public class MusicModel {

    /**
     * is_new is kept as a string, not a boolean, so its meaning depends on the text the caller
     * supplies.
     */
    String song_url, song_name, artist_name, featured_artist_name, album_art_url, lyrics, is_new;
    /**
     * Price is a whole number in whatever unit the caller passes in.
     */
    int music_price;

    public MusicModel() {
    }

    /**
     * Leaves lyrics and is_new null, so getLyrics and getIs_new return null for songs built this
     * way.
     */
    public MusicModel(String song_url, String song_name, String artist_name, String featured_artist_name, String album_art_url, int music_price) {
        this.song_url = song_url;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.featured_artist_name = featured_artist_name;
        this.album_art_url = album_art_url;
        this.music_price = music_price;
    }

    public MusicModel(String song_url, String song_name, String artist_name, String featured_artist_name,
                      String album_art_url, int music_price, String lyrics, String is_new) {
        this.song_url = song_url;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.featured_artist_name = featured_artist_name;
        this.album_art_url = album_art_url;
        this.music_price = music_price;
        this.lyrics = lyrics;
        this.is_new = is_new;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getLyrics() {
        return lyrics;
    }

    public int getMusic_price() {
        return music_price;
    }

    public String getSong_url() {
        return song_url;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getFeatured_artist_name() {
        return featured_artist_name;
    }

    public String getAlbum_art_url() {
        return album_art_url;
    }
}

/*
 * Holds one album's name, year, key, art image URL and purchase URL as strings, set together by
 * the five-argument constructor and read back through getters, with no setters.
 */
package com.bradator.yanick_music.Models;

public class AlbumArtModel {

    String name, year, unique_key, album_art_url, purchase_url;

    /**
     * Leaves every field null, so callers reading the getters must allow for null.
     */
    public AlbumArtModel() {
    }

    public AlbumArtModel(String name, String year, String unique_key, String album_art_url, String purchase_url) {
        this.name = name;
        this.year = year;
        this.unique_key = unique_key;
        this.album_art_url = album_art_url;
        this.purchase_url = purchase_url;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getUnique_key() {
        return unique_key;
    }

    public String getAlbum_art_url() {
        return album_art_url;
    }
}

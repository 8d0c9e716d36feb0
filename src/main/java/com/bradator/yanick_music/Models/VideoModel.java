/*
 * Describes one video: its URL, name, artist, featured artist, thumbnail URL and an integer price,
 * set together by the six-argument constructor and read through getters.
 */
package com.bradator.yanick_music.Models;

public class VideoModel {

    String video_url, video_name, artist_name, featured_artist_name, video_thumbnail_url;
    int video_price;

    /**
     * Leaves every string field null and video_price 0.
     */
    public VideoModel() {
    }

    /**
     * Argument order matches the field order, with the price last.
     */
    public VideoModel(String video_url, String video_name, String artist_name, String featured_artist_name, String video_thumbnail_url, int video_price) {
        this.video_url = video_url;
        this.video_name = video_name;
        this.artist_name = artist_name;
        this.featured_artist_name = featured_artist_name;
        this.video_thumbnail_url = video_thumbnail_url;
        this.video_price = video_price;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getFeatured_artist_name() {
        return featured_artist_name;
    }

    public String getVideo_thumbnail_url() {
        return video_thumbnail_url;
    }

    public int getVideo_price() {
        return video_price;
    }
}

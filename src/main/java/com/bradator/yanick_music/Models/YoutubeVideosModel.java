/*
 * Pairs a video's display name with its ID string, both set at construction.
 */
package com.bradator.yanick_music.Models;

public class YoutubeVideosModel {

    String vidName, vidID;

    public YoutubeVideosModel(String vidName, String vidID) {
        this.vidName = vidName;
        this.vidID = vidID;
    }

    public String getVidName() {
        return vidName;
    }

    public String getVidID() {
        return vidID;
    }
}

/*
 * Holds one feed entry, built either from an image URL, message and key, or from a drawable
 * resource id and message.
 */
package com.bradator.yanick_music.Models;

public class FeedModel {

    String feedMessage, uniqueKey, imgUrl;
    int imageDrawablePath;

    public FeedModel() {
    }

    /**
     * Takes the image URL first, before the message; imageDrawablePath stays 0 for entries built
     * this way.
     */
    public FeedModel(String imgUrl, String feedMessage, String uniqueKey) {
        this.feedMessage = feedMessage;
        this.imgUrl = imgUrl;
        this.uniqueKey = uniqueKey;
    }

    /**
     * Entries built here leave imgUrl and uniqueKey null.
     */
    public FeedModel(int imageDrawablePath, String feedMessage) {
        this.feedMessage = feedMessage;
        this.imageDrawablePath = imageDrawablePath;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getFeedMessage() {
        return feedMessage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImageDrawablePath() {
        return imageDrawablePath;
    }

}

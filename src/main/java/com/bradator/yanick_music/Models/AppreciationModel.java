package com.bradator.yanick_music.Models;

/**
 * Public mutable fields with no getters; callers read and write them directly.
 */
public class AppreciationModel {

    public String appName;
    public String appUrl;
    /**
     * An int value, not a filesystem path, despite the name.
     */
    public int imagePath;

    // Constructor
    public AppreciationModel(String appName, String appUrl, int imagePath) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.imagePath = imagePath;
    }
}

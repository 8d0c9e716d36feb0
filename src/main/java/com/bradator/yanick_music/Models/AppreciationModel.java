/*
 * Groups an app's name, link and drawable resource id in public fields set by the constructor.
 */
package com.bradator.yanick_music.Models;

public class AppreciationModel {

    public String appName;
    public String appUrl;
    public int imageDrawable;

    // Constructor
    public AppreciationModel(String appName, String appUrl, int imageDrawable) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.imageDrawable = imageDrawable;
    }
}

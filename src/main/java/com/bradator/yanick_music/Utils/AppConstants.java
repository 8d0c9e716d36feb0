/*
 * Global mutable static state shared across the app: fixed sharing text, plus key, bitmap,
 * downloaded data, song details and a TinyDB that other code assigns before reading, since none
 * start with a value here.
 */
package com.bradator.yanick_music.Utils;

import android.graphics.Bitmap;

import javax.crypto.SecretKey;

public class AppConstants {
    public static SecretKey secretKey;
    public static String appNameLong = "Harbor Praise Music";
    public static String PlayStoreUrl = "https://www.putplaystoreurlhere.com";
    /**
     * Built once when the class initialises, so reassigning appNameLong later leaves this text
     * with the old name.
     */
    public static String shareExtraText = "Shared via the "+appNameLong+" App \n"+"Download: ";

    public static Bitmap bitmap;

    public static String downloadedFileName;
    public static String downloadedFileType;
    public static String articleDetails;
    public static byte[] mp3Data;
    public static byte[] decodedVideo;
    public static String songTitle;
    public static String songAlbumArtUrl;
    public static String songLyric;

    public static TinyDB tinyDB;
}

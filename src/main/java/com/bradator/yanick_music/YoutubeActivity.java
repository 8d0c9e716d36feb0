/*
 * Plays one video: onCreate inflates the layout, enables JavaScript in its WebView, keeps link
 * navigation inside the view with a plain WebViewClient, and loads the embed page built from the
 * starting intent's "vid_id" extra.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the video whose id comes in the extra "vid_id", in a WebView on its embed page.
 */
public class YoutubeActivity extends AppCompatActivity {

    private WebView youtubeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        youtubeWebView = findViewById(R.id.youtube_web_view);
        youtubeWebView.getSettings().setJavaScriptEnabled(true);
        youtubeWebView.setWebViewClient(new WebViewClient());
        youtubeWebView.setWebChromeClient(new WebChromeClient());
        youtubeWebView.loadUrl("https://www.youtube.com/embed/" + getIntent().getExtras().getString("vid_id"));
    }
}

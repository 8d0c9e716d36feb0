/*
 * Shows one album's cover art and title, both passed in by the launching intent. onCreate sets up
 * the toolbar, reads the "title" and "art_url" extras, has Picasso load the image from that URL
 * into the details image view, and uses the title for both the text view and the activity title.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class AlbumDetails extends AppCompatActivity {

    String title, art_url;
    private ImageView albumArtDetailsImg;
    private TextView albumArtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        albumArtDetailsImg = findViewById(R.id.album_art_details_img);
        albumArtTitle = findViewById(R.id.album_art_title);
        // The intent must carry extras; if it has none, getExtras() returns null and this line
        // throws before anything is shown.
        title = getIntent().getExtras().getString("title");
        art_url = getIntent().getExtras().getString("art_url");
        Picasso.get().load(art_url).into(albumArtDetailsImg);
        albumArtTitle.setText(title);
        setTitle(title);

    }

}

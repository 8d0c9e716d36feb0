/*
 * Prepares a download list screen. onCreate binds a RecyclerView and an empty-state text view and
 * gives the list a vertical LinearLayoutManager. No adapter or data is set in this class, so the
 * text view keeps its layout visibility.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class BeThouLiftedDownloads extends AppCompatActivity {

    private RecyclerView downloadsRecycler;
    private TextView noDownloadsYetTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_thou_lifted_downloads);
        downloadsRecycler = findViewById(R.id.downloads_recycler);
        noDownloadsYetTv = findViewById(R.id.no_downloads_yet_tv);
        downloadsRecycler.setLayoutManager(new LinearLayoutManager(this));

    }
}

/*
 * Sets up the downloaded-videos screen: it inflates the layout and gives the recycler a vertical
 * linear layout. No adapter is attached and no data is loaded here, so the list stays empty and
 * the progress bar and empty-state text keep the visibility the layout defines.
 */
package com.bradator.yanick_music.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradator.yanick_music.Adapters.VideoAdapter;
import com.bradator.yanick_music.Models.VideoModel;
import com.bradator.yanick_music.R;

import java.util.ArrayList;

public class VideoDownloads extends Fragment {

    private RecyclerView downloadedVideosRecycler;

    private ProgressBar downloadedVideosProgressBar;
    private TextView noDownloadedVideosYetTv;
    private VideoAdapter videoAdapter;
    private ArrayList<VideoModel> videoModels = new ArrayList<>();
    public VideoDownloads() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_downloads, container, false);
        downloadedVideosRecycler = view.findViewById(R.id.downloaded_videos_recycler);
        downloadedVideosProgressBar = view.findViewById(R.id.downloaded_videos_progress_bar);
        noDownloadedVideosYetTv = view.findViewById(R.id.no_downloaded_videos_yet_tv);
        downloadedVideosRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and videoModels fields are declared, but nothing in this class assigns or
        // fills them.
        downloadedVideosRecycler.setHasFixedSize(true);

        return view;
    }

}

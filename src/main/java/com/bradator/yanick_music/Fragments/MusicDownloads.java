/*
 * Lists the files in a fixed folder on external storage as music rows, reading the folder
 * synchronously while the view is created, with no network call. The hosting activity must call
 * the static updateMain before the view is created, because onCreateView reads mainAct and casts
 * it to MainActivity. loadDocs builds one MusicModel per file name, reverses the list and hands it
 * to a MusicAdapter in downloads mode.
 */
package com.bradator.yanick_music.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradator.yanick_music.Adapters.MusicAdapter;
import com.bradator.yanick_music.MainActivity;
import com.bradator.yanick_music.Models.MusicModel;
import com.bradator.yanick_music.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.SecretKey;

public class MusicDownloads extends Fragment {

    private RecyclerView downloadedMusicRecycler;

    private ProgressBar downloadedMusicProgressBar;
    private TextView downloadedNoMusicYetTv;
    private MusicAdapter musicAdapter;
    private ArrayList<MusicModel> musicModels = new ArrayList<>();
    private String encryptedFileName = "new_encrypted_Audio.mp3";
    private static String algorithm = "AES";
    MainActivity mainActivity;
    static SecretKey yourKey;
    /**
     * Static and weak: shared by every instance, and it does not keep the activity from being
     * collected.
     */
    public static WeakReference<Activity> mainAct;
    public MusicDownloads() {
        // Required empty public constructor
    }

    public static void updateMain(Activity activity) {
        mainAct = new WeakReference<>(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_music_downloads, container, false);
        // If updateMain was never called, mainAct is null and this line throws
        // NullPointerException; an activity that is not a MainActivity throws ClassCastException.
        mainActivity = (MainActivity) mainAct.get();
        downloadedMusicRecycler = view.findViewById(R.id.downloaded_music_recycler);
        downloadedMusicProgressBar = view.findViewById(R.id.downloaded_music_progress_bar);
        downloadedNoMusicYetTv = view.findViewById(R.id.downloaded_no_music_yet_tv);
        downloadedMusicRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadedMusicRecycler.setHasFixedSize(true);
        // Loading is synchronous, so the spinner is hidden straight away.
        downloadedMusicProgressBar.setVisibility(View.GONE);


        loadDocs();

        return view;
    }


    private void loadDocs() {

        String filePath = Environment.getExternalStorageDirectory().toString();
        String path = filePath + "/JordanMedia/Audio";

        File f = new File(path);
        // File.listFiles returns null when the path is not a readable directory; the catch below
        // relies on that.
        File file[] = f.listFiles();

        try {
            musicModels.clear();
            for (int i = 0; i < file.length; i++) {
                // Every entry, subdirectories included, becomes a row with only its name set and a
                // price of 0.
                musicModels.add(new MusicModel("", file[i].getName(), "Jordan", "", "", 0));
            }
            // listFiles guarantees no order, so this only flips whatever order the file system
            // returned.
            Collections.reverse(musicModels);
        } catch (NullPointerException e) {
            // listFiles() returns null when the folder does not exist
            downloadedNoMusicYetTv.setVisibility(View.VISIBLE);
            // The adapter is still set below, with an empty list.
            downloadedMusicRecycler.setVisibility(View.GONE);
        }

        musicAdapter = new MusicAdapter(musicModels, getContext(), true);
        downloadedMusicRecycler.setAdapter(musicAdapter);

        // With at least one file the empty text is hidden. An existing but empty folder gives a
        // count of 0, so the text keeps the layout's visibility.
        if (musicAdapter.getItemCount() > 0) {
            if (downloadedMusicProgressBar.getVisibility() == View.VISIBLE || downloadedNoMusicYetTv.getVisibility() == View.VISIBLE)
                downloadedNoMusicYetTv.setVisibility(View.GONE);
        }

    }
}

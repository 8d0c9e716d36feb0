/*
 * Lists lyric entries fetched as a JSON array of title and URL pairs. onCreateView sets up the
 * list and fetches only when a connection is present. While the fragment is started, a receiver
 * for completed system downloads fetches again. Each successful fetch rebuilds lyricModels,
 * attaches a new adapter and shows either the list or the empty-state text.
 */
package com.bradator.yanick_music.Fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bradator.yanick_music.Adapters.LyricsAdapter;
import com.bradator.yanick_music.Models.LyricModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lyrics extends Fragment {
    private RecyclerView lyricsRecycler;
    private ProgressBar lyricsPb;
    private TextView noLyricsTv;
    private LyricsAdapter mAdapter;
    /**
     * Shared by every fetch; emptied at the start of each successful response before it is
     * refilled.
     */
    private ArrayList<LyricModel> lyricModels = new ArrayList<>();
    /**
     * GET endpoint expected to return an array of objects with lyrics_title and lyrics_url.
     */
    private String lyricsUrl = "https://music-apps.example/apps/artist_ministries/get_lyrics.php";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lyrics, container, false);

        lyricsRecycler = view.findViewById(R.id.lyrics_recycler);
        lyricsPb = view.findViewById(R.id.lyrics_pb) ;
        noLyricsTv = view.findViewById(R.id.no_lyrics_tv);
        // Unlike the e-book list, setHasFixedSize is not set here, so the RecyclerView re-measures
        // itself when the adapter changes.
        lyricsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // When offline no request is queued, so the progress bar and empty-state text stay as the
        // layout defines them.
        if (MySimpleLibrary.isConnected(getActivity())){
            getLyrics();
        }else {
            MySimpleLibrary.checkConnectivity(getActivity());
        }

        return view;
    }

    // Registered on every onStart. The matching unregister is in onStop, so this receiver is only
    // active between these two calls.
    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    //Reload the lyrics whenever a download completes
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        // Fires on any completed DownloadManager download, because the filter matches only the
        // action and not a specific download id.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (MySimpleLibrary.isConnected(getContext())){
                getLyrics();
            }else {
                MySimpleLibrary.checkConnectivity(getContext());
            }
        }
    };

    private void getLyrics() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, lyricsUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes repeated fetches replace the list instead of growing it.
                lyricModels.clear();
                for (int i = 0; i< response.length(); i++){
                    // A JSONException from one element skips only that element; with four objects
                    // where one lacks "lyrics_url", three rows are shown.
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        String title = jsonObject.getString("lyrics_title");
                        String lyrics_url = jsonObject.getString("lyrics_url");


                        lyricModels.add(new LyricModel(title,lyrics_url));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter over the same list is attached on each response.
                mAdapter = new LyricsAdapter(lyricModels,getActivity());
                lyricsRecycler.setAdapter(mAdapter);
                // Size 0 covers both an empty array and an array where every element failed to
                // parse.
                if (lyricModels.size()>0){
                    lyricsPb.setVisibility(View.GONE);
                    noLyricsTv.setVisibility(View.GONE);
                }else {
                    lyricsPb.setVisibility(View.GONE);
                    noLyricsTv.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any adapter from an earlier successful fetch stays attached while the
                // empty-state text is shown.
                lyricsPb.setVisibility(View.GONE);
                noLyricsTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", lyricsPb.getContext());
            }
        });
        // Queued on the VolleyInstance request queue; the listeners above run later on the main
        // thread.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(jsonArrayRequest);
    }
    //Unregister Download Complete Receiver
    @Override
    public void onStop() {
        // Pairs with the registration in onStart; this ends the receiver's active window.
        super.onStop();
        // unregisterReceiver throws if the receiver is not currently registered; the catch absorbs
        // that, so onStop never fails here.
        try {
            getActivity().unregisterReceiver(onComplete);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Fetches a JSON array of songs over HTTP with Volley and shows them newest-first in a vertical
 * RecyclerView. onCreateView binds the views and starts getMusic only when
 * MySimpleLibrary.isConnected reports a connection; otherwise it calls checkConnectivity and
 * queues no request. When the response arrives, its listener rebuilds the shared musicModels list,
 * attaches a new MusicAdapter and switches the progress bar and empty-state text.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bradator.yanick_music.Adapters.MusicAdapter;
import com.bradator.yanick_music.Models.MusicModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Music extends Fragment {

    private MusicAdapter musicAdapter;
    private RecyclerView musicRecycler;
    /**
     * Holds the parsed songs; the response listener clears it first, so a repeated response
     * replaces the rows instead of appending duplicates.
     */
    private ArrayList<MusicModel> musicModels = new ArrayList<>();
    String musicUrl = "https://media-studio.example/apps/jordan_media/get_music.php";
    private ProgressBar musicProgressBar;
    private TextView noMusicYetTv;
    public Music() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        musicRecycler = view.findViewById(R.id.music_recycler);
        musicProgressBar = view.findViewById(R.id.music_progress_bar);
        noMusicYetTv = view.findViewById(R.id.no_music_yet_tv);

        musicRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        musicRecycler.setHasFixedSize(true);
        // The empty-state text starts hidden; only the callbacks in getMusic can show it.
        noMusicYetTv.setVisibility(View.GONE);

        // When offline, no callback ever runs, so the progress bar keeps whatever visibility the
        // layout gave it.
        if (MySimpleLibrary.isConnected(getContext())) {
            getMusic();
        } else {
            MySimpleLibrary.checkConnectivity(getContext());
        }

        return view;
    }

    private void getMusic() {

        // Volley calls both listeners on the main thread by default, which is why they can change
        // views directly.
        JsonArrayRequest musicRequest = new JsonArrayRequest(Request.Method.GET, musicUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                musicModels.clear();
                for (int i = 0; i<response.length(); i++) {

                    // An element missing any of the keys read below throws JSONException, is
                    // logged and skipped, and the remaining elements still load.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String musicName = jsonObject.getString("name");
                        // This local musicUrl is the song's own URL and hides the field of the
                        // same name inside this block.
                        String musicUrl = jsonObject.getString("url");
                        String musicArtist = jsonObject.getString("artist_name");
                        String musicFeaturedArtist = jsonObject.getString("featured_artist");
                        String musicAlbumArt = jsonObject.getString("album_art");
                        // The price arrives as a string; a non-numeric value makes parseInt throw
                        // NumberFormatException, which this catch does not handle.
                        int musicPrice = Integer.parseInt(jsonObject.getString("price"));
                        String musicLyrics = jsonObject.getString("lyrics");
                        String isNew = jsonObject.getString("is_new");

                        musicModels.add(new MusicModel(musicUrl, musicName, musicArtist, musicFeaturedArtist, musicAlbumArt, musicPrice, musicLyrics, isNew));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Reverses the server's order, so [A, B, C] is displayed as C, B, A.
                Collections.reverse(musicModels);
                // Passes false where the downloads screen passes true for files on local storage.
                musicAdapter = new MusicAdapter(musicModels, getContext(), false);
                musicRecycler.setAdapter(musicAdapter);

                // The progress bar is hidden in both branches; the empty text appears when no
                // element parsed, including when every element was skipped.
                if (musicModels.size() > 0) {
                    musicProgressBar.setVisibility(View.GONE);
                    noMusicYetTv.setVisibility(View.GONE);
                } else {
                    musicProgressBar.setVisibility(View.GONE);
                    noMusicYetTv.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the spinner, shows the empty-state text and shows a
                // toast, using the progress bar's context.
                musicProgressBar.setVisibility(View.GONE);
                noMusicYetTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", musicProgressBar.getContext());
            }
        });

        // The request runs asynchronously on the shared queue, so onCreateView returns before any
        // data arrives.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(musicRequest);

    }

}

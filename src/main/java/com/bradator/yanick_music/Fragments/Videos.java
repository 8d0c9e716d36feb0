/*
 * Fetches a JSON array of video entries, each a name plus a video id, over Volley and shows them
 * in a vertical list in server order. onCreateView binds the views and starts getYoutubeVideos
 * only when the device is online; otherwise it defers to MySimpleLibrary.checkConnectivity. The
 * response listener rebuilds ytVideoModels, which is the list passed to VideoAdapter, then toggles
 * the progress bar and empty-state text.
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
import com.bradator.yanick_music.Adapters.VideoAdapter;
import com.bradator.yanick_music.Models.VideoModel;
import com.bradator.yanick_music.Models.YoutubeVideosModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videos extends Fragment {

    private RecyclerView videosRecycler;
    private ArrayList<VideoModel> videoModels = new ArrayList<>();
    /**
     * Holds the parsed entries; refilled from scratch on each successful response.
     */
    private ArrayList<YoutubeVideosModel> ytVideoModels = new ArrayList<>();
    private ProgressBar videosProgressBar;
    private TextView noVideosYetTv;
    private VideoAdapter videoAdapter;
    String videoUrl = "http://media-studio.example/apps/jordan_media/getyoutube_videos.php";
    public Videos() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        videosRecycler = view.findViewById(R.id.videos_recycler);
        videosRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        videosRecycler.setHasFixedSize(true);
        videosProgressBar = view.findViewById(R.id.videos_progress_bar);
        noVideosYetTv = view.findViewById(R.id.no_videos_yet_tv);

        // Offline, no request is queued and neither callback runs, so the spinner and empty text
        // stay as the layout left them.
        if (MySimpleLibrary.isConnected(getContext())) {
            getYoutubeVideos();
        } else {
            MySimpleLibrary.checkConnectivity(getContext());
        }

        return view;
    }

    private void getYoutubeVideos() {

        JsonArrayRequest ytVideosRequest = new JsonArrayRequest(Request.Method.GET, videoUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first keeps a repeated response from appending duplicate rows.
                ytVideoModels.clear();
                for (int i = 0; i < response.length(); i++) {

                    // An element lacking name or vid_id throws JSONException and is skipped; the
                    // others still load.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String vidName = jsonObject.getString("name");
                        String vidId = jsonObject.getString("vid_id");

                        ytVideoModels.add(new YoutubeVideosModel(vidName, vidId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Unlike the music screen, the list is not reversed, so rows follow the server's
                // order; false matches the online music screen's flag.
                videoAdapter = new VideoAdapter(ytVideoModels, getContext(), false);
                videosRecycler.setAdapter(videoAdapter);

                // Zero parsed entries, for example an empty array or every element skipped, hides
                // the spinner and shows the empty text.
                if (ytVideoModels.size() > 0) {
                    videosProgressBar.setVisibility(View.GONE);
                    noVideosYetTv.setVisibility(View.GONE);
                } else {
                    videosProgressBar.setVisibility(View.GONE);
                    noVideosYetTv.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any request failure the user sees the empty text plus a toast built from the
                // progress bar's context.
                videosProgressBar.setVisibility(View.GONE);
                noVideosYetTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", videosProgressBar.getContext());
            }
        });

        // Queued on the singleton queue; the result arrives after onCreateView has returned.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(ytVideosRequest);

    }
}

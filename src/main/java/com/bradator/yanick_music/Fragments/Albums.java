/*
 * Shows albums in a two-column grid, loaded once each time the view is created while the device is
 * connected; offline, it only runs the connectivity check. getAlbums fetches the body as text over
 * the shared Volley queue and parses each entry into an AlbumArtModel. It then reverses the list
 * and installs a fresh AlbumArtAdapter. The progress bar is hidden on every outcome. The "no
 * albums" text shows when the list ends up empty, the body fails to parse, or the request fails.
 */
package com.bradator.yanick_music.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bradator.yanick_music.Adapters.AlbumArtAdapter;
import com.bradator.yanick_music.Models.AlbumArtModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Albums extends Fragment {
    /**
     * The same list is reused across responses and cleared at the start of each one, so repeated
     * loads do not duplicate albums.
     */
    private ArrayList<AlbumArtModel> albums = new ArrayList<>();
    String albumUrl = "https://app-backend.example/api/get_album.php";
    private RecyclerView albumArtRecycler;
    private AlbumArtAdapter mAdapter;
    private ProgressBar albumArtProgressBar;
    private TextView noAlbumsTv;


    public Albums() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        albumArtRecycler = view.findViewById(R.id.album_art_recycler);
        albumArtProgressBar = view.findViewById(R.id.album_art_progressBar);
        noAlbumsTv = view.findViewById(R.id.no_albums_tv);
        // Two columns per row.
        albumArtRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Lets RecyclerView skip relayout of itself when only the adapter's contents change.
        albumArtRecycler.setHasFixedSize(true);
        if (MySimpleLibrary.isConnected(getActivity())) {
            getAlbums();
        } else {
            // No request is queued offline, and nothing in this fragment retries later.
            MySimpleLibrary.checkConnectivity(getActivity());
        }
        return view;
    }

    private void getAlbums() {
        // The response body must be a top-level JSON array. Malformed JSON is caught by the outer
        // catch, and the whole response is dropped; the "no albums" text shows.
        StringRequest albumRequest = new StringRequest(Request.Method.GET, albumUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    albums.clear();
                    // Each entry has its own catch, so an entry missing any of the five fields is
                    // skipped and the rest are kept. For example, three entries where the second
                    // lacks "year" give two albums.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String year = jsonObject.getString("year");
                            String unique_key = jsonObject.getString("unique_key");
                            String album_art_url = jsonObject.getString("album_art_url");
                            String purchase_url = jsonObject.getString("purchase_url");
                            albums.add(new AlbumArtModel(name, year, unique_key, album_art_url, purchase_url));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Puts the server's last entry first: entries A, B, C are shown as C, B, A.
                    Collections.reverse(albums);
                    // A new adapter is built for every response instead of updating the old one.
                    mAdapter = new AlbumArtAdapter(albums, getContext());
                    albumArtRecycler.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    if (albums.size() > 0) {
                        albumArtProgressBar.setVisibility(View.GONE);
                        noAlbumsTv.setVisibility(View.GONE);
                    } else {
                        albumArtProgressBar.setVisibility(View.GONE);
                        noAlbumsTv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    albumArtProgressBar.setVisibility(View.GONE);
                    noAlbumsTv.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // Network errors end the loading as an empty list does, with a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                albumArtProgressBar.setVisibility(View.GONE);
                noAlbumsTv.setVisibility(View.VISIBLE);
                // The toast's context is taken from the progress bar's view.
                MySimpleLibrary.toastThis("Loading failed, please try again", albumArtProgressBar.getContext());
            }
        });
        // Queued on the VolleyInstance singleton; the listeners above run when the response
        // arrives, after onCreateView has returned.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(albumRequest);
    }
}

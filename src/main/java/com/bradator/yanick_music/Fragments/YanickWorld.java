/*
 * Loads feed posts from a JSON endpoint with Volley and shows them in a vertical RecyclerView
 * through FeedAdapter. Each post carries an image URL, a message and a unique key. onCreateView
 * binds the views and requests the feed only when MySimpleLibrary.isConnected is true; otherwise
 * it calls checkConnectivity and nothing is loaded. The response listener rebuilds the shared
 * feeds list, attaches a new adapter and chooses between the list and the empty-state text.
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
import com.bradator.yanick_music.Adapters.FeedAdapter;
import com.bradator.yanick_music.Models.FeedModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YanickWorld extends Fragment {

    FeedAdapter mAdapter;
    private RecyclerView feedsRecycler;
    /**
     * Filled only by the response listener, which clears it first so each response replaces the
     * previous posts.
     */
    private ArrayList<FeedModel> feeds = new ArrayList<>();
    String feedUrl = "https://media-studio.example/apps/jordan_media/get_feed.php";
    private ProgressBar feedsProgressBar;
    private TextView noFeedTv;
    public YanickWorld(){
        // Empty cons
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);

        feedsRecycler = rootView.findViewById(R.id.feeds_recycler);
        feedsProgressBar = rootView.findViewById(R.id.feeds_progressBar);
        noFeedTv = rootView.findViewById(R.id.no_feed_tv);
        feedsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        feedsRecycler.setHasFixedSize(true);

        // Without a connection neither callback runs, so the spinner keeps its layout visibility.
        if (MySimpleLibrary.isConnected(getContext())) {
            getFeeds();
        } else {
            MySimpleLibrary.checkConnectivity(getContext());
        }


        return rootView;
    }

    private void getFeeds() {

        JsonArrayRequest feedRequest = new JsonArrayRequest(Request.Method.GET, feedUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                        feeds.clear();
                for (int i = 0; i<response.length(); i++) {

                    // A post missing img_url, feed_msg or unique_key throws JSONException, is
                    // logged and left out; the loop moves on to the next element.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String feedImgUrl = jsonObject.getString("img_url");
                        String feedMsg = jsonObject.getString("feed_msg");
                        String feedUniqueKey = jsonObject.getString("unique_key");

                        feeds.add(new FeedModel(feedImgUrl, feedMsg, feedUniqueKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // The spinner is hidden here and again in both branches below, so it ends up
                // hidden whatever the post count.
                feedsProgressBar.setVisibility(View.GONE);

                // A new adapter is built on each response and keeps the order the server sent.
                mAdapter = new FeedAdapter(feeds, getContext());
                feedsRecycler.setAdapter(mAdapter);


                // For example, an array of three valid posts shows three rows and hides the empty
                // text, while an empty array shows only the empty text.
                if (feeds.size() > 0) {
                    feedsProgressBar.setVisibility(View.GONE);
                    noFeedTv.setVisibility(View.GONE);
                } else {
                    feedsProgressBar.setVisibility(View.GONE);
                    noFeedTv.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request, including a body that is not a JSON array, hides the spinner,
                // shows the empty text and shows a toast.
                feedsProgressBar.setVisibility(View.GONE);
                noFeedTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", feedsProgressBar.getContext());
            }
        });

        // The request is added to the queue shared through VolleyInstance and completes
        // asynchronously after the view has been returned.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(feedRequest);

    }
}

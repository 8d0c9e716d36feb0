/*
 * Lists award entries vertically, fetched once each time the view is created. JsonArrayRequest
 * parses the body inside Volley, so a body that is not a JSON array goes to the error listener,
 * not the success listener. Each entry's title, year and text become an AwardsModel. The list
 * keeps the server's order, and a new AwardsAdapter is installed for every response.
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
import com.bradator.yanick_music.Adapters.AwardsAdapter;
import com.bradator.yanick_music.Models.AwardsModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Awards extends Fragment {
    private RecyclerView awardsRecycler;
    String awardsUrl = "https://app-backend.example/api/get_awards.php";
    private ProgressBar awardsPb;
    private TextView noAwardsTv;
    private AwardsAdapter awardsAdapter;
    /**
     * Reused across responses and cleared at the start of each one.
     */
    private ArrayList<AwardsModel> awards = new ArrayList<>();


    public Awards() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_awards, container, false);
        awardsRecycler = view.findViewById(R.id.awards_recycler);
        awardsPb = view.findViewById(R.id.awards_pb);
        noAwardsTv = view.findViewById(R.id.no_awards_tv);
        // Single vertical column.
        awardsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fetches without checking connectivity first. A failure ends in the error listener.
        getAwards();
        return view;
    }

    private void getAwards() {
        JsonArrayRequest awardRequest = new JsonArrayRequest(Request.Method.GET, awardsUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                awards.clear();
                // Each entry has its own catch, so an entry missing "award_title", "award_year" or
                // "award_text" is dropped while the others remain.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String awardTitle = jsonObject.getString("award_title");
                        String awardYear = jsonObject.getString("award_year");
                        String awardText = jsonObject.getString("award_text");
                        awards.add(new AwardsModel(awardTitle, awardYear, awardText));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // No reversal here, unlike Albums: the first award in the response is shown first.
                awardsAdapter = new AwardsAdapter(awards, getContext());
                awardsRecycler.setAdapter(awardsAdapter);
                awardsAdapter.notifyDataSetChanged();
                // The progress bar is hidden either way; an empty array, including one whose every
                // entry was dropped, shows the "no awards" text.
                if (awards.size() > 0) {
                    awardsPb.setVisibility(View.GONE);
                    noAwardsTv.setVisibility(View.GONE);
                } else {
                    awardsPb.setVisibility(View.GONE);
                    noAwardsTv.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // Network and parse errors end the loading as an empty list does, with a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                awardsPb.setVisibility(View.GONE);
                noAwardsTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", awardsPb.getContext());
            }
        });
        // Added to the shared VolleyInstance queue; the response is handled later on the listeners
        // above.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(awardRequest);

    }

}

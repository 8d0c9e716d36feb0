/*
 * Lists articles vertically, fetched once each time the view is created while the device is
 * connected; offline, it only runs the connectivity check. Volley's JsonArrayRequest parses the
 * body, so a body that is not a JSON array ends in the error listener. Each entry's date, title,
 * text and download URL become an ArticleModel in server order. A new ArticleAdapter is set for
 * every response. The progress bar is hidden on every outcome, and the "no articles" text shows
 * when the list ends up empty or the request fails.
 */
package com.bradator.yanick_music.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bradator.yanick_music.Adapters.ArticleAdapter;
import com.bradator.yanick_music.Models.ArticleModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeThouLiftedByTheWord extends Fragment {
    private ArticleAdapter adapter;
    private ArrayList<ArticleModel> articles = new ArrayList<>();
    private RecyclerView articleRecycler;
    private ProgressBar articlePB;
    private TextView noArticlesYet;
    private String articleUrl = "https://app-backend.example/api/get_articles.php";

    public BeThouLiftedByTheWord() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only calls through to the superclass; all setup happens in onCreateView.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_be_thou_lifted_by_the_word, container, false);
        articleRecycler = view.findViewById(R.id.article_recycler);
        articlePB = view.findViewById(R.id.article_PB);
        noArticlesYet = view.findViewById(R.id.no_articles_yet);
        articleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Lets RecyclerView skip relayout of itself when only the adapter's contents change.
        articleRecycler.setHasFixedSize(true);
        if (MySimpleLibrary.isConnected(getContext())) {
            getArticles();
        } else {
            // No request is queued offline, and nothing here retries once connectivity returns.
            MySimpleLibrary.checkConnectivity(getContext());
        }
        return view;
    }

    private void getArticles() {
        JsonArrayRequest articleRequest = new JsonArrayRequest(Request.Method.GET, articleUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // Cleared so a repeated load replaces the articles instead of appending to them.
                articles.clear();
                // Each entry has its own catch: an entry missing any of the four keys is skipped
                // and the rest are kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String articleDate = jsonObject.getString("article_date");
                        String articelTitle = jsonObject.getString("article_title");
                        String articleText = jsonObject.getString("article_text");
                        String downloadUrl = jsonObject.getString("download_url");
                        // The constructor takes the title before the date, the reverse of the
                        // order in which the keys are read above.
                        articles.add(new ArticleModel(articelTitle, articleDate, articleText, downloadUrl));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This adapter takes the context first, unlike the other adapters. Setting a new
                // adapter binds its rows, so no separate change notification follows.
                adapter = new ArticleAdapter(getContext(), articles);
                articleRecycler.setAdapter(adapter);
                // The progress bar is hidden either way; zero parsed articles shows the "no
                // articles" text.
                if (articles.size() > 0) {
                    articlePB.setVisibility(View.GONE);
                    noArticlesYet.setVisibility(View.GONE);
                } else {
                    articlePB.setVisibility(View.GONE);
                    noArticlesYet.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // Network and parse errors end the loading as an empty list does, with a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                articlePB.setVisibility(View.GONE);
                noArticlesYet.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", articlePB.getContext());
            }
        });
        // Queued on the shared VolleyInstance; the listeners run when the response or error
        // arrives.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(articleRequest);
    }
}

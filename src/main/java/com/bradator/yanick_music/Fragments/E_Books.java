/*
 * Lists downloadable e-books fetched as a JSON array from a remote endpoint. onCreateView sets up
 * the list and starts the first fetch only when a connection is present. Between onStart and
 * onStop a receiver listens for completed system downloads and runs the same fetch again. Every
 * successful fetch rebuilds the shared ebooks list from scratch, attaches a new adapter and
 * switches between the progress bar and the empty-state text.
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
import com.bradator.yanick_music.Adapters.E_BooksAdapter;
import com.bradator.yanick_music.Models.E_BooksModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E_Books extends Fragment {
    private RecyclerView eBooksRecycler;
    private ProgressBar eBooksPb;
    private TextView noEBooksTv;
    E_BooksAdapter e_booksAdapter;
    /**
     * Shared by every fetch: cleared at the start of each successful response and handed to the
     * new adapter, which holds this same list instance.
     */
    ArrayList<E_BooksModel> ebooks = new ArrayList<>();
    /**
     * GET endpoint expected to return a JSON array whose objects carry title, e_book_url, caption
     * and book_cover.
     */
    String ebooksUrl = "https://music-apps.example/apps/artist_ministries/get_e_books.php";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_e__books, container, false);

        eBooksRecycler = view.findViewById(R.id.e_books_recycler);
        eBooksPb = view.findViewById(R.id.e_books_pb) ;
        noEBooksTv = view.findViewById(R.id.no_e_books_tv);
        eBooksRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Declares that adapter changes never alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        eBooksRecycler.setHasFixedSize(true);


        // Without a connection no request is sent, so the progress bar and empty-state text keep
        // whatever visibility the layout gives them.
        if (MySimpleLibrary.isConnected(getContext())){
            getEbooks();
        }else {
            MySimpleLibrary.checkConnectivity(getContext());
        }

        return view;
    }

    //Register Download Complete Receiver
    @Override
    public void onStart() {
        super.onStart();
        // Registered on the host activity. The intent filter matches only the action, so a
        // completed download from any app, not just ones started from this list, fires the
        // receiver.
        getActivity().registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    //Unregister Download Complete Receiver
    @Override
    public void onStop() {
        // The receiver is registered on every onStart and removed here. The catch absorbs the
        // exception unregisterReceiver throws when the receiver is not currently registered.
        super.onStop();
        try {
            getActivity().unregisterReceiver(onComplete);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Reload the e-books whenever a download completes
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetches the list again after a completed download, using the same connectivity guard
            // as onCreateView.
            if (MySimpleLibrary.isConnected(getContext())){
                getEbooks();
            }else {
                MySimpleLibrary.checkConnectivity(getContext());
            }
        }
    };
    private void getEbooks() {
        // Volley parses the body as a JSON array; a body that is not an array goes to the error
        // listener instead.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, ebooksUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes each response replace the list instead of appending to it,
                // so repeated refetches never duplicate entries.
                ebooks.clear();
                for (int i = 0; i< response.length(); i++){
                    // Catching per element means one bad entry is skipped and the rest still load;
                    // with three objects where the second lacks "caption", the list ends with two
                    // items.
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws JSONException when the key is absent, which sends the
                        // whole element to the catch.
                        String title = jsonObject.getString("title");
                        String ebook_url = jsonObject.getString("e_book_url");
                        String caption = jsonObject.getString("caption");
                        String book_cover = jsonObject.getString("book_cover");

                        ebooks.add(new E_BooksModel(title,ebook_url,caption,book_cover));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter is built on every response rather than notifying the old one.
                e_booksAdapter = new E_BooksAdapter(ebooks,getActivity(),false);
                eBooksRecycler.setAdapter(e_booksAdapter);
                // An empty array, or one where every element failed to parse, leaves size 0 and
                // shows the empty-state text.
                if (ebooks.size()>0){
                    eBooksPb.setVisibility(View.GONE);
                    noEBooksTv.setVisibility(View.GONE);

                }else {
                    eBooksPb.setVisibility(View.GONE);
                    noEBooksTv.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure any adapter from an earlier successful fetch stays attached, while
                // the empty-state text is shown over it.
                eBooksPb.setVisibility(View.GONE);
                noEBooksTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", eBooksPb.getContext());
            }
        });

        // The request goes on the queue held by VolleyInstance; Volley delivers the response or
        // error callbacks later on the main thread.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(jsonArrayRequest);

    }

}

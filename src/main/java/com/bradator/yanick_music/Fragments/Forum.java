/*
 * Runs a simple message forum: it fetches all posts as a JSON array and lets the user post a new
 * one. The send button calls sendMsg, which checks that the input is not blank, clears the field
 * and POSTs the message as form fields. When that POST succeeds it calls reloadForumMessages, the
 * same fetch onCreateView starts. Each reload rebuilds the shared messagesList, attaches a new
 * adapter and scrolls to the last entry.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bradator.yanick_music.Adapters.ForumAdapter;
import com.bradator.yanick_music.Models.ForumModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.TinyDB;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Forum extends Fragment {
    private RecyclerView forumRecycler;
    private EditText msgET;
    private ImageButton BTnSend;
    private ProgressBar forumProgressBar;
    private TextView noMessageYetTv;


    /**
     * Reused across reloads: emptied at the start of each successful fetch and then refilled.
     */
    private ArrayList<ForumModel> messagesList = new ArrayList<>();
    private ForumAdapter mAdapter;
    private TinyDB tinyDB;

    /**
     * POST endpoint that takes form fields name, email, message and date.
     */
    String sendMessageUrl ="https://music-apps.example/apps/artist_ministries/post_to_forum.php";
    /**
     * GET endpoint returning a JSON array of objects with name, email, message and date.
     */
    String getMessagesUrl ="https://music-apps.example/apps/artist_ministries/get_from_forum.php";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView because getView() only returns the root view
        // once onCreateView has finished.
        MySimpleLibrary.hideKeyboard(getActivity(),getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forum, container, false);

        forumRecycler = view.findViewById(R.id.forum_recycler);
        forumProgressBar = view.findViewById(R.id.forum_progress_bar);
        noMessageYetTv = view.findViewById(R.id.no_message_yet_tv);
        msgET = view.findViewById(R.id.msg_ET);
        BTnSend = view.findViewById(R.id.BTn_send);
        forumRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        forumRecycler.setHasFixedSize(true);
        // Hidden at first; it is shown only after a fetch that yields no messages, or after a
        // failed fetch.
        noMessageYetTv.setVisibility(View.GONE);
        tinyDB = new TinyDB(getContext());

        BTnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg();
            }
        });

        // Loaded on every view creation without a connectivity check; a failed request reaches the
        // error listener.
        reloadForumMessages();

        return view;
    }
    private void sendMsg() {
        // The text is trimmed before matches(""), so input of only spaces such as "   " counts as
        // empty and sets the field error without sending anything.
        if (msgET.getText().toString().trim().matches("")){
            msgET.setError("Please enter message");
        }else {
            // Saved in a final local before the field is cleared, because getParams runs later,
            // when Volley builds the request body.
            final String msg = msgET.getText().toString().trim();
            msgET.setText("");
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, sendMessageUrl
                    , new Response.Listener<String>() {
                // The response body is ignored; any successful reply just triggers a full reload.
                @Override
                public void onResponse(String response) {
                    //refresh the list with the latest messages from the server
                    reloadForumMessages();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MySimpleLibrary.toastThis(error.getLocalizedMessage(),getContext());
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("name", AppConstants.tinyDB.getString("username"));
                    params.put("email", "sample@mail.example");
                    params.put("message", msg);
                    params.put("date", System.currentTimeMillis()+"");

                    return params;
                }
            };
            VolleyInstance.getInstance(getContext()).addToRequestQueue(stringRequest);
        }

    }

    private void reloadForumMessages() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, getMessagesUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first means the list always mirrors the latest server response, in the
                // order the server returned it.
                messagesList.clear();
                for (int i = 0; i<response.length(); i++){
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String username = jsonObject.getString("name");
                        // The email and date values are discarded, but these calls still throw
                        // when either key is missing, so an element lacking any of the four keys
                        // is skipped entirely.
                        jsonObject.getString("email");
                        String msg = jsonObject.getString("message");
                        jsonObject.getString("date");
                        messagesList.add(new ForumModel(username,msg));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter is built for each reload, over the same messagesList instance.
                mAdapter = new ForumAdapter(messagesList,getContext());
                forumRecycler.setAdapter(mAdapter);
                // After this the list scrolls to getItemCount() - 1, so with five messages it
                // lands on index 4, the last one in server order.
                mAdapter.notifyDataSetChanged();
                //scroll automatically to the last
                forumRecycler.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
                if (messagesList.size()>0){
                    forumProgressBar.setVisibility(View.GONE);
                    noMessageYetTv.setVisibility(View.GONE);
                }else {
                    forumProgressBar.setVisibility(View.GONE);
                    noMessageYetTv.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps whatever adapter an earlier reload set, and the
                // empty-state text is shown as well.
                forumProgressBar.setVisibility(View.GONE);
                noMessageYetTv.setVisibility(View.VISIBLE);
                MySimpleLibrary.toastThis("Loading failed, please try again", forumProgressBar.getContext());
            }
        });
        // Queued on the VolleyInstance request queue; callbacks arrive later on the main thread,
        // after this method has returned.
        VolleyInstance.getInstance(getContext()).addToRequestQueue(jsonArrayRequest);

    }

}

/*
 * Shows and posts comments for one item, identified by the "key" extra. onCreate binds the views
 * and loads comments only when MySimpleLibrary reports a connection. getComments POSTs the key to
 * a PHP endpoint, parses the JSON array into the shared comments list, and rebuilds the adapter.
 * sendComment checks the input, POSTs the new comment with the same key, and calls getComments
 * again on success so the list shows the new entry.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bradator.yanick_music.Adapters.CommentAdapter;
import com.bradator.yanick_music.Models.CommentModel;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends AppCompatActivity {
    private RecyclerView commentsRecycler;
    private ProgressBar commentProgressBar;
    private LinearLayout commentInputLayout;
    private TextView noCommentYetTv;
    CommentAdapter mAdapter;
    private EditText commentET;
    private ImageButton BTnSendComment;

    /**
     * This list is shared by every fetch. It is cleared and refilled on each successful parse and
     * then handed to a new adapter.
     */
    ArrayList<CommentModel> comments = new ArrayList<>();
   /**
    * The same key is sent with both the fetch and the post, so a posted comment appears under the
    * item it was written for.
    */
   String uniqueKey;


    String commentUrl = "https://api.example/apps/ministry/get_comments.php";
    String postCommentUrl = "https://api.example/apps/ministry/post_comment.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        commentsRecycler = findViewById(R.id.comments_recycler);
        commentProgressBar = findViewById(R.id.comment_progress_bar);
        noCommentYetTv = findViewById(R.id.no_comment_yet_tv);
        commentInputLayout = findViewById(R.id.comment_input_layout);
        commentET = findViewById(R.id.comment_ET);
        BTnSendComment = findViewById(R.id.BTn_send_comment);
        uniqueKey = getIntent().getExtras().getString("key");
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentsRecycler.setHasFixedSize(true);
        // With no connection, the fetch is skipped and not retried here. The progress bar stays in
        // its layout state until a later getComments call.
        if (MySimpleLibrary.isConnected(CommentActivity.this)) {
            getComments();

        } else {
            MySimpleLibrary.checkConnectivity(CommentActivity.this);

        }

        BTnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
    }


    private void getComments() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, commentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parse the json here
                try {

                    // If the whole response is not a JSON array, the catch below skips the clear.
                    // The adapter is then rebuilt with the comments already in the list.
                    JSONArray jsonArray = new JSONArray(response);
                    comments.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // The inner try isolates each entry. An entry missing any of the five keys
                        // is skipped, and the rest are still added.
                        try {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String email = jsonObject.getString("email");
                            String unique_key = jsonObject.getString("unique_key");
                            String date = jsonObject.getString("date");
                            String comment = jsonObject.getString("comment");

                            // The date is read back as epoch milliseconds. sendComment posts it in
                            // that form from System.currentTimeMillis().
                            CommentModel model = new CommentModel(name, comment, Long.parseLong(date));
                            comments.add(model);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is made on every fetch, including the refresh after posting, so
                // the list always matches the current contents of comments.
                mAdapter = new CommentAdapter(CommentActivity.this, comments);
                commentsRecycler.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // This scrolls to the last entry in the order the server returned them.
                commentsRecycler.getLayoutManager().scrollToPosition(mAdapter.getItemCount() -1);
                // The progress bar goes; the empty text is hidden only when at least one comment
                // arrived, and with none it keeps its layout visibility.
                commentProgressBar.setVisibility(View.GONE);
                if (mAdapter.getItemCount() > 0) {
                    noCommentYetTv.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the spinner goes away and the list keeps whatever it showed before.
                commentProgressBar.setVisibility(View.GONE);
                MySimpleLibrary.toastThis("Loading failed, please try again", CommentActivity.this);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The key is sent as a POST form field named unique_key, not in the URL.
                Map<String, String> params = new HashMap<>();
                params.put("unique_key", uniqueKey);
                return params;
            }
        };
        VolleyInstance.getInstance(CommentActivity.this).addToRequestQueue(stringRequest);
    }


    private void sendComment(){
        // Trimming before matches("") rejects whitespace-only input. For example, "   " trims to
        // "" and shows the error instead of sending.
        if(commentET.getText().toString().trim().matches("")){
            commentET.setError("Please comment");
        }
        else{
            // msg is final so the anonymous request's getParams can read it later, after the field
            // has been cleared.
            final String msg = commentET.getText().toString().trim();
            // The field is cleared as soon as the request is built, before the server answers.
            commentET.setText("");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, postCommentUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Refresh the comments after posting a comment to fetch the new comment
                    getComments();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The failure message is Volley's localized error text, not a fixed string.
                    MySimpleLibrary.toastThis(error.getLocalizedMessage(), CommentActivity.this);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The author name is the "username" value stored in AppConstants.tinyDB.
                    params.put("name", AppConstants.tinyDB.getString("username"));
                    params.put("email", "sample@test.com");
                    params.put("comment", msg);
                    params.put("unique_key", uniqueKey);
                    // The timestamp is the device clock in milliseconds, turned into a string.
                    // getComments parses it back with Long.parseLong.
                    params.put("date", System.currentTimeMillis() +"");
                    return params;
                }
            };
            VolleyInstance.getInstance(this).addToRequestQueue(stringRequest);

        }
    }
}

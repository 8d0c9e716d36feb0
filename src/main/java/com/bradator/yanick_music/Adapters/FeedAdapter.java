/*
 * Binds each FeedModel to a feed_item row. The row shows the text, and an image from a drawable
 * resource or, when that is 0, from the model's URL through Picasso. The share button sends the
 * message plus the app's share text. The comment button opens CommentActivity with the row's
 * unique key. On every bind, getCommentCount posts the key to the comments endpoint through the
 * shared VolleyInstance queue. It shows the length of the JSON array that comes back, and a tag on
 * the count view keeps a late reply from landing on a recycled row.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bradator.yanick_music.CommentActivity;
import com.bradator.yanick_music.Models.FeedModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.VolleyInstance;
import com.bradator.yanick_music.ViewHolders.FeedViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Feed rows: image and text, a share button, a comment button that opens the row's comments and
 * the number of comments the backend holds for the row.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    List<FeedModel> feeds;
    Context context;
    /**
     * Comments endpoint, the same one used for the count; VolleyInstance may swap its scheme and
     * host for the "backend" property.
     */
    String commentUrl = "https://api.example/apps/ministry/get_comments.php";

    public FeedAdapter(List<FeedModel> feeds, Context context) {
        this.feeds = feeds;
        this.context = context;
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        // Final because both click listeners capture it; rebinding replaces them, so recycled rows
        // act on their current model.
        final FeedModel model = feeds.get(position);
        holder.getFeedText().setText(model.getFeedMessage());
        // A drawable-based entry has no URL; a URL-based one has drawable 0.
        if (model.getImageDrawablePath() != 0) {
            holder.getFeedImg().setImageResource(model.getImageDrawablePath());
        } else {
            // Picasso replaces any earlier load into the same ImageView, so a recycled row does
            // not end up with the previous row's image.
            MySimpleLibrary.picassoDownloadImage(model.getImgUrl(), context, holder.getFeedImg());
        }
        holder.getShareBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // For the message "Hello" the text is "Hello", a blank line, then shareExtraText
                // and PlayStoreUrl joined with no separator.
                intent.putExtra(Intent.EXTRA_TEXT, model.getFeedMessage() + "\n\n" + AppConstants.shareExtraText + AppConstants.PlayStoreUrl);
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        holder.getCommentBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's key travels as extra "key"; for a row without a key the extra is null.
                context.startActivity(new Intent(context, CommentActivity.class).putExtra("key", model.getUniqueKey()));
            }
        });
        // Cleared first so a recycled holder never shows the previous row's count. It stays blank
        // for rows without a key, on errors and while the request runs.
        holder.getCommentCountTv().setText("");
        if (model.getUniqueKey() != null) {
            getCommentCount(holder, model.getUniqueKey());
        }
    }

    /**
     * The same request CommentActivity makes; the count lands only if the holder still shows the
     * row it was asked for.
     */
    private void getCommentCount(final FeedViewHolder holder, final String uniqueKey) {
        // Set before the request and overwritten by each later bind. If the holder shows row A,
        // then row B, A's reply finds tag B at the check below and is dropped.
        holder.getCommentCountTv().setTag(uniqueKey);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, commentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (uniqueKey.equals(holder.getCommentCountTv().getTag())) {
                        // The count is the number of elements in the top-level array, so "[]"
                        // shows 0. A reply that is not a JSON array throws and leaves the count
                        // blank.
                        holder.getCommentCountTv().setText(String.valueOf(new JSONArray(response).length()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors leave the count blank.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the POST form field unique_key.
                Map<String, String> params = new HashMap<>();
                params.put("unique_key", uniqueKey);
                return params;
            }
        };
        VolleyInstance.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}

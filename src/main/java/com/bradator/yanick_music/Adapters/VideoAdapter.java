/*
 * Binds YoutubeVideosModel rows into video_item views, filling in only the title. Tapping the
 * getLayout2 view opens YoutubeActivity for that row's video id.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.Models.YoutubeVideosModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.ViewHolders.VideoViewHolder;
import com.bradator.yanick_music.YoutubeActivity;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    List<YoutubeVideosModel> videoModels;
    Context context;
    boolean isLocal;

    public VideoAdapter(List<YoutubeVideosModel> videoModels, Context context, boolean isLocal) {
        this.videoModels = videoModels;
        this.context = context;
        this.isLocal = isLocal;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Final so the click listener can capture this row's model.
        final YoutubeVideosModel model = videoModels.get(position);
        holder.getVideoTitleTv().setText(model.getVidName());
        // Featured artist, buy button and price are hidden for every row, so no price data is read
        // from the model.
        holder.getFeaturedArtisteName().setVisibility(View.GONE);
        holder.getBuyVideoBtn().setVisibility(View.GONE);
        holder.getVideoPriceTv().setVisibility(View.GONE);
        holder.getLayout2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YoutubeActivity.class);
                // Only the video id travels to YoutubeActivity, under the "vid_id" key.
                intent.putExtra("vid_id", model.getVidID());
                context.startActivity(intent);
            }
        });
    }
}

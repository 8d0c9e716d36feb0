/*
 * Shows forum messages in a RecyclerView, one row per model in the constructor's list, with the
 * message text and the poster's name; rows have no click handling.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.Models.ForumModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.ViewHolders.ForumViewHolder;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumViewHolder> {
    /**
     * Held by reference; its size gives the item count.
     */
    List<ForumModel> forumModels;
    Context context;

    public ForumAdapter(List<ForumModel> forumModels, Context context) {
        this.forumModels = forumModels;
        this.context = context;
    }

    @Override
    public ForumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_item,parent,false);
        return new ForumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ForumViewHolder holder, int position) {
        // Both text views are set on every bind, since recycled rows still carry the previous
        // message and name.
        ForumModel model=forumModels.get(position);

        holder.getMsgTv().setText(model.getMessage());
        holder.getUserNameTv().setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return forumModels.size();
    }

}

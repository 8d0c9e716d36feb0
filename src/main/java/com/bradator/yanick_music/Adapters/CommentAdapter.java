/*
 * Shows comments in a RecyclerView, one row per entry in the constructor's list. Each row shows
 * the comment text, the user name and a date run through a time-ago formatter.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.Models.CommentModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.ViewHolders.CommentViewHolder;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
    Context context;
    /**
     * Held by reference; its size is the item count and each position maps to one row.
     */
    List<CommentModel> commetns;

    public CommentAdapter(Context context, List<CommentModel> commetns) {
        this.context = context;
        this.commetns = commetns;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item,parent,false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentModel model=commetns.get(position);
        holder.getCommentTv().setText(model.getComment());
        // The stored date is not shown raw. It is passed to
        // MySimpleLibrary.GoogleTimeStampLib.getTimeAgo, and the string that call returns is what
        // the row displays.
        holder.getDateTv().setText(MySimpleLibrary.GoogleTimeStampLib.getTimeAgo(model.getDate()));
        holder.getUserNameTv().setText(model.getUsername());

    }

    @Override
    public int getItemCount() {
        return commetns.size();
    }
}

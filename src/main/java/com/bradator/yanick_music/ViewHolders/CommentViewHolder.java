/*
 * Caches the user name, comment and date views of one comment row, found once and handed out
 * through getters so an adapter can fill them each time the row is rebound.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    private TextView userNameTv;
    private TextView commentTv;
    private TextView dateTv;

    /**
     * Lookups are scoped to this itemView; an id absent from the row layout yields a null field.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);

        userNameTv = itemView.findViewById(R.id.user_name_tv);
        commentTv = itemView.findViewById(R.id.comment_tv);
        dateTv = itemView.findViewById(R.id.date_tv);
    }

    public TextView getUserNameTv() {
        return userNameTv;
    }

    public TextView getCommentTv() {
        return commentTv;
    }

    public TextView getDateTv() {
        return dateTv;
    }
}

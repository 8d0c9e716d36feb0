/*
 * Holds the user name and message views of one forum row, looked up once and returned through
 * getters for an adapter to fill.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class ForumViewHolder extends RecyclerView.ViewHolder {

    private TextView userNameTv;
    private TextView msgTv;

    public ForumViewHolder(View itemView) {
        super(itemView);

        userNameTv = itemView.findViewById(R.id.user_name_tv);
        msgTv = itemView.findViewById(R.id.msg_tv);
    }

    public TextView getUserNameTv() {
        return userNameTv;
    }

    public TextView getMsgTv() {
        return msgTv;
    }
}

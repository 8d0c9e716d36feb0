/*
 * Caches the album image, name and year views of one RecyclerView row, found once from the row
 * view so an adapter can rebind them through the getters without searching again.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class AlbumArtViewHolder extends RecyclerView.ViewHolder {

    private ImageView albumImg;
    private TextView albumName;
    private TextView albumYr;

    /**
     * The row layout must contain album_img, album_name and album_yr; any missing id leaves its
     * field, and its getter's result, null.
     */
    public AlbumArtViewHolder(View itemView) {
        super(itemView);

        albumImg = itemView.findViewById(R.id.album_img);
        albumName = itemView.findViewById(R.id.album_name);
        albumYr = itemView.findViewById(R.id.album_yr);
    }

    public ImageView getAlbumImg() {
        return albumImg;
    }

    public TextView getAlbumName() {
        return albumName;
    }

    public TextView getAlbumYr() {
        return albumYr;
    }
}

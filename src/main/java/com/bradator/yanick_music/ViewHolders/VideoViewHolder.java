/*
 * Caches the views of one video row, namely the clickable layout, thumbnail, title, artiste and
 * featured artiste names, buy button and price, found once in the constructor and returned by
 * getters for an adapter to bind.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout layout2;
    private ImageView vidThumbnail;
    private TextView videoTitleTv;
    private TextView videoArtisteNameTv;
    private TextView featuredArtisteName;
    private Button buyVideoBtn;
    private TextView videoPriceTv;

    /**
     * featured_artiste_name is also read by MusicViewHolder, but each lookup searches only this
     * itemView, so the two row types stay separate.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);

        // layout2 reads the id layout_2, so both names must change together or the field becomes
        // null.
        layout2 = itemView.findViewById(R.id.layout_2);
        vidThumbnail = itemView.findViewById(R.id.vid_thumbnail);
        videoTitleTv = itemView.findViewById(R.id.video_title_tv);
        videoArtisteNameTv = itemView.findViewById(R.id.video_artiste_name_tv);
        featuredArtisteName = itemView.findViewById(R.id.featured_artiste_name);
        buyVideoBtn = itemView.findViewById(R.id.buy_video_btn);
        videoPriceTv = itemView.findViewById(R.id.video_price_tv);
    }

    public RelativeLayout getLayout2() {
        return layout2;
    }

    public ImageView getVidThumbnail() {
        return vidThumbnail;
    }

    public TextView getVideoTitleTv() {
        return videoTitleTv;
    }

    public TextView getVideoArtisteNameTv() {
        return videoArtisteNameTv;
    }

    public TextView getFeaturedArtisteName() {
        return featuredArtisteName;
    }

    public Button getBuyVideoBtn() {
        return buyVideoBtn;
    }

    public TextView getVideoPriceTv() {
        return videoPriceTv;
    }
}

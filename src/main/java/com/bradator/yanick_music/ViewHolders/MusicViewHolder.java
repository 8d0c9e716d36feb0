/*
 * Caches every view of one music row, namely a clickable layout, album art, title, artiste and
 * featured artiste names, price, buy button and a marker icon, so an adapter binds each row
 * through getters without searching the tree again.
 */
package com.bradator.yanick_music.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class MusicViewHolder extends RecyclerView.ViewHolder {

    /**
     * Unlike the others this field is public with no getter, so callers change its visibility or
     * image directly.
     */
    public ImageView newIcon;
    private RelativeLayout musicOnclick;
    private ImageView musicAlbumArt;
    private TextView songTitleTv;
    private TextView artisteNameTv;
    private TextView featuredArtisteName;
    private Button buyBtn;
    private TextView musicPriceTv;

    /**
     * The views are looked up only inside this row's view, so ids repeated in other row layouts,
     * such as featured_artiste_name, cannot clash.
     */
    public MusicViewHolder(View itemView) {
        super(itemView);

        musicOnclick = itemView.findViewById(R.id.music_onclick);
        musicAlbumArt = itemView.findViewById(R.id.music_album_art);
        songTitleTv = itemView.findViewById(R.id.song_title_tv);
        artisteNameTv = itemView.findViewById(R.id.artiste_name_tv);
        featuredArtisteName = itemView.findViewById(R.id.featured_artiste_name);
        musicPriceTv = itemView.findViewById(R.id.music_price_tv);
        // The field reads buy_music_btn, not an id matching its own name; keep the two aligned
        // with the layout when renaming.
        buyBtn = itemView.findViewById(R.id.buy_music_btn);
        newIcon = itemView.findViewById(R.id.new_icon);
    }

    public RelativeLayout getMusicOnclick() {
        return musicOnclick;
    }

    public Button getBuyBtn() {
        return buyBtn;
    }

    public TextView getMusicPriceTv() {
        return musicPriceTv;
    }

    public ImageView getMusicAlbumArt() {
        return musicAlbumArt;
    }

    public TextView getSongTitleTv() {
        return songTitleTv;
    }

    public TextView getArtisteNameTv() {
        return artisteNameTv;
    }

    public TextView getFeaturedArtisteName() {
        return featuredArtisteName;
    }
}

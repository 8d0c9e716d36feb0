/*
 * Binds a list of MusicModel rows into music_item views for a RecyclerView, in one of two modes
 * fixed when the adapter is built. In local mode, the row hides price, buy button and new icon,
 * and takes its album art URL from TinyDB under the song name plus "artUrl". A tap on a local row
 * decodes the stored audio, using a key read from TinyDB under the song name, and hands the bytes
 * to MainActivity.playMp3. Otherwise, the row shows featured artist, price and new icon from the
 * model. Its buy button then passes the song's details to PurchaseActivity through intent extras
 * and two static AppConstants fields.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.MainActivity;
import com.bradator.yanick_music.Models.MusicModel;
import com.bradator.yanick_music.PurchaseActivity;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.TinyDB;
import com.bradator.yanick_music.ViewHolders.MusicViewHolder;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {
    List<MusicModel> musicModels;
    Context context;
    /**
     * Picks the binding branch for every row, and stays fixed for the adapter's lifetime.
     */
    boolean islocal;
    TinyDB tinyDB;

    public MusicAdapter(List<MusicModel> musicModels, Context context, boolean islocal) {
        this.musicModels = musicModels;
        this.context = context;
        this.islocal = islocal;
        // One TinyDB built from the constructor's context serves every bind and every click.
        tinyDB = new TinyDB(context);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_item, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        // Declared final so the click listeners created below can capture this row's model.
        final MusicModel model = musicModels.get(position);
        holder.getSongTitleTv().setText(model.getSong_name());
        holder.getArtisteNameTv().setText(model.getArtist_name());
        if (islocal) {
            holder.getFeaturedArtisteName().setVisibility(View.GONE);
            holder.getBuyBtn().setVisibility(View.GONE);
            holder.getMusicPriceTv().setVisibility(View.GONE);
            holder.newIcon.setVisibility(View.GONE);
            // String.matches takes a regex, so these test for exactly the text "null" and for the
            // empty string. Art is downloaded only when the stored URL is neither and the device
            // is connected; otherwise the placeholder drawable is shown tinted white.
            if (!tinyDB.getString(model.getSong_name() + "artUrl").matches("null") &&
                    !tinyDB.getString(model.getSong_name() + "artUrl").matches("") &&
                    MySimpleLibrary.isConnected(context)) {
                // Holders are recycled, so a tint left from an earlier placeholder bind has to be
                // cleared before a real image loads.
                holder.getMusicAlbumArt().clearColorFilter();
                MySimpleLibrary.picassoDownloadImage(tinyDB.getString(model.getSong_name() + "artUrl"), context, holder.getMusicAlbumArt());
            } else {
                holder.getMusicAlbumArt().setColorFilter(Color.parseColor("#ffffff"));
                holder.getMusicAlbumArt().setImageResource(R.drawable.music);
            }
            holder.getMusicOnclick().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Precondition for local mode: the adapter's context must be a MainActivity,
                    // because this cast is outside the try below.
                    MainActivity mainActivity = (MainActivity) context;
                    try {
                        MySimpleLibrary.toastThis("Pleas wait...", context);
                        // The key comes from the string TinyDB holds under the song name, and the
                        // file is picked by song name and the "Audio" type. A null result plays
                        // nothing and shows no message beyond the earlier toast.
                        byte[] decodedData = MySimpleLibrary.EncryptFile.getDecodeFile(MySimpleLibrary.EncryptFile.
                                getSecretKeyFromString(tinyDB.getString(model.getSong_name())), model.getSong_name(), context, "Audio");
                        if (decodedData != null) {
                            mainActivity.playMp3(decodedData, model.getSong_name());
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        MySimpleLibrary.toastThis(e.getLocalizedMessage(), context);
                    }
                }
            });
        } else {
            // A missing featured artist arrives as the literal text "null". Any other value is
            // shown with a prefix, so "Choir" becomes "Feat. Choir".
            if (model.getFeatured_artist_name().equals("null")) {
                holder.getFeaturedArtisteName().setVisibility(View.GONE);
            } else {
                holder.getFeaturedArtisteName().setVisibility(View.VISIBLE);
                holder.getFeaturedArtisteName().setText("Feat. " + model.getFeatured_artist_name());
            }
            holder.getBuyBtn().setVisibility(View.VISIBLE);
            holder.getMusicPriceTv().setVisibility(View.VISIBLE);
            // A zero price shows "FREE" with a "GET IT" button. Any other price is appended to
            // "$", together with a "BUY" button.
            if (model.getMusic_price() == 0) {
                holder.getMusicPriceTv().setText("FREE");
                holder.getBuyBtn().setText("GET IT");
            } else {
                holder.getBuyBtn().setText("BUY");
                holder.getMusicPriceTv().setText("$" + model.getMusic_price());
            }
            // Only the exact text "true" shows the new icon; every other value hides it, which
            // also resets recycled rows.
            if (model.getIs_new().equals("true"))
                holder.newIcon.setVisibility(View.VISIBLE);
            else
                holder.newIcon.setVisibility(View.GONE);
            // Unlike the local branch, this checks only for "null" and does not check connectivity
            // before loading the art.
            if (!model.getAlbum_art_url().matches("null")) {
                holder.getMusicAlbumArt().clearColorFilter();
                MySimpleLibrary.picassoDownloadImage(model.getAlbum_art_url(), context, holder.getMusicAlbumArt());
            } else {
                holder.getMusicAlbumArt().setColorFilter(Color.parseColor("#ffffff"));
                holder.getMusicAlbumArt().setImageResource(R.drawable.music);
            }

            holder.getBuyBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lyrics and art URL go through static fields rather than extras, so these
                    // fields hold the last song whose button was tapped.
                    AppConstants.songLyric = model.getLyrics();
                    AppConstants.songAlbumArtUrl = model.getAlbum_art_url();
                    Intent intent = new Intent(context, PurchaseActivity.class);
                    intent.putExtra("price", model.getMusic_price());
                    intent.putExtra("title", model.getSong_name());
                    intent.putExtra("artist_name", model.getArtist_name());
                    // The extra always carries a string: the featured name, or the literal "null"
                    // when there is none.
                    if (!model.getFeatured_artist_name().equals("null"))
                        intent.putExtra("artist_featured", model.getFeatured_artist_name());
                    else
                        intent.putExtra("artist_featured", "null");
                    intent.putExtra("type", "Audio");
                    intent.putExtra("music_url", model.getSong_url());
                    if (!model.getAlbum_art_url().matches("null")) {
                        intent.putExtra("album_art_url", model.getAlbum_art_url());
                    } else {
                        intent.putExtra("album_art_url", "null");
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows whatever the caller's list holds at
        // the time.
        return musicModels.size();
    }
}

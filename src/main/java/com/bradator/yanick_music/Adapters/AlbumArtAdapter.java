/*
 * Shows album art entries in a RecyclerView: each row loads its cover from a URL with Picasso and
 * shows the album's name and year. Tapping the cover opens the album's purchase link in a viewer.
 * Rows are read by position from the list given to the constructor, and the size of that list is
 * the item count.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.Models.AlbumArtModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.ViewHolders.AlbumArtViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumArtAdapter extends RecyclerView.Adapter<AlbumArtViewHolder> {

    /**
     * Held by reference and read by position on each bind, so later changes to the list show only
     * after the adapter is notified.
     */
    List<AlbumArtModel> albumArts;
    Context context;

    public AlbumArtAdapter(List<AlbumArtModel> albumArts, Context context) {
        this.albumArts = albumArts;
        this.context = context;
    }

    @NonNull
    @Override
    public AlbumArtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_art_item, parent, false);
        return new AlbumArtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumArtViewHolder holder, int position) {
        final AlbumArtModel model = albumArts.get(position);
        // The placeholder shows while Picasso fetches the cover. Loading into the holder's own
        // image view lets Picasso drop an earlier request when the view is recycled.
        Picasso.get()
                .load(model.getAlbum_art_url())
                .placeholder(R.drawable.loading_non_gif)
                .into(holder.getAlbumImg());
        holder.getAlbumName().setText(model.getName());
        holder.getAlbumYr().setText(model.getYear());

        holder.getAlbumImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getPurchase_url().startsWith("http://") || model.getPurchase_url().startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getPurchase_url()));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + model.getPurchase_url()));
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return albumArts.size();
    }
}

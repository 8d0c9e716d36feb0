/*
 * Fills a RecyclerView with one cell per AppreciationModel, in list order. onCreateViewHolder
 * inflates appreciation_item, and onBindViewHolder puts the model's drawable and name into the
 * holder. The same bind also sets a click listener that opens the app's store page, built from
 * appUrl, through the held context.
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

import com.bradator.yanick_music.Models.AppreciationModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.ViewHolders.AppreciationViewHolder;

import java.util.List;

/**
 * One app per cell: its image and name. A tap opens the app's store page.
 */
public class AppreciationAdapter extends RecyclerView.Adapter<AppreciationViewHolder> {
    /**
     * Held by reference, so item positions and getItemCount follow this list as it stands.
     */
    List<AppreciationModel> appreciationModels;
    Context context;

    public AppreciationAdapter(List<AppreciationModel> appreciationModels, Context context) {
        this.appreciationModels = appreciationModels;
        this.context = context;
    }

    @NonNull
    @Override
    public AppreciationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing parent
        // still gives the cell its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appreciation_item, parent, false);
        return new AppreciationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppreciationViewHolder holder, int position) {
        // Final so the click listener can capture it. Each bind replaces the listener, so a
        // recycled cell opens its current app, not the one it showed before.
        final AppreciationModel model = appreciationModels.get(position);
        holder.appreciationImg.setImageResource(model.imageDrawable);
        holder.appreciationTv.setText(model.appName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // appUrl holds the app's package name.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + model.appUrl)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appreciationModels.size();
    }
}

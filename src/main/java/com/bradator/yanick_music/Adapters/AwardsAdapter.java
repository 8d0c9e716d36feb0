/*
 * Binds a list of awards to RecyclerView rows, each showing title, text and year as plain text
 * with no click handling; the item count is the list size.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.Models.AwardsModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.ViewHolders.AwardsViewHolder;

import java.util.List;

public class AwardsAdapter extends RecyclerView.Adapter<AwardsViewHolder> {
    /**
     * Held by reference and read by position on every bind.
     */
    List<AwardsModel> awards;
    Context context;

    public AwardsAdapter(List<AwardsModel> awards, Context context) {
        this.awards = awards;
        this.context = context;
    }

    @Override
    public AwardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.awards_item,parent,false);
        return new AwardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardsViewHolder holder, int position) {
        // Rows are recycled, so all three fields are set on every bind to overwrite whatever the
        // previous award left in the view.
        AwardsModel model=awards.get(position);
        holder.awardTitleTv.setText(model.getAwardTitle());
        holder.awardTextTv.setText(model.getAwardText());
        holder.awardYearTv.setText(model.getAwardYear());
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }
}

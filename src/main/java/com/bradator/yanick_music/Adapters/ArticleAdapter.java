/*
 * Lists articles with their date, title and text, and opens the ArticleDetails screen for the row
 * that is tapped.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.ArticleDetails;
import com.bradator.yanick_music.Models.ArticleModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.ViewHolders.ArticleViewHolder;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleViewHolder> {
    Context context;
    List<ArticleModel> articles;

    public ArticleAdapter(Context context, List<ArticleModel> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_item, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        final ArticleModel model = articles.get(position);
        holder.articleDate.setText(model.getArticleDate());
        holder.articleTitle.setText(model.getArticleTitle());
        holder.articleText.setText(model.getArticleText());
        // The whole row is the tap target. The model is captured as final so the listener uses
        // this row's article, and each rebind replaces the listener.
        holder.articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article text is passed through the shared static
                // AppConstants.articleDetails, which is set before the activity starts. Date,
                // title and download URL travel as intent extras under the keys date, title and
                // download_url, so renaming a key here means renaming it wherever it is read.
                AppConstants.articleDetails =model.getArticleText();
                context.startActivity(new Intent(context, ArticleDetails.class)
                        .putExtra("date",model.getArticleDate())
                        .putExtra("title",model.getArticleTitle())
                        .putExtra("download_url",model.getDownload_url())
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}

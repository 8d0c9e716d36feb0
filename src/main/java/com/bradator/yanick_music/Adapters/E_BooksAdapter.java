/*
 * Lists e-books with title, caption and cover, and lets the user download each book's PDF or open
 * it once it is on the device. A book counts as downloaded when its trimmed title plus .pdf exists
 * in the AveryMusicHub/EBooks folder, the same name downloadMedia saves under. The bind check, the
 * tap check and the download destination must keep that path and naming in step.
 */
package com.bradator.yanick_music.Adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradator.yanick_music.EbookDetails;
import com.bradator.yanick_music.Models.E_BooksModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.ViewHolders.E_BooksViewHolder;

import java.util.List;

public class E_BooksAdapter extends RecyclerView.Adapter<E_BooksViewHolder> {
    List<E_BooksModel> e_books;
    Context context;
    boolean fileExists;

    public E_BooksAdapter(List<E_BooksModel> e_books, Context context, boolean fileExists) {
        this.e_books = e_books;
        this.context = context;
        this.fileExists = fileExists;
    }

    @Override
    public E_BooksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_books_item, parent, false);
        return new E_BooksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final E_BooksViewHolder holder, int position) {
        final E_BooksModel model = e_books.get(position);
        holder.articleMainTitleTv.setText(model.getArticleMainTitle());
        holder.eBookCaptionTv.setText(model.getCaption());
        MySimpleLibrary.picassoDownloadImage(model.getBook_cover(), context, holder.eBookCover);
        // Rows are recycled, so both branches set visibility, enabled and clickable together;
        // setting them in only one branch would leave the button as the previous book left it.
        if (MySimpleLibrary.fileExists("/AveryMusicHub/EBooks/", model.getArticleMainTitle().trim() + ".pdf")) {
            holder.downloadArticleMainBtn.setVisibility(View.GONE);
            holder.downloadArticleMainBtn.setEnabled(false);
            holder.downloadArticleMainBtn.setClickable(false);

        } else {
            holder.downloadArticleMainBtn.setVisibility(View.VISIBLE);
            holder.downloadArticleMainBtn.setEnabled(true);
            holder.downloadArticleMainBtn.setClickable(true);
        }

        // A download is queued only when MySimpleLibrary.isConnected reports a connection;
        // otherwise MySimpleLibrary.checkConnectivity is called and nothing is queued.
        holder.downloadArticleMainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MySimpleLibrary.isConnected(context)) {
                    downloadMedia(model.getArticleMainUrl(), model.getArticleMainTitle(), "PDF");
                } else
                    MySimpleLibrary.checkConnectivity(context);
            }
        });

        holder.articleMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the downloaded book, otherwise show its details page
                if (MySimpleLibrary.fileExists("/AveryMusicHub/EBooks/", model.getArticleMainTitle().trim() + ".pdf")) {
                    // The file is checked again at tap time because a download queued after this
                    // row was bound may have finished since. The button state is refreshed to
                    // match before the PDF opens.
                    holder.downloadArticleMainBtn.setVisibility(View.GONE);
                    holder.downloadArticleMainBtn.setEnabled(false);
                    holder.downloadArticleMainBtn.setClickable(false);
                    MySimpleLibrary.openFile("/AveryMusicHub/EBooks/", model.getArticleMainTitle().trim() + ".pdf", context);
                } else {
                    holder.downloadArticleMainBtn.setVisibility(View.VISIBLE);
                    holder.downloadArticleMainBtn.setEnabled(true);
                    holder.downloadArticleMainBtn.setClickable(true);

                    // With no local file, the details screen gets cover, caption, URL and title
                    // under the keys book_cover, desc, download_url and title.
                    context.startActivity(new Intent(context, EbookDetails.class)
                            .putExtra("book_cover", model.getBook_cover())
                            .putExtra("desc", model.getCaption())
                            .putExtra("download_url", model.getArticleMainUrl())
                            .putExtra("title", model.getArticleMainTitle())
                    );
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return e_books.size();
    }


    /**
     * Queues a system download into the public external AveryMusicHub/EBooks folder, named the
     * trimmed title plus ".pdf", the name the row looks for later.
     */
    public void downloadMedia(String fileUrl, String fileTitle, String fileDescription) {

        // DownloadManager runs the transfer outside the app, so this method returns right after
        // enqueue and the toast shows before the file exists. The row learns of the file only on
        // its next bind or tap.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/pdf");
        request.setTitle(fileTitle);
        request.setDescription("Downloading file, hang on");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The title is trimmed for the file name, so a title with trailing spaces still maps to
        // the same file the existence checks look for.
        request.setDestinationInExternalPublicDir("/AveryMusicHub/EBooks/", fileTitle.trim() + ".pdf");
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading file, check downloads when done", Toast.LENGTH_LONG).show();
    }
}

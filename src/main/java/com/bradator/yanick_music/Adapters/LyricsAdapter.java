/*
 * Lists lyric sheets by title. A row either offers a PDF download or, once the file is in the
 * AveryMusicHub/Lyrics folder under its trimmed title plus .pdf, opens it when tapped. The folder
 * and name used by the bind check, the open call and downloadMedia's destination must match for a
 * finished download to be found.
 */
package com.bradator.yanick_music.Adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradator.yanick_music.Models.LyricModel;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.ViewHolders.LyricsViewHolder;

import java.util.List;

public class LyricsAdapter extends RecyclerView.Adapter<LyricsViewHolder> {
    List<LyricModel> lyricModels;
    Context context;

    public LyricsAdapter(List<LyricModel> lyricModels, Context context) {
        this.lyricModels = lyricModels;
        this.context = context;
    }

    @Override
    public LyricsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.lyric_item,parent,false);
        return new LyricsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LyricsViewHolder holder, int position) {
        final LyricModel model=lyricModels.get(position);
        holder.lyricTitleTv.setText(model.getLyrics_title());
        // Whether a sheet is downloaded is decided only here at bind time, so after a download
        // completes the row keeps its download button until it is bound again.
        if (MySimpleLibrary.fileExists("/AveryMusicHub/Lyrics/", model.getLyrics_title().trim() + ".pdf")) {
            holder.downloadLyricBtn.setVisibility(View.GONE);
            holder.downloadLyricBtn.setEnabled(false);
            holder.downloadLyricBtn.setClickable(false);
            // When the file is present, the button is hidden and disabled and the row itself
            // becomes the tap target that opens the local PDF.
            holder.lyricMainLayout.setClickable(true);
            holder.lyricMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MySimpleLibrary.openFile("/AveryMusicHub/Lyrics/", model.getLyrics_title().trim() + ".pdf", context);
                }
            });
        } else {

            holder.downloadLyricBtn.setVisibility(View.VISIBLE);
            holder.downloadLyricBtn.setEnabled(true);
            holder.downloadLyricBtn.setClickable(true);
            // When the file is absent, the row is made non-clickable and only the button reacts.
            // It queues a download when MySimpleLibrary.isConnected reports a connection and calls
            // MySimpleLibrary.checkConnectivity otherwise.
            holder.lyricMainLayout.setClickable(false);


            holder.downloadLyricBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MySimpleLibrary.isConnected(context)) {
                        downloadMedia(model.getLyrics_url(), model.getLyrics_title(), "PDF");
                    } else
                        MySimpleLibrary.checkConnectivity(context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lyricModels.size();
    }

    /**
     * Queues a system download into the public external AveryMusicHub/Lyrics folder, named the
     * trimmed title plus ".pdf", the name the bind check looks for.
     */
    public void downloadMedia(String fileUrl, String fileTitle, String fileDescription) {

        // The transfer is handed to the system DownloadManager and runs after this method returns,
        // limited to mobile and Wi-Fi networks; completion shows a system notification.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/pdf");
        request.setTitle(fileTitle);
        request.setDescription("Downloading file, hang on");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The file name trims the title exactly as the bind check does, so a title of "Psalm 23 "
        // is saved as, and found as, "Psalm 23.pdf".
        request.setDestinationInExternalPublicDir("/AveryMusicHub/Lyrics/", fileTitle.trim() + ".pdf");
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading file, check downloads when done", Toast.LENGTH_LONG).show();
    }
}

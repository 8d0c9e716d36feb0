/*
 * Shows one e-book and lets the user download its PDF. onCreate reads the title, download URL,
 * cover URL and description from the intent extras. It sets the title, loads the cover through
 * MySimpleLibrary.picassoDownloadImage and fills in the description. The button passes the URL and
 * title to downloadMedia, which queues a request with the system DownloadManager into a public
 * e-book folder and shows a toast right away.
 */
package com.bradator.yanick_music;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradator.yanick_music.Utils.MySimpleLibrary;

public class EbookDetails extends AppCompatActivity {

    /**
     * All four values come from intent extras in onCreate. download_url and book_title are read
     * later by the click listener.
     */
    String download_url,  cover_url, desc, book_title;

    private TextView eBookDetailsDes;

    private Button downloadEBookDetailsBtn;
    private ImageView eBooksDetailsBookCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_details);
        eBooksDetailsBookCover = findViewById(R.id.e_books_details_book_cover);
        eBookDetailsDes = findViewById(R.id.e_book_details_des);
        downloadEBookDetailsBtn = findViewById(R.id.download_e_book_details_btn);
        book_title = getIntent().getExtras().getString("title");
        download_url = getIntent().getExtras().getString("download_url");
        cover_url = getIntent().getExtras().getString("book_cover");
        desc = getIntent().getExtras().getString("desc");
        setTitle(book_title);
        MySimpleLibrary.picassoDownloadImage(cover_url, this, eBooksDetailsBookCover );
        eBookDetailsDes.setText(desc);
        downloadEBookDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title passed here becomes both the notification title and the base of the
                // saved file name.
                downloadMedia(download_url, book_title, "PDF");
            }
        });

    }

    /**
     * The method returns as soon as the request is queued. DownloadManager does the transfer in
     * the background, and this method does not watch for completion.
     */
    public void downloadMedia(String url, String title, String fileType) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // With this visibility, the system notification shows during the download and stays after
        // it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/pdf");
        request.setTitle(title);
        request.setDescription("Downloading file, hang on");
        // Both masks are combined with OR, so the download can run on either Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The file name is the trimmed title plus ".pdf", the name the e-book list looks for.
        request.setDestinationInExternalPublicDir("/AveryMusicHub/EBooks/", title.trim() + ".pdf");
        downloadManager.enqueue(request);
        // The toast appears as soon as the request is queued, not when the download finishes.
        Toast.makeText(this, "Downloading file, check downloads when done", Toast.LENGTH_LONG).show();

    }
}

/*
 * Store screen for one song, built from the launching intent's extras, with lyrics from
 * AppConstants. The preview button hands title, artist, music URL and art URL to
 * PartialMusicPlayer. The main button runs downloadSong directly for a price of 0, or after
 * StoreBilling.purchase returns true. downloadSong fetches the raw bytes and encrypts them with a
 * fresh AES-256 key into JordanMedia/type/title. It then stores the Base64 key and the art URL in
 * TinyDB, keyed by the title. The title is therefore both the file name and the preference key, so
 * a second song with the same title and type replaces the first.
 */
package com.bradator.yanick_music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.TinyDB;
import com.bradator.yanick_music.Utils.VolleyInstance;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

import billing.StoreBilling;

/**
 * Shows one song of the store from MusicAdapter's extras, with its lyrics and art from
 * AppConstants. The preview button plays its first minute; the main button gets a free song, or a
 * paid one after the store's billing, and keeps it encrypted for the Purchased Music tab.
 */
public class PurchaseActivity extends AppCompatActivity {

    private ImageView purchaseAlbumArt;
    private TextView purchaseTitleTv, purchaseArtistTv, purchasePriceTv, purchaseLyricsTv;
    private Button purchasePreviewBtn, purchaseGetBtn;
    /**
     * Whole dollars; 0 means free.
     */
    int price;
    /**
     * artist_featured and album_art_url use the text "null" for absent values.
     */
    String title, artist_name, artist_featured, type, music_url, album_art_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        purchaseAlbumArt = findViewById(R.id.purchase_album_art);
        purchaseTitleTv = findViewById(R.id.purchase_title_tv);
        purchaseArtistTv = findViewById(R.id.purchase_artist_tv);
        purchasePriceTv = findViewById(R.id.purchase_price_tv);
        purchaseLyricsTv = findViewById(R.id.purchase_lyrics_tv);
        purchasePreviewBtn = findViewById(R.id.purchase_preview_btn);
        purchaseGetBtn = findViewById(R.id.purchase_get_btn);

        // The launching intent must carry these extras; getExtras returns null without them.
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt gives 0 for a missing price, so such a song shows as free.
        price = extras.getInt("price");
        title = extras.getString("title");
        artist_name = extras.getString("artist_name");
        artist_featured = extras.getString("artist_featured");
        type = extras.getString("type");
        music_url = extras.getString("music_url");
        album_art_url = extras.getString("album_art_url");

        setTitle(title);
        purchaseTitleTv.setText(title);
        // An absent featured artist arrives as the text "null", as in MusicAdapter.
        purchaseArtistTv.setText(artist_featured.equals("null") ? artist_name : artist_name + " Feat. " + artist_featured);
        if (price == 0) {
            purchasePriceTv.setText("FREE");
            purchaseGetBtn.setText("GET IT");
        } else {
            // A price of 3 shows as "$3".
            purchasePriceTv.setText("$" + price);
            purchaseGetBtn.setText("BUY");
        }
        // With "null" the art view keeps its layout image.
        if (!album_art_url.equals("null")) {
            MySimpleLibrary.picassoDownloadImage(album_art_url, this, purchaseAlbumArt);
        }
        // Read from a static field, not an extra, so it shows whatever lyrics were last stored
        // there.
        purchaseLyricsTv.setText(AppConstants.songLyric);

        purchasePreviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PurchaseActivity.this, PartialMusicPlayer.class)
                        .putExtra("title", title)
                        .putExtra("artist_name", artist_name)
                        .putExtra("music_url", music_url)
                        .putExtra("album_art_url", album_art_url));
            }
        });
        purchaseGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Short-circuit: billing is never asked for a free song.
                if (price == 0 || StoreBilling.purchase(PurchaseActivity.this, title)) {
                    downloadSong();
                } else {
                    MySimpleLibrary.toastThis("The payment did not go through", PurchaseActivity.this);
                }
            }
        });
    }

    /**
     * Fetches the song and keeps it encrypted with a new key in JordanMedia/type/title, where
     * MusicDownloads lists it; TinyDB keeps the key under the title and the art URL under title +
     * "artUrl", where MusicAdapter reads them.
     */
    private void downloadSong() {
        // This shared dialog is dismissed on both the error path and the delivery path.
        MySimpleLibrary.showNonCancelableProgressDialogWithMsg(this, "Downloading...");
        // A custom Request<byte[]> because a StringRequest would decode the song as text.
        Request<byte[]> songRequest = new Request<byte[]>(Request.Method.GET, music_url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySimpleLibrary.dismisNonCanacelableProgressDialog();
                MySimpleLibrary.toastThis("Download failed, please try again", PurchaseActivity.this);
            }
        }) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // Passes the body bytes through unchanged; caching is switched off below.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] data) {
                MySimpleLibrary.dismisNonCanacelableProgressDialog();
                try {
                    // A fresh key each download. Re-downloading the same title overwrites both the
                    // file and its key, so they stay matched.
                    SecretKey secretKey = MySimpleLibrary.EncryptFile.generateKey();
                    // Saved before the key is stored, so a failed write leaves no key for a
                    // missing file.
                    MySimpleLibrary.EncryptFile.saveFile(data, secretKey, title, type);
                    TinyDB tinyDB = new TinyDB(PurchaseActivity.this);
                    tinyDB.putString(title, MySimpleLibrary.EncryptFile.getStringFromSecretKey(secretKey));
                    // Stored under the title plus "artUrl", next to the key kept under the plain
                    // title.
                    tinyDB.putString(title + "artUrl", album_art_url);
                    MySimpleLibrary.toastThis("Downloaded, find it under Purchased Music", PurchaseActivity.this);
                } catch (IOException | GeneralSecurityException e) {
                    e.printStackTrace();
                    MySimpleLibrary.toastThis(e.getLocalizedMessage(), PurchaseActivity.this);
                }
            }
        };
        // Keeps the unencrypted song bytes out of Volley's disk cache.
        songRequest.setShouldCache(false);
        VolleyInstance.getInstance(this).addToRequestQueue(songRequest);
    }
}

/*
 * Drives PurchaseActivity the way a user reaches it, from the buy buttons of MainActivity's tab 4.
 * purchaseScreen and getFreeSong are package-level helpers that PartialMusicPlayerTest also uses.
 * Getting the free song writes an encrypted file to external storage under
 * JordanMedia/Audio/<title>. It also stores the key text in TinyDB under the title, and the art
 * URL under the title plus "artUrl". For the priced song, the test expects a payment-refusal toast
 * and no file or key, and a third test checks the extras the preview button passes on.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.TinyDB;

import java.io.File;
import java.util.Arrays;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The purchase screen, opened from the Music Store tab's buy buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and before any screen is built.
        Host.start();
    }

    /**
     * The purchase screen of the store's row: 0 is the priced song, 1 the free one.
     */
    static PurchaseActivity purchaseScreen(int storeRow) {
        // Tab 4 holds the store's music list.
        MainActivity main = Host.mainScreenOnTab(4);
        // Clicking a row's buy button makes MainActivity start the purchase screen.
        Host.row(main.findViewById(R.id.music_recycler), storeRow).findViewById(R.id.buy_music_btn).performClick();
        // Builds the purchase screen from the Intent MainActivity started, so it receives the same
        // extras as in the app.
        return Robolectric.buildActivity(PurchaseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Gets the free song as a user does, and waits until it is kept.
     */
    static void getFreeSong() {
        // The get button on the free row starts the download and encryption.
        purchaseScreen(1).findViewById(R.id.purchase_get_btn).performClick();
        // The work finishes asynchronously, and TinyDB returns "" for a missing key, so a
        // non-empty key text under the title marks the song as kept.
        Host.idleUntil(() -> !new TinyDB(Host.context()).getString("Healing Rain").isEmpty());
    }


    @Test
    public void freeSongIsKeptEncryptedWithItsKeyAndArt() throws Exception {
        getFreeSong();
        File kept = new File(Environment.getExternalStorageDirectory(), "JordanMedia/Audio/Healing Rain");
        // The source audio read from disk, relative to the working directory; it is the file
        // served at /files/song.wav.
        byte[] song = Files.readAllBytes(Paths.get("stubs/files/song.wav"));
        // The kept bytes differ from the source, which shows that the file was stored encrypted.
        assertFalse(Arrays.equals(song, Files.readAllBytes(kept.toPath())));
        TinyDB tinyDB = new TinyDB(Host.context());
        // Decoding the kept file with the stored key text gives back exactly the source bytes.
        assertArrayEquals(song, MySimpleLibrary.EncryptFile.getDecodeFile(MySimpleLibrary.EncryptFile
                .getSecretKeyFromString(tinyDB.getString("Healing Rain")), "Healing Rain", Host.context(), "Audio"));
        // The art URL is stored under the title with "artUrl" appended, and its host comes from
        // the "backend" system property.
        assertEquals(System.getProperty("backend") + "/files/cover.png", tinyDB.getString("Healing RainartUrl"));
    }

    @Test
    public void pricedSongIsNotDownloadedUnpaid() throws Exception {
        PurchaseActivity activity = purchaseScreen(0);
        // Row 0 shows the priced song's title, artists, price and lyrics.
        assertEquals("Great I Am", Host.text(activity.getWindow().getDecorView(), R.id.purchase_title_tv));
        assertEquals("Jorim Feat. Ada", Host.text(activity.getWindow().getDecorView(), R.id.purchase_artist_tv));
        assertEquals("$2", Host.text(activity.getWindow().getDecorView(), R.id.purchase_price_tv));
        assertEquals("You are the great I am.", Host.text(activity.getWindow().getDecorView(), R.id.purchase_lyrics_tv));
        // With no payment, the get button must not download the song.
        activity.findViewById(R.id.purchase_get_btn).performClick();
        assertEquals("The payment did not go through", ShadowToast.getTextOfLatestToast());
        // Neither the audio file nor a key entry may exist after the refused payment.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "JordanMedia/Audio/Great I Am").exists());
        assertEquals("", new TinyDB(activity).getString("Great I Am"));
    }

    @Test
    public void previewButtonStartsTheOneMinutePlayer() throws Exception {
        PurchaseActivity activity = purchaseScreen(1);
        // The preview button starts PartialMusicPlayer, and these extras carry what it needs.
        activity.findViewById(R.id.purchase_preview_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartialMusicPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("Healing Rain", intent.getStringExtra("title"));
        assertEquals("Jorim", intent.getStringExtra("artist_name"));
        // The stream URL points at the backend's /files path, which is the same file the free-song
        // test reads locally.
        assertEquals(System.getProperty("backend") + "/files/song.wav", intent.getStringExtra("music_url"));
        assertEquals(System.getProperty("backend") + "/files/cover.png", intent.getStringExtra("album_art_url"));
    }
}

/*
 * Tests PartialMusicPlayer, the preview screen, by starting it with the Intent that the purchase
 * screen's preview button sends. setUp makes every media source three minutes long, and its create
 * listener keeps the shadow of each new MediaPlayer so that tests can check the player's state.
 * The tests advance the main looper by virtual time to reach preparation, the one-minute limit and
 * teardown. The listener must be in place before the activity is built, because the activity
 * creates its player during setup.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PartialMusicPlayerTest {

    /**
     * Shadow of the most recently created MediaPlayer, which after setup is the screen's own
     * player. It stays null until a player is created.
     */
    private ShadowMediaPlayer mediaPlayer;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of the media settings below.
        Host.start();
        // The device's media player: any song lasts three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Overwritten on every player creation, so it always refers to the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = shadow);
    }

    /**
     * Builds the Intent the way a user would: it opens the purchase screen for store row 1, clicks
     * preview, and takes the activity that click started.
     */
    private static Intent previewOfAPricedSong() {
        PurchaseActivity purchase = PurchaseActivityTest.purchaseScreen(1);
        purchase.findViewById(R.id.purchase_preview_btn).performClick();
        return shadowOf(purchase).getNextStartedActivity();
    }

    @Test
    public void previewStreamsTheSongAndStopsAtOneMinute() {
        // setup() runs create, start and resume, so the player is created and asked to prepare
        // here.
        PartialMusicPlayer player = Robolectric.buildActivity(PartialMusicPlayer.class, previewOfAPricedSong()).setup().get();
        // 30 seconds of virtual time pass on the main looper, which lets the progress updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Healing Rain", ((TextView) player.findViewById(R.id.partial_player_song_title_tv)).getText().toString());
        // The 180,000 ms duration from setUp is formatted as minutes and seconds, giving "03:00".
        assertEquals("03:00", ((TextView) player.findViewById(R.id.partial_player_offline_sermon_duration_tv)).getText().toString());
        // The progress text follows the 30 seconds just idled.
        assertEquals("00:30", ((TextView) player.findViewById(R.id.partial_player_offline_sermon_progress_tv)).getText().toString());
        assertFalse(player.isFinishing());

        // 30 + 31 = 61 seconds, one second past the 60-second limit, so the screen finishes and
        // shows the limit toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(player.isFinishing());
        assertEquals("You have reached the allowed listening limit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausedPreviewClosesFromItsBackButtonAndLetsGoOfPlayerAndCalls() {
        ActivityController<PartialMusicPlayer> screen = Robolectric.buildActivity(PartialMusicPlayer.class, previewOfAPricedSong()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Clicking the play button while the song is playing pauses it.
        screen.get().findViewById(R.id.partial_player_offline_play_btn).performClick();
        assertEquals(State.PAUSED, mediaPlayer.getState());

        screen.get().findViewById(R.id.partial_player_back_imgBtn).performClick();
        assertTrue(screen.get().isFinishing());
        // Drives the lifecycle through destroy. Afterwards the player must be released (END) and
        // the phone-state listener removed (LISTEN_NONE).
        screen.pause().stop().destroy();
        assertEquals(State.END, mediaPlayer.getState());
        TelephonyManager telephony = (TelephonyManager) Host.context().getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }

    @Test
    public void previewStoppedWhilePreparingDoesNotPlayInTheBackground() {
        // The second MediaInfo value is the preparation delay: preparing now completes 1,000 ms
        // after it starts, not at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 1000));
        ActivityController<PartialMusicPlayer> screen = Robolectric.buildActivity(PartialMusicPlayer.class, previewOfAPricedSong()).setup();
        // The screen is paused and stopped before preparation has finished.
        screen.pause().stop();
        // Two seconds let the delayed preparation complete. The player stays PREPARED, which shows
        // that the prepared callback did not start playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(State.PREPARED, mediaPlayer.getState());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void songThatCannotBeOpenedLeavesNoBufferingDialog() {
        Intent preview = previewOfAPricedSong();
        // Opening this URL (the "music_url" extra) now throws an IOException, so the player cannot
        // be given its source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(preview.getStringExtra("music_url")), new IOException("Unreachable"));
        Robolectric.buildActivity(PartialMusicPlayer.class, preview).setup();
        // The failure must dismiss the buffering dialog and show the exception's message as a
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unreachable", ShadowToast.getTextOfLatestToast());
    }
}

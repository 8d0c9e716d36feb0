package com.bradator.yanick_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartialMusicPlayerTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The device's media player: any song lasts three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @Test
    public void previewStreamsTheSongAndStopsAtOneMinute() {
        PurchaseActivity purchase = PurchaseActivityTest.purchaseScreen(1);
        purchase.findViewById(R.id.purchase_preview_btn).performClick();
        PartialMusicPlayer player = Robolectric.buildActivity(PartialMusicPlayer.class,
                shadowOf(purchase).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Healing Rain", ((TextView) player.findViewById(R.id.partial_player_song_title_tv)).getText().toString());
        assertEquals("03:00", ((TextView) player.findViewById(R.id.partial_player_offline_sermon_duration_tv)).getText().toString());
        assertEquals("00:30", ((TextView) player.findViewById(R.id.partial_player_offline_sermon_progress_tv)).getText().toString());
        assertFalse(player.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(player.isFinishing());
        assertEquals("You have reached the allowed listening limit", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests the main screen's tabs, its menu and the music player path in Robolectric. Most tests save
 * a song, tap it in the Purchased Music tab (position 6) and take the service intent that
 * MainActivity recorded. They run MusicPlayerService through a ServiceController, then check the
 * media player, the player panel, the notification and the broadcast receivers. The shared fields
 * tie the helper to the tests: activity is the screen the song was tapped on, and service is the
 * controller later used to restart or destroy the service.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradator.yanick_music.BroadcastReceivers.MusicNotificationControlsReceiver;
import com.bradator.yanick_music.Services.MusicPlayerService;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ServiceController<MusicPlayerService> service;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The device's media player: any song lasts three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /**
     * Gets the free song, taps it in the Purchased Music tab and runs the service it starts.
     */
    private MusicPlayerService playPurchasedSong() {
        PurchaseActivityTest.getFreeSong();
        activity = Host.mainScreenOnTab(6);
        Host.row(activity.findViewById(R.id.downloaded_music_recycler), 0).findViewById(R.id.music_onclick).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1; the replay later
        // uses id 2.
        service = Robolectric.buildService(MusicPlayerService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    private int playPauseIcon() {
        // Reads which drawable resource the button's image was created from, so play and pause
        // icons compare as resource ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.player_play_pause_btn)).getDrawable()).getCreatedFromResId();
    }

    private int notificationPlayIcon() {
        // The notification's big RemoteViews are inflated into a throwaway FrameLayout to read its
        // play button icon; get(0) takes the first of the manager's notifications.
        View controls = shadowOf(notifications()).getAllNotifications().get(0).bigContentView
                .apply(Host.context(), new FrameLayout(Host.context()));
        return shadowOf(((ImageView) controls.findViewById(R.id.notify_play)).getDrawable()).getCreatedFromResId();
    }

    private NotificationManager notifications() {
        return (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void mainScreenShowsTheElevenTabsInOrder() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // Positions in this array are the tab positions the other tests pass to
        // Host.mainScreenOnTab, for example 6 for Purchased Music.
        String[] titles = {"Biography", "Be Saved", "Avery's Eion", "Albums", "Music Store", "Videos",
                "Purchased Music", "Be thou Lifted by the Word", "Forum", "E-Books", "Lyrics"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void menuOpensTheScreensNothingElseStarts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] items = {R.id.menu_awards_and_biography, R.id.menu_appreciation, R.id.menu_downloads};
        Class<?>[] screens = {AwardsAndBiography.class, Appreciation.class, BeThouLiftedDownloads.class};
        for (int i = 0; i < items.length; i++) {
            // Each menu item is clicked and the next started activity is read before the following
            // click, so each screen is matched to its own item.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void purchasedSongPlaysInTheServiceWithNotificationAndPanel() throws Exception {
        MusicPlayerService player = playPurchasedSong();
        // After playing, AppConstants.mp3Data holds exactly the bytes of stubs/files/song.wav, the
        // file the music row's URL points at.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/song.wav")), AppConstants.mp3Data);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(1, shadowOf(notifications()).size());
        assertEquals("Healing Rain", ((TextView) activity.findViewById(R.id.player_song_title_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.player_panel).isShown());
        assertEquals(R.drawable.ic_pause_white_48dp, playPauseIcon());

        // The seek bar follows the service's progress, and moving it seeks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SeekBar seekBar = activity.findViewById(R.id.player_seek_bar);
        // The max is the song length, 180000 ms, from the media info provider; moving the clock
        // 1.5 s above let the delayed progress updates reach the bar.
        assertEquals(180000, seekBar.getMax());
        assertEquals(player.mediaPlayer.getCurrentPosition(), seekBar.getProgress());
        // The listener is called with fromUser true, as a drag would call it; the service then
        // seeks, and once the looper idles the position is 90000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 90000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, player.mediaPlayer.getCurrentPosition());

        // Playing again starts the service again; it keeps one receiver for each command.
        Host.row(activity.findViewById(R.id.downloaded_music_recycler), 0).findViewById(R.id.music_onclick).performClick();
        // The second start gets id 2; the receiver counts below show that the service did not
        // register its play/pause and seek bar receivers again.
        service.startCommand(0, 2);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.example.ministries.sendplaypause")).size());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.example.ministries.sendseekbar")).size());

        // When the service ends, the panel goes.
        service.destroy();
        assertFalse(activity.findViewById(R.id.player_panel).isShown());
    }

    @Test
    public void songWithoutItsKeyIsNotPlayed() throws Exception {
        // The file is saved through MySimpleLibrary with a fresh key under the name "Unpaid";
        // tapping it is expected to toast "Empty key" and start no service.
        MySimpleLibrary.EncryptFile.saveFile(new byte[]{1, 2, 3}, MySimpleLibrary.EncryptFile.generateKey(), "Unpaid", "Audio");
        activity = Host.mainScreenOnTab(6);
        Host.row(activity.findViewById(R.id.downloaded_music_recycler), 0).findViewById(R.id.music_onclick).performClick();
        assertEquals("Empty key", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.findViewById(R.id.player_panel).isShown());
    }

    @Test
    public void panelAndNotificationControlTheService() {
        MusicPlayerService player = playPurchasedSong();
        // Pausing from the panel must switch both the panel icon and the notification's icon to
        // play.
        activity.findViewById(R.id.player_play_pause_btn).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_48dp, playPauseIcon());
        assertEquals(R.drawable.ic_play_arrow_white_48dp, notificationPlayIcon());

        // The notification controls are plain broadcasts; each needs the main looper idled before
        // the receiver's effect can be seen.
        activity.sendBroadcast(new Intent("play_clicked"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_white_48dp, playPauseIcon());
        assertEquals(R.drawable.ic_pause_white_48dp, notificationPlayIcon());

        player.seekToPos(60000);
        // From 60000, next moves to 90000 and previous moves back to 60000, so each step is 30000
        // ms on a 180000 ms song.
        activity.sendBroadcast(new Intent("next"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, player.mediaPlayer.getCurrentPosition());
        activity.sendBroadcast(new Intent("previous"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, player.mediaPlayer.getCurrentPosition());

        int id = notifications().getActiveNotifications()[0].getId();
        // Cancel carries the notification's id; it removes the notification and the service stops
        // itself.
        activity.sendBroadcast(new Intent("cancel").putExtra("id", id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications()).size());
        assertTrue(shadowOf(player).isStoppedBySelf());
    }

    @Test
    public void notificationLeftFromAnEndedProcessIgnoresItsControls() throws Exception {
        // A new process: nothing has handed the receiver an activity or a service.
        for (String field : new String[]{"mainActivity", "serviceWeakReference"}) {
            // Both fields are static, so they are cleared with a null target, as in a fresh
            // process where no screen or service has run.
            Field reference = MusicNotificationControlsReceiver.class.getDeclaredField(field);
            reference.setAccessible(true);
            reference.set(null, null);
        }
        for (String action : new String[]{"play_clicked", "next", "previous"}) {
            // The test passes if none of these actions throws while both references are empty.
            new MusicNotificationControlsReceiver().onReceive(Host.context(), new Intent(action));
        }
    }
}

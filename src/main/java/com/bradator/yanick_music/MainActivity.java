/*
 * Launcher screen with the MainPagerAdapter tabs and a bottom player panel. onCreate hands this
 * activity to MusicDownloads, the notification receiver and MusicPlayerService, so they can call
 * playMp3, changeIconsToPlay or changeIconsToPause, and hide the panel. The service registers
 * itself back through updateMainActivity, and play/pause and notification updates go through that
 * reference. Seek state moves by broadcasts: the service sends position and duration, and dragging
 * the bar sends a seek position out.
 */
package com.bradator.yanick_music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradator.yanick_music.Adapters.MainPagerAdapter;
import com.bradator.yanick_music.BroadcastReceivers.MusicNotificationControlsReceiver;
import com.bradator.yanick_music.Fragments.MusicDownloads;
import com.bradator.yanick_music.Services.MusicPlayerService;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.TinyDB;

import java.lang.ref.WeakReference;

/**
 * The launcher: the tabs of MainPagerAdapter under a toolbar, and a player panel at the bottom that
 * shows while MusicPlayerService plays a downloaded song.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Weak, so this static field does not keep the service alive; the service hands itself in.
     */
    private static WeakReference<Service> serviceWeakReference;
    private Toolbar mainToolbar;
    private TabLayout mainTabs;
    private ViewPager mainViewPager;
    private LinearLayout playerPanel;
    private TextView playerSongTitleTv;
    private ImageView playerPlayPauseBtn;
    private SeekBar playerSeekBar;

    /**
     * Position and duration arrive as Strings in ms.
     */
    private BroadcastReceiver seekProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Max is set before progress because SeekBar clamps progress to the current max. With
            // an old max of 100 and a counter of 150000 for a 200000 ms song, setting progress
            // first would show 100.
            playerSeekBar.setMax(Integer.parseInt(intent.getStringExtra("mediaMax")));
            playerSeekBar.setProgress(Integer.parseInt(intent.getStringExtra("counter")));
        }
    };

    /**
     * Replaces any earlier reference. Until the service calls this, getService returns null and
     * the play/pause button does nothing.
     */
    public static void updateMainActivity(Service service) {
        serviceWeakReference = new WeakReference<>(service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screens and the player reach this activity and the shared TinyDB through these.
        AppConstants.tinyDB = new TinyDB(this);
        // Done before any UI work so the downloads screen, the receiver and the service can reach
        // this activity once the tabs load.
        MusicDownloads.updateMain(this);
        MusicNotificationControlsReceiver.updateMain(this);
        MusicPlayerService.updateMainActivity(this);

        mainToolbar = findViewById(R.id.main_toolbar);
        mainTabs = findViewById(R.id.main_tabs);
        mainViewPager = findViewById(R.id.main_view_pager);
        playerPanel = findViewById(R.id.player_panel);
        playerSongTitleTv = findViewById(R.id.player_song_title_tv);
        playerPlayPauseBtn = findViewById(R.id.player_play_pause_btn);
        playerSeekBar = findViewById(R.id.player_seek_bar);
        setSupportActionBar(mainToolbar);
        mainViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // Tabs take their titles from the pager adapter's page titles.
        mainTabs.setupWithViewPager(mainViewPager);

        playerPlayPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPause();
            }
        });
        // The title expands the panel to its seek bar, or collapses it.
        playerSongTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerSeekBar.setVisibility(playerSeekBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. Without this check, every setProgress from
                // seekProgressReceiver would be sent back to the service as a seek.
                if (fromUser) {
                    // The position is in the same ms units as the service's "counter" extra.
                    sendBroadcast(new Intent("com.example.ministries.sendseekbar").putExtra("seekpos", progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Registered in onCreate and unregistered in onDestroy, so progress keeps arriving while
        // the activity is stopped.
        registerReceiver(seekProgressReceiver, new IntentFilter(MusicPlayerService.SEEK_PROGRESS_BCAST));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(seekProgressReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown items fall through to super.
        switch (item.getItemId()) {
            case R.id.menu_awards_and_biography:
                startActivity(new Intent(this, AwardsAndBiography.class));
                return true;
            case R.id.menu_appreciation:
                startActivity(new Intent(this, Appreciation.class));
                return true;
            case R.id.menu_downloads:
                startActivity(new Intent(this, BeThouLiftedDownloads.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private MusicPlayerService getService() {
        // Null when the service never registered or has been garbage-collected.
        return serviceWeakReference == null ? null : (MusicPlayerService) serviceWeakReference.get();
    }

    /**
     * Plays the decrypted song in MusicPlayerService, which reads it from AppConstants.mp3Data.
     */
    public void playMp3(byte[] data, String title) {
        // Stored before startService because the service reads the song from these static fields.
        AppConstants.mp3Data = data;
        AppConstants.songTitle = title;
        startService(new Intent(this, MusicPlayerService.class));
        playerSongTitleTv.setText(title);
        // Shows the panel expanded, with its seek bar.
        playerSeekBar.setVisibility(View.VISIBLE);
        playerPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The service's playMedia and pauseMedia turn the icons.
     */
    public void playPause() {
        MusicPlayerService service = getService();
        if (service == null) {
            return;
        }
        // The player's own state decides the action; pauseMedia and playMedia then call back into
        // the icon methods below.
        if (service.mediaPlayer.isPlaying()) {
            service.pauseMedia();
        } else {
            service.playMedia();
        }
    }

    /**
     * With no registered service, only the panel button changes, not the notification.
     */
    public void changeIconsToPause() {
        playerPlayPauseBtn.setImageResource(R.drawable.ic_pause_white_48dp);
        MusicPlayerService service = getService();
        if (service != null) {
            service.changeNotifToPause();
        }
    }

    public void changeIconsToPlay() {
        playerPlayPauseBtn.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        MusicPlayerService service = getService();
        if (service != null) {
            service.changeNotifToPlay();
        }
    }

    /**
     * Hides only the seek bar, leaving the title and button; hideSlidingPanel hides the whole
     * panel.
     */
    public void collapseSlidingPanel() {
        playerSeekBar.setVisibility(View.GONE);
    }

    public void hideSlidingPanel() {
        playerPanel.setVisibility(View.GONE);
    }
}

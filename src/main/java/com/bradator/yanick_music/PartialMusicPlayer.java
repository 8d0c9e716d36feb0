/*
 * Streams one track from the URL in the launching intent as a one-minute preview, then closes the
 * screen. onCreate reads the extras, registers the activity as the player's listener and calls
 * prepareMedia, which attaches a Basic Authorization header to the request and starts asynchronous
 * preparation. onPrepared starts playback and schedules the runnable, which refreshes the seek bar
 * and elapsed time every 100 ms until the position formats as "01:00". The mediaPlayer field is
 * shared by the tick, the buttons, the call listener and the lifecycle callbacks. Whichever path
 * releases it sets it to null, and the callers test it before use.
 */
package com.bradator.yanick_music;

import android.arch.lifecycle.Lifecycle;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradator.yanick_music.Interface.MyInterface;
import com.bradator.yanick_music.Utils.MySimpleLibrary;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener for each player callback registered in onCreate, but only
 * onPrepared and onInfo do any work.
 */
public class PartialMusicPlayer extends AppCompatActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {
    private ImageView partialPlayerBackImgBtn;
    private TextView partialPlayerMusicStatusTitle;
    private ImageView partialPlayerPlayerAlbumArtLarge;
    private TextView partialPlayerSongTitleTv;
    private TextView partialPlayerSubTitleTv;
    private ImageView partialPlayerOfflinePlayBtn;
    private ImageView partialPlayerOfflineFastForward;
    private ImageView partialPlayerOfflineReverse;
    private SeekBar partialPlayerSongSeekBar;
    private TextView partialPlayerOfflineSermonProgressTv;
    private TextView partialPlayerOfflineSermonDurationTv;
    private String musicTitle;
    private String artisteName;
    private String featuredArtistName;
    private String music_url;
    private String video_url;
    private String type;
    /**
     * Created when the activity is constructed and reset in onCreate before use. Once a path
     * releases it, the field stays null for the rest of the activity's life.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Set only when a call paused a player that was playing. When the line goes idle, it resumes
     * that playback and not playback the user paused.
     */
    private boolean isPausedInCall = false;
    private String album_art_url;
    private boolean alreadPopUp = false;
    /**
     * The activity is constructed on the main thread, so this handler posts there and the runnable
     * may touch views directly.
     */
    Handler handler = new Handler();
    private ProgressBar bufferingPB;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // Playback position in milliseconds, the same unit getTimeString expects.
                int mMediaCurrentPosition = mediaPlayer.getCurrentPosition();
                // Stop playback once the one-minute preview limit is reached
                if (getTimeString(mMediaCurrentPosition).equals("01:00") && !alreadPopUp) {
                    // Example: getTimeString(60000) gives minutes 1, seconds 0, so "01:00". Every
                    // position from 60000 to 60999 matches, a window wider than the 100 ms tick,
                    // so some tick lands inside it.
                    pauseMedia();
                    try {
                        handler.removeCallbacks(this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    MySimpleLibrary.toastThis(
                            "You have reached the allowed listening limit",
                            PartialMusicPlayer.this);
                    MySimpleLibrary.toastThis(
                            "You have reached the allowed listening limit",
                            PartialMusicPlayer.this);
                    // Stop, release and then null, so later ticks and callbacks see no player.
                    // finish then closes the screen, and onDestroy finds the field already null.
                    // An IllegalStateException from stop is logged and skips the rest of this
                    // block, including finish.
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        finish();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }

                    if (mediaPlayer != null) {
                        alreadPopUp = true;

                        if (mediaPlayer.isPlaying()) {
                            try {
                                handler.removeCallbacks(runnable);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            finish();
                        }
                    }
                } else {
                    // The maximum is set again on every tick from the stream's duration, so the
                    // bar's scale and its progress share the same millisecond units.
                    partialPlayerSongSeekBar.setMax(mediaPlayer.getDuration());
                    partialPlayerSongSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    partialPlayerOfflineSermonProgressTv
                            .setText(getTimeString(mediaPlayer.getCurrentPosition()));
                }

                // The tick reschedules itself every 100 ms. It ends when a run finds mediaPlayer
                // null, so after a release one more tick is queued and does nothing, or at onDestroy.
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partial_music_player);
        partialPlayerBackImgBtn = findViewById(R.id.partial_player_back_imgBtn);
        partialPlayerMusicStatusTitle = findViewById(R.id.partial_player_music_status_title);
        partialPlayerPlayerAlbumArtLarge = findViewById(R.id.partial_player_playerAlbumArtLarge);
        partialPlayerSongTitleTv = findViewById(R.id.partial_player_song_title_tv);
        partialPlayerSubTitleTv = findViewById(R.id.partial_player_sub_title_tv);
        partialPlayerOfflinePlayBtn = findViewById(R.id.partial_player_offline_play_btn);
        partialPlayerOfflineFastForward = findViewById(R.id.partial_player_offline_fast_forward);
        partialPlayerOfflineReverse = findViewById(R.id.partial_player_offline_reverse);
        partialPlayerSongSeekBar = findViewById(R.id.partial_player_song_seekBar);
        partialPlayerOfflineSermonProgressTv =
                findViewById(R.id.partial_player_offline_sermon_progress_tv);
        partialPlayerOfflineSermonDurationTv =
                findViewById(R.id.partial_player_offline_sermon_duration_tv);
        bufferingPB = findViewById(R.id.buffering_progress_pd);

        // The launching intent must carry extras. album_art_url must not be null because
        // prepareMedia calls equals on it, and the literal text "null" means there is no art.
        musicTitle = getIntent().getExtras().getString("title");
        artisteName = getIntent().getExtras().getString("artist_name");
        music_url = getIntent().getExtras().getString("music_url");
        album_art_url = getIntent().getExtras().getString("album_art_url");
        partialPlayerSongTitleTv.setText(musicTitle);

        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        // reset returns the player to the idle state, which setDataSource requires.
        mediaPlayer.reset();

        // Listeners are registered above before preparation starts, so the onPrepared callback
        // cannot be missed.
        prepareMedia();
        pauseOnInComingPhoneCalls();
        backButtonOnClick();
        disableUnusedButtons();
        // Toggles between pause and start. The icon and status text show the state the tap moves
        // to.
        partialPlayerOfflinePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    //on play/pause offline sermon.....
                    mediaPlayer.pause();
                    partialPlayerOfflinePlayBtn.setImageResource(R.drawable.ic_play_arrow_white_48dp);
                    partialPlayerMusicStatusTitle.setText("Paused");
                } else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    partialPlayerOfflinePlayBtn.setImageResource(R.drawable.ic_pause_white_48dp);
                    partialPlayerMusicStatusTitle.setText("Now Playing...");
                }
            }
        });

    }

    /**
     * INVISIBLE keeps the hidden buttons' layout space, so the remaining controls stay where they
     * are.
     */
    private void disableUnusedButtons() {
        partialPlayerOfflineFastForward.setVisibility(View.INVISIBLE);
        partialPlayerOfflineFastForward.setClickable(false);
        partialPlayerOfflineReverse.setVisibility(View.INVISIBLE);
        partialPlayerOfflineReverse.setClickable(false);
    }

    private void backButtonOnClick() {
        partialPlayerBackImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    MySimpleLibrary.dismisNonCanacelableProgressDialog();
                    // Only a playing player is stopped and released here. A paused or
                    // still-preparing one is released by onDestroy.
                    if (mediaPlayer.isPlaying()) {
                        try {
                            handler.removeCallbacks(runnable);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // Runs whenever a player exists. Once the field is null, tapping back does
                    // nothing.
                    finish();
                }
            }
        });
    }

    private void stopHandler() {
        handler.removeCallbacks(runnable);
    }

    private void pauseOnInComingPhoneCalls() {
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null) {
                            if (isPausedInCall == true) {
                                isPausedInCall = false;
                                playMedia();
                            }
                        }
                        break;
                    // A ringing call and an answered call both pause playback. The flag is set
                    // only if something was actually playing.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            isPausedInCall = true;
                            pauseMedia();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Registers for call-state changes only. The listener fires on this activity's player until
        // onDestroy removes it.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The work runs in the callback handed to checkConnectivity. The source is set, preparation
     * starts and the album art loads from there.
     */
    private void prepareMedia() {
        MySimpleLibrary.checkConnectivity(this, new MyInterface() {
            @Override
            public void doSomething() {
                try {
                    // This dialog is dismissed in onPrepared, when the source can't be set, or by
                    // the back button, onStop and onBackPressed.
                    MySimpleLibrary.showNonCancelableProgressDialogWithMsg(PartialMusicPlayer.this, "Buffering...");
                    String userpass = "YOUR_USERNAME" + ":" + "YOUR_PASSWORD";
                    // HTTP Basic scheme: Base64 of "user:password". NO_WRAP keeps line breaks out
                    // of the header value.
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", basicAuth);

                    Uri uri = Uri.parse(music_url);
                    // The headers map is sent with the request for the stream at this URI.
                    mediaPlayer.setDataSource(PartialMusicPlayer.this, uri, headers);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Returns at once. Playback starts later in onPrepared.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    MySimpleLibrary.dismisNonCanacelableProgressDialog();
                    MySimpleLibrary.toastThis(e.getLocalizedMessage(), PartialMusicPlayer.this);
                }
                // The art request runs even when setting the source failed.
                if (!album_art_url.equals("null")) {
                    MySimpleLibrary.picassoDownloadImage(album_art_url,
                            PartialMusicPlayer.this,
                            partialPlayerPlayerAlbumArtLarge);
                }
            }
        });
    }


    /**
     * No null check here, so callers must test mediaPlayer first. An IllegalStateException from
     * isPlaying or pause is logged, and the call then has no effect.
     */
    public void pauseMedia() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resumes only a player that is not already playing. Like pauseMedia, it relies on the
     * caller's null check.
     */
    public void playMedia() {
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Show the progress indicator while buffering.
                bufferingPB.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferingPB.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {


        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The progress dialog is dismissed before the lifecycle check, so it closes on both paths.
        if (mp != null) {
            MySimpleLibrary.dismisNonCanacelableProgressDialog();
            // Prepared after the screen stopped: it closes, as onStop closes a playing one.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                finish();
                return;
            }
            // Duration is in milliseconds. For a 3 minute 30 second track, getTimeString gives
            // "03:30".
            mp.start();
            try {
                partialPlayerOfflineSermonDurationTv.setText(getTimeString(mp.getDuration()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The first tick comes 100 ms after playback starts, and each tick then schedules the
            // next.
            handler.postDelayed(runnable, 100);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Example: 125000 ms gives hours 0, minutes 2 and seconds 5, so "02:05". Hours are computed
     * but not appended, so 3725000 ms (1 h 2 min 5 s) also gives "02:05".
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a playing player is released and the screen finished here. A paused or preparing
        // one stays until onDestroy, and onPrepared finishes the screen if preparation completes
        // while it is stopped.
        if (mediaPlayer != null) {
            MySimpleLibrary.dismisNonCanacelableProgressDialog();
            if (mediaPlayer.isPlaying()) {
                try {
                    handler.removeCallbacks(runnable);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The player is then released here only
        // if it is playing, and onDestroy handles any other state.
        super.onBackPressed();
        if (mediaPlayer != null) {
            MySimpleLibrary.dismisNonCanacelableProgressDialog();
            if (mediaPlayer.isPlaying()) {
                try {
                    handler.removeCallbacks(runnable);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Whatever state the player is in when the screen goes, the tick, the call listener and
        // the player go with it.
        handler.removeCallbacks(runnable);
        // LISTEN_NONE unregisters the call listener, so its callbacks stop reaching this destroyed
        // activity.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mediaPlayer != null) {
            // release is allowed in any player state, so no stop is needed first.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

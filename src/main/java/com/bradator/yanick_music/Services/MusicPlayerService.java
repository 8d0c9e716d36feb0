/*
 * Plays one track held in memory as bytes in AppConstants.mp3Data, as a started service driven by
 * broadcasts, phone call state and an ongoing notification. Each onStartCommand registers the seek
 * and play/pause receivers and a call listener, replaces the notification, writes the bytes to a
 * cache file, hands its descriptor to MediaPlayer and prepares it; once the player reports it is
 * prepared, onPrepared starts playback. While running, a Handler repeatedly posts sendUpdatesToUi,
 * which broadcasts position, duration and the songEnded value on the seek intent. The MainActivity
 * read in onCreate from the static weak reference is called to swap play/pause icons and, in
 * onDestroy, to collapse and hide its sliding panel. Completion of the track stops the service,
 * and onDestroy releases the player, call listener, callbacks and receivers.
 */
package com.bradator.yanick_music.Services;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bradator.yanick_music.BroadcastReceivers.MusicNotificationControlsReceiver;
import com.bradator.yanick_music.MainActivity;
import com.bradator.yanick_music.R;
import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.TinyDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

public class MusicPlayerService extends Service
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Action used for playPauseIntent, which onCreate builds.
     */
    public static final String PLAY_PAUSE_BCAST = "com.example.ministries.play_pause";
    /**
     * Action of seekIntent, on which LogMediaPosition broadcasts the counter, mediaMax and songEnd
     * extras as strings.
     */
    public static final String SEEK_PROGRESS_BCAST = "com.example.ministries.seek_progress";

    /**
     * A weak reference, so this static field does not keep the activity alive; updateMainActivity
     * must set it before onCreate reads it.
     */
    private static WeakReference<Activity> activityWeakReference;
    /**
     * Sent as the songEnd extra on every position broadcast.
     */
    private static int songEnded;
    /**
     * Reset in onCreate and again in every onStartCommand before a new source is set; released in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Cast from activityWeakReference in onCreate; playMedia, pauseMedia and onDestroy call it
     * directly, so it must be non-null by then.
     */
    public MainActivity mainActivity;
    public String sntSeekPos;
    public Intent playPauseIntent;
    public Intent seekIntent;
    /**
     * Set only when a ringing or off-hook call pauses playback, so the idle state resumes only
     * playback that a call paused.
     */
    public boolean isPausedInCall = false;
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    /**
     * Set from the current time in initializeNotification; identifies the notification for notify
     * and cancel, and is the request code of its button PendingIntents.
     */
    int notification_id;
    int intSeekPos;
    TinyDB tinyDB;
    /**
     * Services are constructed on the main thread, so this Handler is bound to the main looper and
     * sendUpdatesToUi runs there.
     */
    private final Handler handler = new Handler();
    private String SermonLink;
    private boolean bitmapIsAvailable;
    private Runnable mRunnable;
    /**
     * Last position and duration, in milliseconds, that LogMediaPosition read from the player.
     */
    private long mediaPosition;
    private long maxDuration;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;

    /**
     * Receives seek requests and moves the player through updateSeekPos; registered in
     * onStartCommand.
     */
    private BroadcastReceiver seekPositionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSeekPos(intent);
        }
    };


    /**
     * Receives play/pause commands and applies them through PlayPause.
     */
    private BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlayPause(intent);
        }
    };

    /**
     * Must be called with a MainActivity before the service is created, since onCreate casts the
     * referenced activity to MainActivity.
     */
    public static void updateMainActivity(Activity activity) {
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Gives the activity and the notification controls receiver a reference to this service.
        MainActivity.updateMainActivity(this);
        MusicNotificationControlsReceiver.updateService(this);

        seekIntent = new Intent(SEEK_PROGRESS_BCAST);// Broadcasts playback progress
        playPauseIntent = new Intent(PLAY_PAUSE_BCAST); // Broadcasts play/pause status
        bitmapIsAvailable = false;

        tinyDB = new TinyDB(this);

        //---------Register Media Player Events------------------------
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        // Puts the player in the idle state, the only state from which setDataSource may be
        // called.
        mediaPlayer.reset();

        // Casts the activity stored by updateMainActivity, so that call must have passed a
        // MainActivity.
        mainActivity = (MainActivity) activityWeakReference.get();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Repeated on every start, since onCreate runs only for the first start of this instance.
        MainActivity.updateMainActivity(this);

        // A repeated start replaces the receivers and the call listener of the start before it.
        if (phoneStateListener != null) {
            unregisterReceiver(seekPositionReceiver);
            unregisterReceiver(playPauseReceiver);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        //Register receivers for seek position and play/pause commands
        registerReceiver(seekPositionReceiver, new IntentFilter("com.example.ministries.sendseekbar"));
        registerReceiver(playPauseReceiver, new IntentFilter("com.example.ministries.sendplaypause"));

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A fresh listener for each start; its callbacks pause and resume through pauseMedia and
        // playMedia, which also update the activity icons.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                // Ringing and off-hook share one branch: either one pauses playback if it is
                // running.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            isPausedInCall = true;
                            pauseMedia();
                        }
                        break;

                    // Resumes only when isPausedInCall shows that a call caused the pause, so
                    // music paused by other means stays paused.
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null) {
                            if (isPausedInCall) {
                                isPausedInCall = false;
                                playMedia();
                            }
                        }
                        break;
                }
            }
        };
        // The previous listener was cleared above, so one call listener from this service is
        // active at a time.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        try {
            // notification_id still holds the previous start's id here, or 0 on the first start,
            // so the old notification is removed before initializeNotification assigns a new id.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notification_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        initializeNotification();  //initialize the notification and its controls

        // The track must already be stored in AppConstants.mp3Data before the service is started.
        final byte[] mp3Data = AppConstants.mp3Data;

        // Returns the player to idle so a new source can be set even if a track was playing; after
        // reset isPlaying is false, so the branch below runs.
        mediaPlayer.reset();
        if (!mediaPlayer.isPlaying()) {
            try {
                // MediaPlayer needs a file descriptor, so the in-memory bytes are written to a
                // cache file first. The player keeps its own copy of the descriptor, so the stream
                // and the file go once the source is set.
                final File tempMp3 = File.createTempFile("current_music", "mp3", getCacheDir());
                tempMp3.deleteOnExit();

                final FileOutputStream fos = new FileOutputStream(tempMp3);
                fos.write(mp3Data);
                fos.close();

                final FileInputStream fis = new FileInputStream(tempMp3);
                mediaPlayer.setDataSource(fis.getFD());
                fis.close();
                tempMp3.delete();
                // Blocks until the player is ready to start.
                mediaPlayer.prepare();

            } catch (IOException e) {
                // On failure the player has no source: the user is told and the service ends.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Media not valid for playback", Toast.LENGTH_LONG).show();
                stopSelf();
            }

        }
        // Starts the position broadcasts after one second; any pending run is removed first.
        setUpHandler();

        // The system will not recreate the service after killing it unless a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    /**
     * Starts playback only when not already playing and switches the activity's icons to pause; an
     * IllegalStateException from a player in the wrong state is logged and ignored.
     */
    public void playMedia() {
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                mainActivity.changeIconsToPause();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls stop only while playing; after stop the player needs a new prepare before it can start
     * again.
     */
    public void stopMedia() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Pauses only while playing and switches the activity's icons to play; an
     * IllegalStateException is logged and ignored.
     */
    public void pauseMedia() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mainActivity.changeIconsToPlay();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position in milliseconds, passed straight to the player.
     */
    public void seekToPos(int seekToPos) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(seekToPos);
    }

    /**
     * Jumps back 30 000 ms from the current position, only while playing; at 45 000 ms it seeks to
     * 15 000 ms.
     */
    public void reverse() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 30000);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Jumps ahead 30 000 ms, only while playing; at 45 000 ms it seeks to 75 000 ms.
     */
    public void fastForward() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 30000);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs initializeNotification to have run, as it uses remoteViews, builder and
     * notificationManager. Reposting under the same notification_id replaces the shown
     * notification rather than adding a second one.
     */
    public void changeNotifToPause() {
        remoteViews.setImageViewResource(R.id.notify_play, R.drawable.ic_pause_white_48dp);
        notificationManager.notify(notification_id, builder.build());
    }

    /**
     * Same as changeNotifToPause, with the play icon.
     */
    public void changeNotifToPlay() {
        remoteViews.setImageViewResource(R.id.notify_play, R.drawable.ic_play_arrow_white_48dp);
        notificationManager.notify(notification_id, builder.build());
    }

    /**
     * Started-only service: any attempt to bind throws UnsupportedOperationException.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    /**
     * Removing before posting leaves a single pending sendUpdatesToUi; the first run comes after 1
     * 000 ms, later ones every 100 ms as the runnable reposts itself.
     */
    private void setUpHandler() {
        handler.removeCallbacks(sendUpdatesToUi);
        handler.postDelayed(sendUpdatesToUi, 1000);

    }

    /**
     * Broadcasts only while playing, so no position updates go out during a pause even though the
     * runnable keeps running. Values go as strings: 61 500 ms into a 180 000 ms track sends
     * counter "61500" and mediaMax "180000".
     */
    private void LogMediaPosition() {
        if (mediaPlayer.isPlaying()) {

            // set the media position as extras on the seek intent and broadcast it

            mediaPosition = mediaPlayer.getCurrentPosition();
            maxDuration = mediaPlayer.getDuration();

            seekIntent.putExtra("counter", String.valueOf(mediaPosition));
            seekIntent.putExtra("mediaMax", String.valueOf(maxDuration));
            seekIntent.putExtra("songEnd", String.valueOf(songEnded));
            sendBroadcast(seekIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Cancels the notification under its current id, the one initializeNotification last
            // assigned.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notification_id);

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The activity's panel is collapsed and hidden whenever the service ends, including after
        // the track completes.
        mainActivity.collapseSlidingPanel();
        mainActivity.hideSlidingPanel();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        //Remove callbacks for thread and unregister intent handler
        handler.removeCallbacks(sendUpdatesToUi);
        // Both receivers are registered in onStartCommand, so the service must have been started,
        // not only created, before it is destroyed.
        unregisterReceiver(seekPositionReceiver);
        unregisterReceiver(playPauseReceiver);

    }

    /**
     * Reads the isPlaying string extra: "playing" starts a player that is not playing, "paused"
     * pauses a playing one, and any other value does nothing. Unlike playMedia and pauseMedia, it
     * does not update the activity icons.
     */
    private void PlayPause(Intent intent) {
        String sntIsPlaying = intent.getStringExtra("isPlaying");

        if (sntIsPlaying.equals("playing")) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }

        } else if (sntIsPlaying.equals("paused")) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

        }
    }

    /**
     * Seeks only while playing; the update runnable is removed before the seek and rescheduled
     * after it, so the next position broadcast comes 1 000 ms later from the new position. A
     * missing seekpos extra means 0.
     */
    public void updateSeekPos(Intent intent) {
        int seekPos = intent.getIntExtra("seekpos", 0);

        if (mediaPlayer.isPlaying()) {
            handler.removeCallbacks(sendUpdatesToUi);
            mediaPlayer.seekTo(seekPos);
            setUpHandler();
        }
    }

    /**
     * The end of the track stops the whole service, which runs onDestroy and its cleanup.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.stopSelf();
    }

    /**
     * Shows a message for three known error codes. Returning false reports the error as not
     * handled, so MediaPlayer then calls onCompletion, which stops the service.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Toast.makeText(getApplicationContext(), "Media not valid for playback", Toast.LENGTH_LONG).show();

                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Toast.makeText(getApplicationContext(), "Time out", Toast.LENGTH_LONG).show();
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Toast.makeText(getApplicationContext(), "An unknown error occurred", Toast.LENGTH_LONG).show();
                break;
        }

        return false;
    }

    /**
     * Starts playback as soon as the player is ready.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playMedia();
    }

    /**
     * A seek made while paused also resumes playback.
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (!mediaPlayer.isPlaying()) {
            playMedia();
        }
    }

    /**
     * Returning false reports info events as not handled; they are ignored.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Reposts itself 100 ms after each run, so position broadcasts continue until removeCallbacks;
     * after a first run at 1 000 ms the next comes at about 1 100 ms.
     */
    private Runnable sendUpdatesToUi = new Runnable() {
        @Override
        public void run() {
            LogMediaPosition();
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Builds the custom notification and posts it. A new notification_id from the current time
     * serves both as the notification id and as the request code of every button PendingIntent, so
     * each service start yields a new notification with new pending intents.
     */
    private void initializeNotification() {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);

        remoteViews = new RemoteViews(getPackageName(), R.layout.music_notification_controls);
        remoteViews.setImageViewResource(R.id.notification_mainImg, R.drawable.about_img_jpg);
        remoteViews.setImageViewResource(R.id.notify_previous, R.drawable.ic_skip_previous_white_48dp);
        remoteViews.setImageViewResource(R.id.notify_play, R.drawable.ic_pause_white_48dp);
        remoteViews.setImageViewResource(R.id.notify_next, R.drawable.ic_skip_next_white_48dp);
        remoteViews.setImageViewResource(R.id.close_btn, R.drawable.ic_cancel_white_24dp);
        remoteViews.setTextViewText(R.id.notification_sermon_title, AppConstants.songTitle);
        remoteViews.setTextViewText(R.id.church_name, AppConstants.appNameLong);

        // Casting the millisecond clock to int keeps its low 32 bits, so the id may be negative;
        // any int is a valid notification id.
        notification_id = (int) System.currentTimeMillis();
        // Each button sends a broadcast with its own action and the notification id as the id
        // extra; the actions differ, so the four PendingIntents stay distinct despite the shared
        // request code.
        Intent play_clicked_intent = new Intent("play_clicked").putExtra("id", notification_id);
        Intent next_clicked_intent = new Intent("next").putExtra("id", notification_id);
        Intent prev_intent = new Intent("previous").putExtra("id", notification_id);
        Intent cancel_intent = new Intent("cancel").putExtra("id", notification_id);

        PendingIntent pending_play = PendingIntent.getBroadcast(this, notification_id, play_clicked_intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notify_play, pending_play);

        PendingIntent pending_next = PendingIntent.getBroadcast(this, notification_id, next_clicked_intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notify_next, pending_next);

        PendingIntent pending_prev = PendingIntent.getBroadcast(this, notification_id, prev_intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notify_previous, pending_prev);

        PendingIntent pending_cancel = PendingIntent.getBroadcast(this, notification_id, cancel_intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.close_btn, pending_cancel);

        Intent open_app_intent = new Intent(this, MainActivity.class);
        // With request code 0 and flags 0, an existing matching PendingIntent for MainActivity is
        // reused.
        PendingIntent open_app_pending_intent = PendingIntent.getActivity(this, 0, open_app_intent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Ongoing, so the user cannot swipe it away; the custom controls appear in the
            // expanded view.
            builder.setSmallIcon(R.drawable.ic_pause_white_36dp)
                    .setCustomBigContentView(remoteViews)
                    .setContentIntent(open_app_pending_intent)
                    .setContentTitle("Harbor Chapel: playing")
                    .setContentText("Pull down for controls")
                    .setOngoing(true)
                    .setWhen(0)
                    .setTicker("Sermon playing...")
                    .setPriority(NotificationCompat.PRIORITY_MAX);
        }

        // Posts under notification_id; changeNotifToPause, changeNotifToPlay and LoadBitmap repost
        // under the same id to update it in place.
        notificationManager.notify(notification_id, builder.build());
    }

    /**
     * Fetches the album art at AppConstants.songAlbumArtUrl off the main thread and, on success,
     * puts it into the notification's main image.
     */
    public class LoadBitmap extends AsyncTask<Void, Void, Bitmap> {

        /**
         * The views whose main image is set; they go back into the shared builder as its big
         * content view.
         */
        RemoteViews remoteViews; //sent in when creating the task

        public LoadBitmap(RemoteViews remoteViews) {
            this.remoteViews = remoteViews;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Stays null if the load is interrupted or fails, which onPostExecute treats as no
            // image.
            Bitmap bitmap = null;
            try {
                // submit(512, 512).get() blocks this background thread until Glide delivers a
                // bitmap for a 512 by 512 target or fails.
                bitmap = Glide.with(MusicPlayerService.this)
                        .asBitmap()
                        .load(AppConstants.songAlbumArtUrl)
                        .submit(512, 512).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread. The notification is updated in place, under its id.
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(R.id.notification_mainImg, bitmap);
                builder.setCustomBigContentView(remoteViews);
                notificationManager.notify(notification_id, builder.build());
                bitmapIsAvailable = true;
            }
        }
    }

}

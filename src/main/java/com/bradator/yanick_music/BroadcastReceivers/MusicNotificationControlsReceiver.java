package com.bradator.yanick_music.BroadcastReceivers;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradator.yanick_music.MainActivity;
import com.bradator.yanick_music.Services.MusicPlayerService;

import java.lang.ref.WeakReference;

/**
 * Handles the notification's control buttons. Static weak references let a receiver created by the
 * system reach the current activity and service without keeping them alive.
 */
public class MusicNotificationControlsReceiver extends BroadcastReceiver {

    private static WeakReference<Activity> mainActivity;
    private static WeakReference<Service> serviceWeakReference;

    /**
     * Stays null in a process that no activity has started, for instance one started for a tap in
     * a notification left from an earlier process.
     */
    public static void updateMain(Activity newMain) {
        // Update the ‘newMain’ Activity when there is a new instance
        mainActivity = new WeakReference<>(newMain);
    }

    public static void updateService(Service newService) {
        // Update the ‘newService’ Service when there is a new instance
        serviceWeakReference = new WeakReference<>(newService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when nothing was handed in or the target has been collected; the controls then do
        // nothing.
        MainActivity activity = mainActivity == null ? null : (MainActivity) mainActivity.get();
        MusicPlayerService musicPlayerService = serviceWeakReference == null ? null : (MusicPlayerService) serviceWeakReference.get();
        // The intent must carry an action, because switching on a null string throws. Unknown
        // actions do nothing.
        switch (intent.getAction()) {
            case "play_clicked":
                if (activity != null) {
                    activity.playPause();
                }
                break;
            case "previous":
                if (musicPlayerService != null) {
                    musicPlayerService.reverse();
                }
                break;
            case "next":
                if (musicPlayerService != null) {
                    musicPlayerService.fastForward();
                }
                break;
            case "cancel":
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A "cancel" intent must carry the notification id under "id".
                int id = intent.getExtras().getInt("id");
                manager.cancel(id);
                // Any exception here is caught, so the notification stays cancelled even if
                // stopping the service fails.
                try {
                    musicPlayerService.stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}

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
     * Must be called before any broadcast arrives. onReceive dereferences this field without a
     * null check.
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
        // get() returns null once the target has been collected, and the calls below would then
        // throw.
        MainActivity activity = (MainActivity) mainActivity.get();
        MusicPlayerService musicPlayerService = (MusicPlayerService) serviceWeakReference.get();
        // The intent must carry an action, because switching on a null string throws. Unknown
        // actions do nothing.
        switch (intent.getAction()) {
            case "play_clicked":
                activity.playPause();
                break;
            case "previous":
                musicPlayerService.reverse();
                break;
            case "next":
                musicPlayerService.fastForward();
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

package com.bradator.yanick_music;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): runs the backend stand-in, then starts MainActivity as its host
 * does, against the stand-in. Prints what the main screen shows and writes a screenshot of it to
 * target/main-screen.png. The stand-in stops when the run ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        System.out.println("Backend stand-in: " + System.getProperty("backend"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        // The first list tabs: tab, list, the text each row shows
        int[][] lists = {{2, R.id.feeds_recycler, R.id.feed_text}, {3, R.id.album_art_recycler, R.id.album_name},
                {4, R.id.music_recycler, R.id.song_title_tv}, {5, R.id.videos_recycler, R.id.video_title_tv}};
        for (int[] list : lists) {
            pager.setCurrentItem(list[0], false);
            RecyclerView recycler = activity.findViewById(list[1]);
            Host.row(recycler, 0);
            System.out.println(tabs.getTabAt(list[0]).getText() + ":");
            for (int row = 0; row < recycler.getAdapter().getItemCount(); row++) {
                System.out.println("  " + ((TextView) Host.row(recycler, row).findViewById(list[2])).getText());
            }
        }

        pager.setCurrentItem(4, false);
        for (int i = 0; i < 100; i++) {  // a second for the art to arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}

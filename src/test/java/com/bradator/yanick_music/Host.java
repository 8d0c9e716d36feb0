package com.bradator.yanick_music;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Does the host's part for the tests and the start: runs the backend stand-in
 * (stubs/BackendStandIn.java) on a free port and points VolleyInstance's "backend" setting at
 * it, creates Picasso's provider, and idles the main looper while responses arrive.
 */
public class Host {

    private static String backend;

    public static synchronized void start() throws IOException {
        if (backend == null) {
            final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/BackendStandIn.java", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            backend = line.substring(line.indexOf("http://"));
        }
        System.setProperty("backend", backend);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Points the "backend" setting at a port of this machine that nothing listens on, until the
     * next start().
     */
    public static void backendDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("backend", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The clock moves too, for delayed messages such as Picasso's batched results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The main screen, started as the launcher is, on the tab at this position.
     */
    public static MainActivity mainScreenOnTab(int position) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager viewPager = activity.findViewById(R.id.main_view_pager);
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits for the list's rows, lays it out and returns the row at this position.
     */
    public static View row(final RecyclerView recycler, int position) {
        idleUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        // Tall enough for every row; the screen lays it out again at its own size next.
        int width = recycler.getWidth() > 0 ? recycler.getWidth() : 1080;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, width, 4000);
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        recycler.requestLayout();
        return row;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Where the last download that DownloadManager queued goes.
     */
    public static Uri lastDownloadDestination() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getDestination();
    }
}

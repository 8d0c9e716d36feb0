package com.bradator.yanick_music;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

/*
 * Both tests check dialogs opened by the fake server's home data. The update test serves a
 * 300,000-byte file from a local HTTP server and points the offer's update fields at it. It taps
 * Update, then pumps the main looper until the dialog closes, and checks the progress bar and the
 * saved file. A finally block resets those fields and stops the file server. The rating test opens
 * the dialog from a home banner and drives the rating bar with synthetic touches through tapStar.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import stubhost.AppHost;

/** J24: the dialogs the server's data opens: app update (download with progress) and rating. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogsTest {

    /** The showing dialog that holds the view. */
    private static Dialog showingWith(int viewId) {
        // Shown dialogs include ones already dismissed, so only one still showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(viewId) != null)
                return dialog;
        throw new AssertionError("no dialog with " + viewId);
    }

    @Test
    public void updateDialogDownloadsTheNewVersionWithProgress() throws Exception {
        // Only the length is compared later, so the bytes' content does not matter.
        byte[] apk = new byte[300_000];
        // Port 0 lets the system pick a free port, read back when the URL is built.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/taskbuudy-1.1.apk", exchange -> {
            // The length is sent as Content-Length, so the download's size is known and progress
            // can reach 100.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        // The server announces version 1.1 (the app is 1.0).
        JsonObject offer = AppHost.server().offer("home");
        offer.addProperty("appVersion", "1.1");
        offer.addProperty("updateMessage", "Version 1.1 is out: faster task tracking.");
        offer.addProperty("apkUrl", "http://127.0.0.1:" + files.getAddress().getPort() + "/taskbuudy-1.1.apk");
        try {
            BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
            Dialog update = showingWith(R.id.btnUpdate);
            assertTrue(AppHost.texts(update.getWindow().getDecorView()).containsAll(
                    java.util.Arrays.asList("Update available", "Version 1.1 is out: faster task tracking.", "Close", "Update")));

            update.findViewById(R.id.btnUpdate).performClick();
            // At most 500 rounds of 10 ms real sleep plus 16 ms of looper time, about 5 s of wall
            // time. The sleep lets the download's own thread run, and the idle delivers what it
            // posts to the main thread.
            for (int i = 0; i < 500 && update.isShowing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            // The buttons gave way to the progress bar, which reached the end; then the dialog closed.
            assertFalse(update.isShowing());
            assertEquals(View.GONE, update.findViewById(R.id.llUpdate).getVisibility());
            assertEquals(View.VISIBLE, update.findViewById(R.id.llDownloading).getVisibility());
            assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressbar)).getProgress());
            // The saved file takes the URL's last path segment as its name.
            File file = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "taskbuudy-1.1.apk");
            assertEquals(apk.length, file.length());
        } finally {
            // The version is set back to 1.0, the same as the app's, and the message and link are
            // emptied, so later launches are given no update.
            offer.addProperty("appVersion", "1.0");
            offer.addProperty("updateMessage", "");
            offer.addProperty("apkUrl", "");
            // stop(0) closes the server without waiting for open exchanges.
            files.stop(0);
        }
    }

    @Test
    public void ratingDialogFromTheHomeBannerSendsHighRatingsToTheStore() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
        // The home tab's second banner: the server's "Rate us" (screen "24").
        RecyclerView banners = home.homeFragment.requireView().findViewById(R.id.singleSliderRecyclerView);
        // Child 1 is the second banner, the rating one.
        banners.getChildAt(1).performClick();
        AppHost.settle();
        Dialog rating = showingWith(R.id.RatingBar);
        View bar = rating.findViewById(R.id.RatingBar);
        View message = rating.findViewById(R.id.txtMessage);
        View later = rating.findViewById(R.id.txtMayBeLater);
        View submit = rating.findViewById(R.id.txtSubmit);
        // Submit stays hidden until a rating is given.
        assertEquals(View.INVISIBLE, submit.getVisibility());

        // Two stars: no way to the store, the prompt and "Maybe later" stay.
        tapStar(bar, 2);
        assertEquals(View.INVISIBLE, submit.getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.VISIBLE, later.getVisibility());

        // Five stars: Submit takes their place and opens the app's store page.
        tapStar(bar, 5);
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals(View.INVISIBLE, later.getVisibility());
        submit.performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store link is built from the app's package id.
        assertEquals("market://details?id=app.earn.taskbuudy", store.getDataString());
        // After a submitted review, isReviewGiven is stored as true.
        assertTrue(BUD_SharePreference.getInstance().getBoolean("isReviewGiven"));
    }

    /** A tap on the n-th of the bar's five stars. */
    private static void tapStar(View bar, int n) {
        // Aims at the middle of the n-th fifth of the bar; for example, width 500 and n 2 give 500
        // × 1.5 / 5 = 150.
        float x = bar.getWidth() * (n - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // The idle lets the bar's change listener update the dialog's views before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

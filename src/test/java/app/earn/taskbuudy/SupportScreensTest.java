package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import app.earn.taskbuudy.BUD_Activity.BUD_FeedbackActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HelpQAActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WebViewActivity;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import stubhost.AppHost;

/** J21 help, J22 feedback, J23 the web page screen, and the web page's offline path. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    /** A guest opens a row of the profile tab; returns the screen it opens. */
    private static Activity openProfileRow(int row) {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
        AppHost.tap(home.findViewById(R.id.meLayout));
        home.profileFragment.requireView().findViewById(row).performClick();
        return AppHost.next(home);
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppHost.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    /** A tap, and the time for the list's animation. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void helpQuestionsExpandToTheirAnswers() {
        Activity help = openProfileRow(R.id.policyLayout);
        String[] q = help.getResources().getStringArray(R.array.help_questions);
        String[] a = help.getResources().getStringArray(R.array.help_answers);
        RecyclerView list = help.findViewById(R.id.helpRecyclerView);
        assertEquals(Arrays.asList(q), AppHost.texts(list));

        tap(rowWithText(list, q[0]));
        tap(rowWithText(list, q[2]));
        assertEquals(Arrays.asList(q[0], a[0], q[1], q[2], a[2], q[3], q[4], q[5]), AppHost.texts(list));

        // A second tap folds the answer away again.
        tap(rowWithText(list, q[0]));
        assertEquals(Arrays.asList(q[0], q[1], q[2], a[2], q[3], q[4], q[5]), AppHost.texts(list));
    }

    @Test
    public void feedbackShowsTheTicketsWithTheirAnswers() {
        BUD_FeedbackActivity feedback = (BUD_FeedbackActivity) openProfileRow(R.id.feedbackLayout);
        AppHost.settle();
        assertEquals("Give Feedback", ((TextView) feedback.findViewById(R.id.titleText)).getText().toString());
        assertEquals(3, feedback.ticketLayout.getChildCount());
        View first = feedback.ticketLayout.getChildAt(0);
        assertEquals(Arrays.asList("Payment not received", "Answered", "05 Jan 2024, 10:15 am",
                        "My withdrawal is not in my account yet.",
                        "Withdrawals are paid within 48 hours; check the withdrawal history for the order id."),
                AppHost.texts(first));
        // The open ticket has no answer yet: no answer row.
        View open = feedback.ticketLayout.getChildAt(2);
        assertEquals("Giveaway code not working", ((TextView) open.findViewById(R.id.ticketTitle)).getText().toString());
        assertEquals("Open", ((TextView) open.findViewById(R.id.ticketStatus)).getText().toString());
        assertEquals(View.GONE, open.findViewById(R.id.ticketReply).getVisibility());
        assertEquals(View.GONE, feedback.emptyView.getVisibility());
    }

    @Test
    public void webPageLoadsFollowsLinksAndReloadsOnPull() throws Exception {
        BUD_WebViewActivity web = (BUD_WebViewActivity) openProfileRow(R.id.privacyLayout);
        String privacy = AppHost.server().offer("home").get("privacyPolicy").getAsString();
        String terms = AppHost.server().offer("home").get("termsConditionUrl").getAsString();
        assertEquals("Privacy Policy", web.titleText.getText().toString());
        assertEquals(privacy, shadowOf(web.webView).getLastLoadedUrl());
        // The page is in: the spinner stops.
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertFalse(web.swipeRefresh.isRefreshing());

        // A link in the page opens in the same screen.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, terms));
        assertEquals(terms, shadowOf(web.webView).getLastLoadedUrl());

        // Pulling the page down loads the screen's own page again.
        pullDown(web.swipeRefresh);
        assertEquals(privacy, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.swipeRefresh.isRefreshing());
    }

    @Test
    public void webPageOfflineShowsNoInternetAndLoadsNothing() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        String url = "http://127.0.0.1:8089/page/terms";

        // A server link to an in-app page (screen "3") does not open it offline.
        Activity help = AppHost.start(BUD_HelpQAActivity.class, new Intent());
        // Past the app's one-second tap guard.
        BUD_CommonMethod.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BUD_CommonMethod.navigateByScreenType(help, "3", "Terms", url, "", "");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The screen itself, opened offline: no load starts and the spinner stops.
        ShadowToast.reset();
        Intent intent = new Intent(help, BUD_WebViewActivity.class).putExtra("URL", url).putExtra("Title", "Terms");
        BUD_WebViewActivity web = AppHost.start(BUD_WebViewActivity.class, intent);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
        assertFalse(web.swipeRefresh.isRefreshing());
        // A tapped link goes nowhere.
        ShadowToast.reset();
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, url + "#top"));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
    }

    /**
     * The user's finger drags the page down and lets go. A device then draws the spinner's move
     * into place and, at its end, calls the spinner view's onAnimationEnd, which starts the
     * refresh; Robolectric draws no frames, so that call is made here.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 810; y += 50)
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 810, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i).getAnimation() != null)
                end.invoke(layout.getChildAt(i));
    }
}

package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.earn.taskbuudy.BUD_Activity.BUD_FeedbackActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WebViewActivity;
import stubhost.AppHost;

/** J26: a launch from a push (the splash's "bundle" extra) opens what its screen number names once home is up. */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    private static Intent push(String payload) {
        return new Intent().putExtra("bundle", payload);
    }

    @Test
    public void aPushLaunchOpensItsScreenOnceHomeIsUp() {
        // First start from a push naming the support screen (23) with its title.
        Activity screen = AppHost.launchAsGuest(push("{\"screenNo\":\"23\",\"title\":\"Support\"}"));
        assertTrue(screen instanceof BUD_FeedbackActivity);
        assertEquals("Support", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        assertEquals(3, ((BUD_FeedbackActivity) screen).ticketLayout.getChildCount());

        // Later, a push naming an in-app page (3) with its address.
        String url = "http://127.0.0.1:8089/page/terms";
        BUD_WebViewActivity web = (BUD_WebViewActivity) AppHost.launchApp(push("{\"screenNo\":\"3\",\"title\":\"New terms\",\"url\":\"" + url + "\"}"));
        assertEquals("New terms", web.titleText.getText().toString());
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());

        // A blank payload is no push: the start ends at home.
        assertTrue(AppHost.launchApp(push("  ")) instanceof BUD_HomeActivity);

        // A push naming the refer tab (8): its page is on screen with Refer marked; Home, then
        // Refer, still change the page.
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchApp(push("{\"screenNo\":\"8\",\"title\":\"Invite\"}"));
        assertTrue(AppHost.texts(home.referFragment.getView()).contains("Refer & Earn"));
        assertEquals(home.getColor(R.color.bud_fragment_background), home.referLabel.getCurrentTextColor());
        AppHost.tap(home, R.id.homeLayout);
        assertTrue(AppHost.texts(home.referFragment.getView()).isEmpty());
        AppHost.tap(home, R.id.inviteLayout);
        assertTrue(AppHost.texts(home.referFragment.getView()).contains("Refer & Earn"));
    }
}

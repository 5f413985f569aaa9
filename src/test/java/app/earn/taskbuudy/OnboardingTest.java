/*
 * Follows a fresh install's first launch through the onboarding pager, the consent screen and on
 * to login. The first test waits in real time for the pager's own timer to reach the last of three
 * pages, checks the dots, skips to consent, and then shows that destroying the screen stops the
 * timer. The second opens the privacy and terms pages from consent and accepts. Real sleeps are
 * paired with main-looper idling because the timer thread runs on wall time while posted UI work
 * runs only as Robolectric's clock moves.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_OnBordingScreen;
import app.earn.taskbuudy.BUD_Activity.BUD_PermissionActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WebViewActivity;
import stubhost.AppHost;

/** J2 (onboarding) and J3 (consent), from a fresh install's first launch. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void tutorialPagesAdvanceByThemselvesWithDotsAndSkipGoesToConsent() throws InterruptedException {
        // The cast holds only if a fresh install opens on the onboarding screen.
        BUD_OnBordingScreen onboarding = (BUD_OnBordingScreen) AppHost.launchApp(null);
        assertEquals(3, onboarding.viewPager.getAdapter().getCount());
        // The pager's timer runs on its own thread, every two seconds of real time; the screen's
        // frames (the page scroll) come as the clock moves on.
        for (long end = System.currentTimeMillis() + 8000; onboarding.viewPager.getCurrentItem() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            // Moving the main clock on 100 ms lets the page changes the timer posted, and their
            // scroll frames, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, onboarding.viewPager.getCurrentItem());
        assertEquals(3, onboarding.dotsContainer.getChildCount());
        int black = onboarding.getColor(R.color.blackColor);
        // Only the current page's dot is black; the first dot is checked as one that is not.
        assertEquals(black, ((TextView) onboarding.dotsContainer.getChildAt(2)).getCurrentTextColor());
        assertTrue(black != ((TextView) onboarding.dotsContainer.getChildAt(0)).getCurrentTextColor());

        assertTrue(AppHost.tap(onboarding, R.id.skip) instanceof BUD_PermissionActivity);

        // Once the finished screen is destroyed, its pager's timer moves no page any more.
        AppHost.destroy(onboarding);
        // Read after destroy, this is the page any further timer tick would have to change.
        int page = onboarding.currentPage;
        // 2500 ms is longer than one two-second tick, so a timer still running would have moved
        // the page at least once.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(page, onboarding.currentPage);
    }

    @Test
    public void consentLinksOpenThePolicyAndTermsAndAcceptGoesToLogin() {
        Activity consent = AppHost.tap(AppHost.launchApp(null), R.id.skip);
        BUD_WebViewActivity policy = (BUD_WebViewActivity) AppHost.tap(consent, R.id.privacyPolicyView);
        assertTrue(AppHost.texts(policy.getWindow().getDecorView()).contains("Privacy Policy"));
        // The policy page is loaded from the server's address, not from a bundled file.
        assertEquals("http://127.0.0.1:8089/page/privacy", shadowOf(policy.webView).getLastLoadedUrl());
        BUD_WebViewActivity terms = (BUD_WebViewActivity) AppHost.tap(consent, R.id.termsConditionView);
        assertEquals("http://127.0.0.1:8089/page/terms", shadowOf(terms.webView).getLastLoadedUrl());

        BUD_LoginActivity login = (BUD_LoginActivity) AppHost.tap(consent, R.id.acceptButton);
        // Accept carries the consent into the login screen by ticking its privacy box.
        assertTrue(login.privacyCheckBox.isChecked());
    }
}

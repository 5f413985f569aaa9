/*
 * Drives app launches through AppHost.launchApp: onboarding skip, permission accept, guest login
 * and a wallet tap, then a second launch carrying a push payload. Other tests check that the
 * install referrer code is read only once, and the splash's dialogs for a maintenance message, a
 * failed home-data request and a stopped server. Each test that changes the shared fake server
 * clears the change in finally.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_OnBordingScreen;
import app.earn.taskbuudy.BUD_Activity.BUD_PermissionActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_SplashActivity;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import stubhost.AppHost;

/** J1 (the start) with J5 (guest login), and the splash's own answers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallToGuestHomeThenNextLaunchGoesHome() {
        Activity screen = AppHost.launchApp(null);
        assertTrue(screen instanceof BUD_OnBordingScreen);
        screen = AppHost.tap(screen, R.id.skip);
        assertTrue(screen instanceof BUD_PermissionActivity);
        screen = AppHost.tap(screen, R.id.acceptButton);
        assertTrue(screen instanceof BUD_LoginActivity);
        Activity home = AppHost.tap(screen, R.id.guestLoginLyt);
        assertTrue(home instanceof BUD_HomeActivity);

        // A guest's tap on the wallet asks to log in; Login leads back to the login screen.
        AppHost.tap(home, R.id.walletMainLayout);
        // A guest tapping the wallet gets a login prompt instead of the wallet.
        assertTrue(AppHost.dialogTexts().contains("Login required"));
        assertTrue(AppHost.tapInDialog(home, R.id.btnLogin) instanceof BUD_LoginActivity);

        // The next launch, opened from a push, goes straight home and keeps the payload for it.
        String push = "{\"screenNo\":\"1\",\"title\":\"New tasks\"}";
        // The second launch passes the push JSON as the "bundle" extra and skips onboarding and
        // login.
        assertTrue(AppHost.launchApp(new Intent().putExtra("bundle", push)) instanceof BUD_HomeActivity);
        // The payload is stored as the same raw string.
        assertEquals(push, BUD_SharePreference.getInstance().getString("notificationData"));
        // After this test's second launch, today's counter reads 2 while the total reads 1.
        assertEquals(2, BUD_SharePreference.getInstance().getInt("todayOpen"));
        assertEquals(1, BUD_SharePreference.getInstance().getInt("totalOpen"));
        // Going home on the second launch does not turn the guest into a logged-in user.
        assertFalse(BUD_SharePreference.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void installReferrerCodeIsReadOnceAndFillsTheLoginField() {
        // The code is the referrer's utm_content value.
        AppHost.playStoreReferrer("utm_source=app_referral&utm_content=AB12CD34");
        Activity login = AppHost.tap(AppHost.tap(AppHost.launchApp(null), R.id.skip), R.id.acceptButton);
        assertEquals("AB12CD34", ((BUD_LoginActivity) login).referEditText.getText().toString());

        AppHost.playStoreReferrer("utm_source=app_referral&utm_content=ZZ99ZZ99");
        AppHost.launchApp(null);
        // A different referrer on a later launch is ignored; ReferData keeps the first code.
        assertEquals("AB12CD34", BUD_SharePreference.getInstance().getString("ReferData"));
    }

    @Test
    public void statusZeroShowsTheServersMessage() {
        // A maintenance message makes the splash show it in a dialog instead of moving on.
        AppHost.server().maintenance = "We are updating our servers. Please come back in an hour.";
        try {
            Activity splash = AppHost.launchApp(null);
            assertTrue(splash instanceof BUD_SplashActivity);
            assertTrue(AppHost.dialogTexts().contains("We are updating our servers. Please come back in an hour."));
            AppHost.tapInDialog(splash, R.id.btnOk);
            // OK in the dialog finishes the splash.
            assertTrue(splash.isFinishing());
        } finally {
            AppHost.server().maintenance = null;
        }
    }

    @Test
    public void serverErrorShowsTheFailureMessageAndOkClosesTheSplash() {
        // Naming getHomeData makes the fake server fail the splash's home-data request.
        AppHost.server().failing = "getHomeData";
        try {
            Activity splash = AppHost.launchApp(null);
            assertTrue(splash instanceof BUD_SplashActivity);
            assertTrue(String.join(" ", AppHost.dialogTexts()).contains("taking too much time to respond"));
            AppHost.tapInDialog(splash, R.id.btnOk);
            assertTrue(splash.isFinishing());
        } finally {
            AppHost.server().failing = null;
        }
    }

    @Test
    public void unreachableServerShowsTheTimeoutDialog() {
        // The block runs while the fake server is down, so the request cannot connect at all.
        AppHost.withServerStopped(() -> {
            assertTrue(AppHost.launchApp(null) instanceof BUD_SplashActivity);
            assertTrue(String.join(" ", AppHost.dialogTexts()).contains("taking too much time to respond"));
        });
    }
}

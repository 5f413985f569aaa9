/*
 * Signs in a new user, opens the profile tab, and checks that it shows the user's name and email
 * with the server's note and top ad. It then taps each row through opened(), which takes the next
 * started intent, so each row's check sees only the intent that row started. The wallet, help,
 * privacy and feedback rows are checked by target screen, and the last two also by their extras.
 * Delete Account is only opened and closed with No, so the account stays for the final Logout,
 * which must lead to the login screen.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_FeedbackActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HelpQAActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WebViewActivity;
import stubhost.AppHost;

/** J13: the profile tab shows the server's profile, and each row opens its screen; Logout ends at login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Test
    public void profileAndRows() {
        // A nanoTime email gives a new account on every run, so the profile shows this sign-up's
        // name.
        String email = "pro" + System.nanoTime() + "@example.com";
        // The cast holds only if sign-in ends on home.
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn(email, "Nina Park", null);
        AppHost.tap(home.findViewById(R.id.meLayout));
        View profile = home.profileFragment.rootView;
        List<String> texts = AppHost.allTexts(profile);
        assertTrue(texts.contains("Nina Park") && texts.contains(email));
        // The server's note and top ad are shown.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.scratchContent).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.topAdsLayout).getVisibility());

        assertEquals(BUD_WalletActivity.class.getName(), opened(home, R.id.walletLayout).getComponent().getClassName());
        assertEquals(BUD_HelpQAActivity.class.getName(), opened(home, R.id.policyLayout).getComponent().getClassName());
        // The privacy row opens the in-app web screen, handing it the page address in the URL
        // extra.
        Intent privacy = opened(home, R.id.privacyLayout);
        assertEquals(BUD_WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("URL").endsWith("/page/privacy"));
        Intent feedback = opened(home, R.id.feedbackLayout);
        assertEquals(BUD_FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen gets its title through the title extra.
        assertEquals("Give Feedback", feedback.getStringExtra("title"));

        AppHost.tap(profile.findViewById(R.id.deleteAccountLayout));
        assertTrue(AppHost.allTexts(AppHost.dialog().getWindow().getDecorView()).contains("Delete Account"));
        AppHost.tap(AppHost.dialog().findViewById(R.id.btnNo));
        // After No, no dialog is left open, so the Logout tap below reaches the profile row.
        assertEquals(null, AppHost.dialog());
        AppHost.tap(profile.findViewById(R.id.logoutLayout));
        // next(home) must be the login screen; Logout does not stop at some other screen.
        assertTrue(AppHost.next(home) instanceof BUD_LoginActivity);
    }

    /**
     * The intent is removed as it is read, so each call returns only the activity started by its
     * own row.
     */
    private static Intent opened(BUD_HomeActivity home, int row) {
        AppHost.tap(home.profileFragment.rootView.findViewById(row));
        return shadowOf(home).getNextStartedActivity();
    }
}

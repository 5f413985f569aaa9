/*
 * Signs users in end to end through AppHost's sign-in answer and the server, then checks what the
 * app stores and shows. The first test walks from first launch through skip and consent to a
 * logged-in home, then relaunches to show the stored session is kept. The second checks the
 * refusals for an unticked privacy box and for a referral code that is badly formed or unknown.
 * The third signs a friend in before and after a referred sign-up to see the friend credited.
 * email() gives every account a fresh address, so tests sharing the server never meet each other's
 * users.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import stubhost.AppHost;

/** J4: Google sign-in through play-services-auth's answer, Firebase and the server; its rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The nanoTime suffix makes each call's address new, so a server that keeps earlier accounts
     * still sees a first sign-up.
     */
    static String email(String name) {
        return name + "." + System.nanoTime() + "@example.com";
    }

    /**
     * The view must be a TextView, or the cast throws; an id missing from the screen gives a
     * NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void googleSignInFromTheStartReachesALoggedInHome() {
        // Launch, then skip, then accept: the consent screen's Accept lands on login with the box
        // ticked.
        BUD_LoginActivity login = (BUD_LoginActivity) AppHost.tap(AppHost.tap(AppHost.launchApp(null), R.id.skip), R.id.acceptButton);
        AppHost.googleSignIn(login, email("ann"), "Ann Lee");
        assertTrue(AppHost.dialogTexts().contains("Login successful"));
        // The dialog's Continue must lead to home, which the next assertion checks.
        Activity home = AppHost.tapInDialog(login, R.id.btnContinue);
        assertTrue(home instanceof BUD_HomeActivity);
        BUD_SharePreference prefs = BUD_SharePreference.getInstance();
        assertTrue(prefs.getBoolean("isLogin"));
        assertFalse(prefs.getString("userId").isEmpty());
        assertFalse(prefs.getString("userToken").isEmpty());
        // The server knows the user: home shows the welcome bonus it credited, and the next launch
        // (which sends the stored token) keeps the session and goes straight home.
        assertTrue(text(home, R.id.pointsText).startsWith("50"));
        // A second launch reads the same preferences; reaching home again shows the stored token
        // was accepted.
        assertTrue(AppHost.launchApp(null) instanceof BUD_HomeActivity);
        assertTrue(prefs.getBoolean("isLogin"));
    }

    @Test
    public void signInNeedsThePrivacyBoxAndAWellFormedKnownReferralCode() {
        BUD_LoginActivity login = (BUD_LoginActivity) AppHost.tap(AppHost.tap(AppHost.launchApp(null), R.id.skip), R.id.acceptButton);
        // The consent's Accept ticked the box. Unticked, neither button leaves the screen or claims a login.
        assertTrue(login.privacyCheckBox.isChecked());
        login.privacyCheckBox.performClick();
        for (int button : new int[]{R.id.googleLoginLyt, R.id.guestLoginLyt}) {
            // Clearing the toasts first means the assertion reads this button's toast, not one
            // left by the button before.
            ShadowToast.reset();
            // tap returns the activity now on top; getting login back means the screen did not
            // change.
            assertEquals(login, AppHost.tap(login, button));
            assertEquals("Please accept Privacy Policy", ShadowToast.getTextOfLatestToast());
            assertTrue(AppHost.dialogTexts().isEmpty());
            assertFalse(login.isFinishing());
        }

        // A second click ticks the box again, so the referral checks below are not stopped by the
        // privacy rule.
        login.privacyCheckBox.performClick();
        login.referEditText.setText("ab12cd");
        login.findViewById(R.id.googleLoginLyt).performClick();
        assertTrue(AppHost.dialogTexts().contains("Please enter valid referral code"));
        // The badly formed code is refused before sign-in starts, so no activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());
        AppHost.tapInDialog(login, R.id.btnOk);

        // This code passes the screen's own check and sign-in goes through, but the server refuses
        // it and isLogin stays false.
        login.referEditText.setText("ZZ99ZZ99");
        AppHost.googleSignIn(login, email("bo"), "Bo Ray");
        assertTrue(AppHost.dialogTexts().contains("This referral code is not valid."));
        assertFalse(BUD_SharePreference.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void aFriendsReferralCodeCreditsTheFriend() {
        String friend = email("fay");
        Activity home = AppHost.tap(AppHost.signIn(friend, "Fay Friend", null), R.id.inviteLayout);
        // The friend's code is read from the refer tab, where the referral count starts at 0.
        String code = text(home, R.id.btnCopyReferLink);
        assertEquals("0", text(home, R.id.referralCodeTV));

        AppHost.signIn(email("gus"), "Gus Guest", code);
        // Signing the friend in again reloads the refer tab from the server, so it shows the
        // referred sign-up.
        home = AppHost.tap(AppHost.signIn(friend, "Fay Friend", null), R.id.inviteLayout);
        assertEquals("1", text(home, R.id.referralCodeTV));
        assertEquals("100", text(home, R.id.referralCountTV));
    }
}

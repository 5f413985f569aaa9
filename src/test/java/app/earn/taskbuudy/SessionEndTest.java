/*
 * Signs in a fresh user and ends the session in one of two ways: logout from the profile drawer,
 * or a request sent with a token the server no longer holds. assertEndedAtLogin then checks that
 * the login screen follows, that home is finishing, and that the session keys are cleared. It also
 * checks that the values the login screen needs are kept.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import stubhost.AppHost;

/** J6: logout, or a "5" from any request, wipes the session and restarts at login. */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    private final BUD_SharePreference prefs = BUD_SharePreference.getInstance();

    @Test
    public void logoutEndsTheSession() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn("end" + System.nanoTime() + "@example.com", "Eve Ward", null);
        assertTrue(prefs.getBoolean("isLogin"));
        AppHost.tap(home.findViewById(R.id.meLayout));
        AppHost.tap(home.profileFragment.menuButton);
        AppHost.tap(home.navigationView.findViewById(R.id.logoutLayout));
        assertEndedAtLogin(home);
    }

    @Test
    public void statusFiveFromARequestEndsTheSession() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn("five" + System.nanoTime() + "@example.com", "Sam Hale", null);
        // The server has ended this session: the stored token is one it no longer knows.
        prefs.putString("userToken", "ended-session");
        AppHost.tap(home.findViewById(R.id.giveLayout));
        home.giveawayFragment.codeInput.setText("WELCOME25");
        AppHost.tap(home.giveawayFragment.submitButton);
        assertEndedAtLogin(home);
    }

    private void assertEndedAtLogin(BUD_HomeActivity home) {
        // The activity home started next must be the login screen.
        Activity next = AppHost.next(home);
        assertTrue(next instanceof BUD_LoginActivity);
        assertTrue(home.isFinishing());
        assertFalse(prefs.getBoolean("isLogin"));
        assertEquals("", prefs.getString("userToken"));
        assertEquals("", prefs.getString("UserDetails"));
        // What the login screen needs is kept: its policy link, the privacy tick and the skip flags.
        BUD_MainResponseModel kept = prefs.getObject("HomeData", new com.google.gson.Gson(), BUD_MainResponseModel.class);
        assertTrue(kept.getPrivacyPolicy().endsWith("/page/privacy"));
        assertTrue(((BUD_LoginActivity) next).privacyCheckBox.isChecked());
        assertTrue(prefs.getBoolean("isSkippedLogin"));
    }
}

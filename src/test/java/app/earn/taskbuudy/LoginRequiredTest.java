/*
 * Runs a guest session of the home screen and taps each control that needs an account across the
 * home, giveaway, refer, profile and reward tabs, expecting the login prompt each time. A helper
 * taps a view, checks the prompt's message and closes it with No, so every check starts with no
 * dialog open. The profile tab's own Login button must start the login screen. The test ends on
 * the prompt's Login, which must finish home and lead to login.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import stubhost.AppHost;

/** J5/J8-J13 rule: what needs an account asks a guest to log in, and Login leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequiredTest {

    private BUD_HomeActivity home;

    @Test
    public void guestIsAskedToLogIn() {
        // The cast holds only if the guest launch ends on home; any other screen fails the test
        // here with a ClassCastException.
        home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
        View homeTab = home.homeFragment.rootView;
        asksToLogIn(homeTab.findViewById(R.id.walletMainLayout));
        AppHost.tapText(home.homeFragment.sectionContainer, "Follow us on Instagram");
        assertLoginPrompt();
        // A guest's tap on a quick task must start nothing, so the link behind the task is not
        // opened.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        AppHost.tap(home.findViewById(R.id.giveLayout));
        home.giveawayFragment.codeInput.setText("WELCOME25");
        asksToLogIn(home.giveawayFragment.submitButton);
        asksToLogIn(home.giveawayFragment.rootView.findViewById(R.id.histroy_box));

        AppHost.tap(home.findViewById(R.id.inviteLayout));
        asksToLogIn(home.referFragment.getView().findViewById(R.id.btnReferralList));

        // The profile tab's Login opens the login screen, as Login on the prompt does in place of home.
        AppHost.tap(home.findViewById(R.id.meLayout));
        AppHost.tap(home.profileFragment.rootView.findViewById(R.id.loginButton));
        // getNextStartedActivity also removes that intent, so the later reward-tab check cannot
        // see this one.
        assertEquals(BUD_LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(home.findViewById(R.id.rewardLayout));
        asksToLogIn(home.rewardFragment.getView().findViewById(R.id.balanceLayout));
        // The prompt opened just before was closed with No, so this second tap raises a new prompt
        // whose Login button is then used.
        AppHost.tap(home.rewardFragment.getView().findViewById(R.id.balanceLayout));
        AppHost.tap(AppHost.dialog().findViewById(R.id.btnLogin));
        // Login on the prompt finishes home rather than stacking the login screen on top of it.
        assertTrue(home.isFinishing());
        assertTrue(AppHost.next(home) instanceof BUD_LoginActivity);
    }

    /**
     * The tap and the prompt check always run together, so no later tap lands behind an open
     * dialog.
     */
    private void asksToLogIn(View view) {
        AppHost.tap(view);
        assertLoginPrompt();
    }

    /** The prompt is shown; its No closes it. */
    private void assertLoginPrompt() {
        Dialog prompt = AppHost.dialog();
        assertTrue(AppHost.allTexts(prompt.getWindow().getDecorView()).contains("Please log in to use this feature."));
        AppHost.tap(prompt.findViewById(R.id.btnNo));
        // With the prompt gone, the next dialog() call can only return a newly raised prompt.
        assertEquals(null, AppHost.dialog());
    }
}

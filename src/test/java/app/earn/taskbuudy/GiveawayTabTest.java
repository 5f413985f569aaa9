/*
 * Signs in a new user with 50 welcome points and opens the giveaway tab. It then claims codes
 * through claim, reading refused codes through refusal, which also checks the refusal dialog is
 * closed before the next claim. Balances add the credited points: 50 + 25 = 75, then 75 + 40 =
 * 115. The "+ ₹ 2" part stays the same throughout.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.earn.taskbuudy.BUD_Activity.BUD_AllPointHistoryActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Fragments.GiveawayFragment;
import stubhost.AppHost;

/**
 * J11: the giveaway tab's gifts and social links; a code is credited once, a wrong ("0") or used
 * ("2") one shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveawayTabTest {

    @Test
    public void giftsAndCodes() {
        // The nanoTime in the email makes a new account on each run, so no code starts out
        // claimed.
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn("gift" + System.nanoTime() + "@example.com", "Tom Fox", null);
        AppHost.tap(home.findViewById(R.id.giveLayout));
        GiveawayFragment giveaway = home.giveawayFragment;
        assertTrue(AppHost.allTexts(giveaway.rootView).containsAll(Arrays.asList(
                "Telegram", "Instagram", "YouTube", "Welcome Code", "WELCOME25", "Weekend Code", "WEEKEND40")));

        // An empty code gives a toast, not a dialog.
        claim(giveaway, "");
        assertEquals("Enter giveaway code", ShadowToast.getTextOfLatestToast());
        // A misspelt code gets the server's "0" answer.
        assertEquals("This giveaway code is not valid.", refusal(giveaway, "WELCOM25"));

        claim(giveaway, "WELCOME25");
        Dialog reward = AppHost.dialog();
        // Two seconds of looper time come before the reward dialog's texts are read.
        JobSteps.idle(2000);
        assertTrue(AppHost.allTexts(reward.getWindow().getDecorView()).containsAll(Arrays.asList("Congratulations!", "25")));
        AppHost.tap(reward.findViewById(R.id.confirm_button));
        // The 25 from WELCOME25 on top of the 50 welcome points.
        assertEquals("75 + \u20B9 2", giveaway.balanceView.getText().toString());

        // The lower-case form still counts as the claimed code and gets the "2" answer.
        assertEquals("You have already claimed this giveaway code.", refusal(giveaway, "welcome25"));
        claim(giveaway, "WEEKEND40");
        // This reward dialog is closed with its close button, not confirm, and the points are
        // still credited.
        AppHost.tap(AppHost.dialog().findViewById(R.id.btn_close_popup));
        assertEquals("115 + \u20B9 2", giveaway.balanceView.getText().toString());

        AppHost.tap(giveaway.rootView.findViewById(R.id.histroy_box));
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(BUD_AllPointHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is opened with type "19".
        assertEquals("19", history.getStringExtra("type"));
    }

    private static void claim(GiveawayFragment giveaway, String code) {
        giveaway.codeInput.setText(code);
        AppHost.tap(giveaway.submitButton);
    }

    /** The message of the dialog a refused code shows; its button closes it. */
    private static String refusal(GiveawayFragment giveaway, String code) {
        claim(giveaway, code);
        Dialog dialog = AppHost.dialog();
        String message = ((android.widget.TextView) dialog.findViewById(R.id.alert_msg_txt)).getText().toString();
        AppHost.tap(dialog.findViewById(R.id.btn_close_popup));
        // No dialog is left open, so the next claim or refusal reads a fresh dialog.
        assertEquals(null, AppHost.dialog());
        return message;
    }
}

/*
 * Drives the wallet as a signed-in user through JobSteps: userHome signs in a fresh account (each
 * test uses its own email, so balances never mix), claimCodes adds giveaway points, and the wallet
 * opens from the wallet layout on home's second page. The server asks the wallet to show its
 * task-balance dialog on entry, so each test closes it with okButton before touching the screen
 * behind it. Tests check what the screens show, the dialogs and messages that appear, and which
 * activity a tap settles on.
 */
package app.earn.taskbuudy;

import static app.earn.taskbuudy.JobSteps.claimCodes;
import static app.earn.taskbuudy.JobSteps.dialog;
import static app.earn.taskbuudy.JobSteps.has;
import static app.earn.taskbuudy.JobSteps.message;
import static app.earn.taskbuudy.JobSteps.page;
import static app.earn.taskbuudy.JobSteps.shown;
import static app.earn.taskbuudy.JobSteps.tap;
import static app.earn.taskbuudy.JobSteps.tapInDialog;
import static app.earn.taskbuudy.JobSteps.type;
import static app.earn.taskbuudy.JobSteps.userHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskListActivity;
import stubhost.AppHost;

/** J16 wallet, J17 withdraw, J18 point history, and the account checks of a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** J16: balance, its worth and the task balance (card and dialog); the totals open the histories. */
    @Test
    public void walletShowsBalanceWorthAndTaskBalance() {
        BUD_HomeActivity home = userHome("wallet16@example.com");
        claimCodes(home, "TELEGRAM60");
        Activity wallet = tap(home, page(home, 2).findViewById(R.id.walletMainLayout));
        // "1.1" is the 110 points at the rate the UPI options show (100 Points for Rs 1), with the
        // ₹ 2 task balance added after it.
        assertTrue(shown(wallet).containsAll(List.of("110", "1.1 + ₹ 2", "Task Balance", "250")));
        // The server asks for the task balance dialog: it opens by itself, and again from the worth.
        assertTrue(dialog().containsAll(List.of("Task Balance", "₹ 2", "Expiry Date : Approved within 7 days")));
        // The dialog opened by itself; assertNull proves nothing else was stacked behind it once
        // OK closes it.
        tapInDialog(wallet, R.id.okButton);
        assertNull(AppHost.dialog());
        // Tapping the worth reopens the same task-balance dialog, whose action button leads to the
        // task list.
        tap(wallet, R.id.totalText);
        assertTrue(tapInDialog(wallet, R.id.taskActionButton) instanceof BUD_TaskListActivity);

        assertEquals("Points History", title(tap(wallet, R.id.totalEarning)));
        assertEquals("Withdrawal History", title(tap(wallet, R.id.withdrawEarning)));
    }

    /** J17: options, the UPI sub-options, a refused UPI id, then a withdrawal the server deducts; OK asks for a rating. */
    @Test
    public void withdrawToUpiId() {
        BUD_HomeActivity home = userHome("withdraw17@example.com");
        claimCodes(home, "TELEGRAM60", "WEEKEND40");
        Activity wallet = tap(home, page(home, 2).findViewById(R.id.walletMainLayout));
        tapInDialog(wallet, R.id.okButton);
        Activity options = tap(wallet, R.id.withdrawImage);
        assertTrue(has(options, "Mobile Recharge", "UPI Transfer", "Gift Vouchers", "Bank Transfer"));
        // Bank Transfer starts nothing, so follow hands back the same options activity.
        assertSame(options, tap(options, "Bank Transfer"));

        Activity upi = tap(options, "UPI Transfer");
        assertTrue(shown(upi).containsAll(List.of("150", "UPI Rs 1", "100 Points", "UPI Rs 10", "1000 Points")));
        tap(upi, "UPI Rs 1");
        Dialog input = AppHost.dialog();
        // Without an @ the id fails the UPI pattern and only a message appears; the input dialog
        // stays open for the second try.
        type(input, R.id.etAccount, "asha.okaxis");
        tap(upi, input.findViewById(R.id.btnRedeem));
        assertEquals("UPI ID is Invalid!", message(upi));
        type(input, R.id.etAccount, "asha@okaxis");
        tap(upi, input.findViewById(R.id.btnRedeem));
        // The second text of the success dialog carries the order id; the whole dialog goes in the
        // failure message.
        assertTrue(dialog().toString(), dialog().get(1).startsWith("UPI Rs 1 to asha@okaxis is done. Order id TB"));
        // 150 less the 100 points of UPI Rs 1 leaves 50.
        assertTrue(shown(upi).contains("50"));
        tapInDialog(upi, R.id.btnOk);
        assertTrue(dialog().contains("Enjoying the app? Rate us!"));
    }

    /** J18: every entry (from the wallet), withdrawals (none yet), giveaway codes (from the giveaway tab). */
    @Test
    public void pointHistoryByType() {
        BUD_HomeActivity home = userHome("history18@example.com");
        claimCodes(home, "WELCOME25", "WEEKEND40");
        Activity wallet = tap(home, page(home, 2).findViewById(R.id.walletMainLayout));
        tapInDialog(wallet, R.id.okButton);
        assertTrue(has(tap(wallet, R.id.totalEarning), "Welcome Bonus", "Giveaway code WELCOME25", "Giveaway code WEEKEND40"));
        // This account has made no withdrawals, so the empty view shows instead of a list.
        assertEquals(View.VISIBLE, tap(wallet, R.id.withdrawEarning).findViewById(R.id.empty_view).getVisibility());

        // Switching home to its giveaway tab makes page 1 the one holding the code history box.
        tap(home, R.id.giveLayout);
        Activity codes = tap(home, page(home, 1).findViewById(R.id.histroy_box));
        assertTrue(has(codes, "Giveaway code WELCOME25", "Giveaway code WEEKEND40"));
        assertFalse(has(codes, "Welcome Bonus"));
    }

    /**
     * RedeemClickListener: type 1 takes 10 digits starting 6-9, other types their option's pattern;
     * a second tap within a second is ignored; a valid account the balance does not cover is
     * refused and nothing is deducted.
     */
    @Test
    public void redeemChecksTheAccountOncePerSecondAndNeedsEnoughPoints() {
        BUD_HomeActivity home = userHome("redeem@example.com");
        Activity wallet = tap(home, page(home, 2).findViewById(R.id.walletMainLayout));
        tapInDialog(wallet, R.id.okButton);
        Activity options = tap(wallet, R.id.withdrawImage);
        Activity recharge = tap(options, "Mobile Recharge");
        tap(recharge, "Recharge Rs 2");
        Dialog input = AppHost.dialog();
        // One number is 9 digits long and the other starts with 5; each fails the 10-digit, 6-9
        // rule.
        for (String wrong : new String[] {"987654321", "5876543210"}) {
            type(input, R.id.etAccount, wrong);
            tap(recharge, input.findViewById(R.id.btnRedeem));
            assertEquals("Mobile Number is Invalid!", message(recharge));
        }
        View redeem = input.findViewById(R.id.btnRedeem);
        // Counting shown dialogs before the clicks lets the double tap prove only one message was
        // raised.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Moves past the one-second click guard, so the first of the two clicks is taken and the
        // second falls within it.
        JobSteps.idle(1100);
        redeem.performClick();
        redeem.performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Mobile Number is Invalid!", message(recharge));

        type(input, R.id.etAccount, "9876543210");
        // The number now passes, but this account's balance (50, as the vouchers screen shows) is
        // under the 200 needed, so nothing is deducted.
        tap(recharge, redeem);
        assertEquals("You need 200 points for this option.", message(recharge));

        // The options screen is still alive under the recharge screen, so it can be tapped again.
        Activity vouchers = tap(options, "Gift Vouchers");
        assertTrue(shown(vouchers).contains("50"));
        tap(vouchers, "Shopping Voucher Rs 3");
        input = AppHost.dialog();
        type(input, R.id.etAccount, "asha@mail");
        tap(vouchers, input.findViewById(R.id.btnRedeem));
        assertEquals("Email Address is Invalid!", message(vouchers));
    }

    /**
     * Reads the title both history screens share, so one wallet screen's two totals can be told
     * apart.
     */
    private static String title(Activity history) {
        return ((TextView) history.findViewById(R.id.titleText)).getText().toString();
    }
}

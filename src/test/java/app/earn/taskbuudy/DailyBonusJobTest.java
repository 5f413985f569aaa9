/*
 * Walks the daily bonus as a new user. The user starts at home, opens the daily login screen from
 * the home tab (page 2) and taps day buttons through tapDay. The balance starts at the welcome
 * bonus of 50, and claiming day 1 adds 5, giving 55. A tap on day 2 is refused with one toast
 * before the claim and with another after it.
 */
package app.earn.taskbuudy;

import static app.earn.taskbuudy.JobSteps.dialog;
import static app.earn.taskbuudy.JobSteps.page;
import static app.earn.taskbuudy.JobSteps.shown;
import static app.earn.taskbuudy.JobSteps.tap;
import static app.earn.taskbuudy.JobSteps.userHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;

/** J20 daily login bonus. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusJobTest {

    /** The fifteen days from home; only the highlighted next day is claimed, and only once a day. */
    @Test
    public void claimTodaysDayOnce() {
        BUD_HomeActivity home = userHome("bonus20@example.com");
        // tap returns the activity the app moves on to, here the fifteen-day screen.
        Activity days = tap(home, page(home, 2).findViewById(R.id.dailyloginLayout));
        assertTrue(shown(days).containsAll(List.of("50", "Earn 5 Points", "Earn 10 Points")));

        tapDay(days, 1);
        assertEquals("Claim the highlighted day.", ShadowToast.getTextOfLatestToast());
        tapDay(days, 0);
        assertTrue(dialog().contains("Day 1: 5 points are added to your wallet."));
        // 50 + 5 = 55.
        assertTrue(shown(days).contains("55"));
        tapDay(days, 1);
        assertEquals("Today's bonus is claimed. Come back tomorrow!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * getChildAt counts laid-out rows, so positions 0 and 1 are the first two days only while the
     * list is at its top.
     */
    private static void tapDay(Activity days, int position) {
        RecyclerView list = days.findViewById(R.id.dayRecyclerView);
        tap(days, list.getChildAt(position).findViewById(R.id.dayButton));
    }
}

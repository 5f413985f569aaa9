/*
 * Launches as a guest and opens the reward tab. The first test checks the daily-bonus dialog,
 * skips it, then checks the tab's cards, the locked card's balloon and the daily bonus card's link
 * to the 15-day screen. The second test empties one card's icon colour in the fake server's canned
 * reward data and puts it back in a finally block, since that data is shared with later tests.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_15DayLoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Adapter.BUD_RewardGridAdapter;
import stubhost.AppHost;

/** J10: the reward tab shows the server's reward screen: its dialog, quick tasks and grid. */
@RunWith(RobolectricTestRunner.class)
public class RewardTabTest {

    @Test
    public void rewardScreen() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
        AppHost.tap(home.findViewById(R.id.rewardLayout));
        Dialog dialog = AppHost.dialog();
        List<String> texts = AppHost.allTexts(dialog.getWindow().getDecorView());
        // texts.toString() is the failure message, so a failed check prints every text the dialog
        // held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Daily Bonus", "Log in every day for 15 days to collect your bonus.", "Open")));
        // Skipping closes the dialog so the tab's container can be read.
        AppHost.tap(dialog.findViewById(R.id.ivSkip));
        assertTrue(AppHost.allTexts(home.rewardFragment.container).containsAll(Arrays.asList(
                "Visit our Telegram channel", "Watch our intro video", "Follow us on Instagram",
                "Daily Bonus", "Giveaway", "Spin", "Complete tasks to unlock")));

        // The locked card's button explains what unlocks it.
        RecyclerView grid = home.rewardFragment.container.findViewById(R.id.recyclerViewGrid);
        // Child 2 is the third grid card, the locked Spin card in the server's data.
        AppHost.tap(grid.getChildAt(2).findViewById(R.id.bud_menu_howto_btn));
        BUD_RewardGridAdapter adapter = (BUD_RewardGridAdapter) grid.getAdapter();
        assertTrue(adapter.getBalloon().isShowing());
        // The balloon's first text is the unlock rule.
        assertEquals("Complete 5 Tasks to UNLOCK Spin", AppHost.allTexts(adapter.getBalloon().getContentView()).get(0));

        // The daily bonus card opens the 15-day screen.
        AppHost.tapText(home.rewardFragment.container, "15 days");
        assertEquals(BUD_15DayLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A card whose icon colour is empty is still bound after that colour: the locked card's button shows. */
    @Test
    public void cardWithoutIconColour() {
        // rewardDataList[1].gridData[2] is the same third card that rewardScreen taps.
        JsonObject spin = AppHost.server().offer("reward").getAsJsonArray("rewardDataList").get(1).getAsJsonObject()
                .getAsJsonArray("gridData").get(2).getAsJsonObject();
        spin.addProperty("iconBGColor", "");
        try {
            BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
            AppHost.tap(home.findViewById(R.id.rewardLayout));
            AppHost.tap(AppHost.dialog().findViewById(R.id.ivSkip));
            RecyclerView grid = home.rewardFragment.container.findViewById(R.id.recyclerViewGrid);
            assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.bud_menu_howto_btn).getVisibility());
        } finally {
            // Restores the colour on the shared offer object, whatever the assertion's outcome.
            spin.addProperty("iconBGColor", "#BBDEFB");
        }
    }
}

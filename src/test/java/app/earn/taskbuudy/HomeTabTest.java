package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_15DayLoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskInfoActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskListActivity;
import stubhost.AppHost;

/**
 * J8: the home tab's welcome popup, home dialog, bottom sheet, task balance and sections; taps open
 * their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void sectionsDialogsAndTaps() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn("home" + System.nanoTime() + "@example.com", "Ivy Cole", null);
        // A new user: the welcome popup, then the server's home dialog on top of it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog welcome = shown.stream().filter(d -> d.findViewById(R.id.btnok) != null).findFirst().get();
        assertTrue(welcome.isShowing());
        Dialog homeDialog = AppHost.dialog();
        assertTrue(AppHost.allTexts(homeDialog.getWindow().getDecorView()).containsAll(Arrays.asList("Daily Giveaway", "Claim Now")));
        AppHost.tap(homeDialog.findViewById(R.id.btnYes));
        assertEquals(1, home.viewPager.getCurrentItem());
        // The popup's celebration has counted up to the welcome bonus.
        assertEquals("50", ((TextView) welcome.findViewById(R.id.pointsText)).getText().toString());
        // Closing the welcome popup opens the bottom sheet of more ways to earn.
        AppHost.tap(welcome.findViewById(R.id.btnok));
        Dialog sheet = AppHost.dialog();
        assertTrue(AppHost.allTexts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("More ways to earn", "Daily Bonus", "Giveaway")));
        AppHost.tapText(sheet.getWindow().getDecorView(), "Daily Bonus");
        assertEquals(BUD_15DayLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(sheet.findViewById(R.id.closePopup));
        AppHost.tap(home.findViewById(R.id.homeLayout));

        // The welcome bonus and the task balance (250 points at 100 a rupee).
        assertEquals("50 + \u20B9 2", home.homeFragment.pointsText.getText().toString());
        assertTrue(AppHost.allTexts(home.homeFragment.sectionContainer).containsAll(Arrays.asList(
                "Visit our Telegram channel", "Watch our intro video", "Top Offers", "Install and open Shopper",
                "Play Puzzle Quest to level 5", "Surveys", "Register on Learnly", "Offerwalls", "Playtime", "All Offers")));
        AppHost.tapText(home.homeFragment.sectionContainer, "Play Puzzle Quest to level 5");
        Intent task = shadowOf(home).getNextStartedActivity();
        assertEquals(BUD_TaskInfoActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("102", task.getStringExtra("taskId"));
        AppHost.tapText(home.homeFragment.sectionContainer, "All Offers");
        assertEquals(BUD_TaskListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once shown, neither popup comes back when home is built again.
        int count = ShadowDialog.getShownDialogs().size();
        BUD_HomeActivity again = AppHost.start(BUD_HomeActivity.class, new Intent());
        AppHost.aSecond(again.getWindow().getDecorView());
        assertTrue(ShadowDialog.getShownDialogs().subList(count, ShadowDialog.getShownDialogs().size()).stream()
                .noneMatch(d -> d.isShowing() && (d.findViewById(R.id.btnok) != null || d.findViewById(R.id.titleCloseText) != null)));
        assertEquals("50 + \u20B9 2", again.homeFragment.pointsText.getText().toString());
    }

    /** A home dialog to be shown every time opens once; a bottom grid span the app cannot read leaves no sheet that cannot be closed. */
    @Test
    public void everyTimeHomeDialogOpensOnceAndAnUnreadableGridSpanLeavesNoStuckSheet() {
        JsonObject offer = AppHost.server().offer("home");
        offer.getAsJsonObject("homeDialog").addProperty("isShowEverytime", "1");
        offer.addProperty("bottomGridSpan", "");
        try {
            AppHost.signIn("span" + System.nanoTime() + "@example.com", "Ivy Cole", null);
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.titleCloseText) != null).count());
            AppHost.tap(AppHost.dialog().findViewById(R.id.titleCloseText));
            Dialog welcome = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnok) != null).findFirst().get();
            AppHost.tap(welcome.findViewById(R.id.btnok));
            Dialog sheet = AppHost.dialog();
            if (sheet != null && sheet.findViewById(R.id.closePopup) != null)
                AppHost.tap(sheet.findViewById(R.id.closePopup));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.closePopup) != null));
        } finally {
            offer.getAsJsonObject("homeDialog").addProperty("isShowEverytime", "0");
            offer.addProperty("bottomGridSpan", "2");
        }
    }
}

package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskListActivity;
import stubhost.AppHost;

/** J7: the home screen's five tabs, its drawer and Back with the server's exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void tabsDrawerAndExitDialog() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
        int[] tabs = {R.id.rewardLayout, R.id.giveLayout, R.id.homeLayout, R.id.inviteLayout, R.id.meLayout};
        for (int page = 0; page < tabs.length; page++) {
            AppHost.tap(home.findViewById(tabs[page]));
            assertEquals(page, home.viewPager.getCurrentItem());
        }
        assertTrue(AppHost.allTexts(home.profileFragment.rootView).contains("You are using the app as a guest."));

        // The profile tab's menu opens the drawer: a guest's name line asks to log in, no logout.
        AppHost.tap(home.profileFragment.menuButton);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Login / Signup", home.profileName.getText().toString());
        assertEquals(View.GONE, home.navigationView.findViewById(R.id.logoutLayout).getVisibility());
        AppHost.tap(home.navigationView.findViewById(R.id.telegramLayout));
        assertEquals("https://t.me/taskbuudy", shadowOf(home).getNextStartedActivity().getDataString());
        AppHost.tap(home.navigationView.findViewById(R.id.feedbackLayout));
        assertEquals("Feedback", shadowOf(home).getNextStartedActivity().getStringExtra("title"));

        // Back goes from another tab (swiped to from home) to home, and from home to the exit
        // dialog with its ad.
        AppHost.tap(home.findViewById(R.id.homeLayout));
        home.viewPager.setCurrentItem(3);
        home.onBackPressed();
        assertEquals(2, home.viewPager.getCurrentItem());
        home.onBackPressed();
        AppHost.settle();
        Dialog exit = AppHost.dialog();
        assertTrue(AppHost.allTexts(exit.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Leaving already?", "Come back tomorrow for new tasks and giveaway codes.", "Open Tasks")));
        AppHost.tap(exit.findViewById(R.id.adsLink));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BUD_TaskListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An exit ad whose button colour cannot be read still gives the exit dialog, and its No closes it. */
    @Test
    public void exitDialogWithAnUnreadableButtonColour() {
        JsonObject ad = AppHost.server().offer("home").getAsJsonObject("exitDialog");
        ad.addProperty("btnColor", "dark green");
        try {
            BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
            home.onBackPressed();
            AppHost.settle();
            Dialog exit = AppHost.dialog();
            assertTrue(AppHost.allTexts(exit.getWindow().getDecorView()).containsAll(Arrays.asList("Leaving already?", "Open Tasks")));
            AppHost.tap(exit.findViewById(R.id.button_no));
            assertFalse(exit.isShowing());
        } finally {
            ad.addProperty("btnColor", "#2E7D32");
        }
    }
}

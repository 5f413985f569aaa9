package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import stubhost.AppHost;

/**
 * J9: a quick task's points are credited once its time has passed, and it leaves home and reward,
 * whichever tab it was claimed from.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickTaskTest {

    @Test
    public void tapWaitAndComeBack() {
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn("quick" + System.nanoTime() + "@example.com", "Leo Grant", null);
        View sections = home.homeFragment.sectionContainer;

        // Back after 5 of the video's 30 seconds: nothing is credited, the task stays.
        AppHost.tapText(sections, "Watch our intro video");
        assertEquals("https://www.youtube.com/@taskbuudy", shadowOf(home).getNextStartedActivity().getDataString());
        AppHost.leaveAndReturn(home, Duration.ofSeconds(5));
        assertEquals("50 + \u20B9 2", home.homeFragment.pointsText.getText().toString());
        // Its time runs out after the return; the next task, left at once, is not credited for it.
        JobSteps.idle(30000);
        AppHost.tapText(sections, "Visit our Telegram channel");
        AppHost.leaveAndReturn(home, Duration.ofSeconds(1));
        assertEquals("50 + \u20B9 2", home.homeFragment.pointsText.getText().toString());
        shadowOf(home).getNextStartedActivity();

        // The channel's 10 seconds passed: its 10 points are credited and it leaves home.
        AppHost.tapText(sections, "Visit our Telegram channel");
        assertEquals("https://t.me/taskbuudy", shadowOf(home).getNextStartedActivity().getDataString());
        AppHost.leaveAndReturn(home, Duration.ofSeconds(12));
        assertEquals("60 + \u20B9 2", home.homeFragment.pointsText.getText().toString());
        List<String> homeTexts = AppHost.allTexts(sections);
        assertFalse(homeTexts.contains("Visit our Telegram channel"));
        assertTrue(homeTexts.contains("Watch our intro video"));

        // The reward tab's quick tasks, from the server, no longer hold it either.
        AppHost.tap(home.findViewById(R.id.rewardLayout));
        List<String> rewardTexts = AppHost.allTexts(home.rewardFragment.container);
        assertFalse(rewardTexts.contains("Visit our Telegram channel"));
        assertTrue(rewardTexts.contains("Watch our intro video"));
        assertEquals("60 + \u20B9 2", home.rewardFragment.balance.getText().toString());
        // The same on the reward tab: a task left early whose time then runs out credits nothing.
        AppHost.tapText(home.rewardFragment.container, "Watch our intro video");
        AppHost.leaveAndReturn(home, Duration.ofSeconds(5));
        JobSteps.idle(30000);
        AppHost.tapText(home.rewardFragment.container, "Follow us on Instagram");
        AppHost.leaveAndReturn(home, Duration.ofSeconds(1));
        assertEquals("60 + \u20B9 2", home.rewardFragment.balance.getText().toString());

        // Claimed from the reward tab: credited, and it leaves both lists.
        AppHost.tapText(home.rewardFragment.container, "Follow us on Instagram");
        AppHost.leaveAndReturn(home, Duration.ofSeconds(12));
        assertEquals("75 + \u20B9 2", home.rewardFragment.balance.getText().toString());
        assertFalse(AppHost.allTexts(home.rewardFragment.container).contains("Follow us on Instagram"));
        AppHost.tap(home.findViewById(R.id.homeLayout));
        assertFalse(AppHost.allTexts(sections).contains("Follow us on Instagram"));
    }
}

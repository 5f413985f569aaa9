package app.earn.taskbuudy;

import static app.earn.taskbuudy.JobSteps.find;
import static app.earn.taskbuudy.JobSteps.guestHome;
import static app.earn.taskbuudy.JobSteps.has;
import static app.earn.taskbuudy.JobSteps.page;
import static app.earn.taskbuudy.JobSteps.shown;
import static app.earn.taskbuudy.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskInfoActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskListActivity;
import stubhost.AppHost;

/** J14 task list and J15 task info, as a guest (both are public). */
@RunWith(RobolectricTestRunner.class)
public class TasksJobsTest {

    /** J14: home's "All Tasks" opens page 1 of 7 offers; scrolling to the bottom adds page 2 and then asks for no more. */
    @Test
    public void taskListPagesToTheLastPageAndOpensTaskInfo() {
        BUD_HomeActivity home = guestHome();
        View earnMore = (View) find(page(home, 2), "Earn More").getParent();
        Activity list = tap(home, ((ViewGroup) ((ViewGroup) earnMore).getChildAt(1)).getChildAt(0));
        assertTrue(list instanceof BUD_TaskListActivity);
        assertTrue(has(list, "Install and open Shopper", "Try Budget Planner"));
        assertFalse(has(list, "Take the weekly survey"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_slider).getVisibility());
        assertEquals("0", ((TextView) list.findViewById(R.id.tv_balance)).getText().toString());

        // At the bottom of page 1 the next page comes, once however often the bottom is reached
        // before it is there; at the bottom of page 2 (the last) none is asked for. (The screen
        // first settles: its images loaded or failed, its height final.) Page 2 brings no slider.
        JobSteps.idle(2000);
        JsonElement slider = AppHost.server().offer("taskList").remove("homeSlider");
        NestedScrollView scroll = list.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(has(list, "Take the weekly survey", "Invite a friend"));
        AppHost.server().offer("taskList").add("homeSlider", slider);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        JobSteps.idle(500);
        assertEquals(7, ((BUD_TaskListActivity) list).taskRecycler.getAdapter().getItemCount());
        assertEquals(2, ((BUD_TaskListActivity) list).currentPage);

        // Page 1's slider stays, and its item opens its screen (5: withdraw, which asks a guest to log in).
        tap(list, ((BUD_TaskListActivity) list).sliderPager.getChildAt(0));
        assertTrue(JobSteps.dialog().contains("Please log in to use this feature."));
        AppHost.tap(AppHost.dialog().findViewById(R.id.btnNo));

        // An offer without details opens its screen (27: the giveaway tab); one with details opens them.
        assertTrue(tap(list, "Daily Giveaway") instanceof BUD_HomeActivity);
        Activity info = tap(list, "Register on Learnly");
        assertTrue(info instanceof BUD_TaskInfoActivity);
        assertTrue(shown(info).contains("Create a free Learnly account with your email."));
        assertEquals(View.GONE, info.findViewById(R.id.watchVideoButton).getVisibility());
    }

    /** J15: a home offer opens its details; the video button and Start open their links. */
    @Test
    public void taskInfoShowsTheTaskAndStartsIt() {
        BUD_HomeActivity home = guestHome();
        Activity info = tap(home, page(home, 2), "Install and open Shopper");
        assertTrue(info instanceof BUD_TaskInfoActivity);
        assertTrue(shown(info).containsAll(List.of("Install and open Shopper", "+ 300 Points",
                "Install Shopper, open it and browse for 2 minutes.", "Install Now")));

        info.findViewById(R.id.watchVideoButton).performClick();
        assertEquals("https://www.youtube.com/watch?v=shopperhelp", opened());
        info.findViewById(R.id.startButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=example.shopper", opened());
    }

    /** The address of the link the app last handed to another app. */
    private static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}

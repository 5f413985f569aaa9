package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import com.valmenex.UsageTrackingService;
import com.valmenex.ValmeNex;
import stubhost.AppHost;
import util.AppConfig;

/** J25 Playtime's usage tracking, with its usage-access request (J24), and the alarm chain's rules. */
@RunWith(RobolectricTestRunner.class)
public class PlaytimeTest {

    private static final String WORKER = "CHECK_USAGE_STATUS_WORKER_app.earn.taskbuudy";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** The clock moves on to the next alarm the app set, which the device then delivers. */
    private ShadowAlarmManager.ScheduledAlarm fireNextAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(alarm.triggerAtTime - SystemClock.elapsedRealtime()));
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        return alarm;
    }

    private String notificationText() {
        return shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void playtimeAsksForUsageAccessThenTracksUntilStopped() throws Exception {
        // As on a new device, the app has no usage access.
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.launchAsGuest(null);
        // The server's Playtime flag started the SDK at the splash.
        assertTrue(ValmeNex.getInstance().isInitialized());
        home.showRewardTab();
        AppHost.settle();
        View playtime = home.rewardFragment.requireView().findViewById(R.id.image);

        // Without usage access the app asks for it, in bold, and Deny leaves tracking off.
        playtime.performClick();
        AppHost.settle();
        Dialog ask = BUD_CommonMethod.usageAccessDialog;
        assertTrue(ask.isShowing());
        TextView message = ask.findViewById(R.id.txtMessage);
        assertEquals("To track this feature you need to give Usage Access Permission. Kindly go to settings screen"
                + " and turn on toggle button to allow this permission.", message.getText().toString());
        Spanned text = (Spanned) message.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("Usage Access Permission", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        ask.findViewById(R.id.btnDeny).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // Asked again, Allow opens the settings, where the user allows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playtime.performClick();
        AppHost.settle();
        ask.findViewById(R.id.btnAllow).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals("package:app.earn.taskbuudy", settings.getDataString());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // Now Playtime opens: the service arms the one-minute alarm, the worker is queued, the
        // notification shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playtime.performClick();
        AppHost.settle();
        assertEquals("Playtime offers are not available. App usage tracking is on.", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("ACTION.START", start.getAction());
        ServiceController<UsageTrackingService> service = Robolectric.buildService(UsageTrackingService.class, start).create().startCommand(0, 1);
        assertEquals(SystemClock.elapsedRealtime() + 60000, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork(WORKER).get().get(0).getState().isFinished());
        assertEquals("Tracking app usage: 0 min today", notificationText());

        // The session ends (logoutAndRestart, as on a "5" or a logout): the service is told to
        // stop, the worker is cancelled, and the pending alarm, when it comes, sets no other and
        // takes the notification away.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, UsageTrackingService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        BUD_CommonMethod.logoutAndRestart(home);
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("ACTION.STOP", stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosForUniqueWork(WORKER).get().get(0).getState());
        fireNextAlarm();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void alarmChainReArmsWhileCountedAndClearsASyncStuckForMoreThanThreeAlarms() {
        // Frames come as the clock moves on, as AppHost has them: an endless animation that an
        // earlier test's screens left running (the giveaway gift's) would else move the clock
        // 15 ms with each frame it asks for.
        ShadowChoreographer.setPaused(true);
        AppConfig config = new AppConfig(app);
        Robolectric.buildService(UsageTrackingService.class, new Intent(app, UsageTrackingService.class).setAction("ACTION.START"))
                .create().startCommand(0, 1);
        assertEquals(10, config.getInt("ALARM_MANAGER_COUNT"));

        // A sync that never ends: three alarms count it, the fourth clears it. Each alarm sets the
        // next one a minute on and shows the notification.
        config.putBoolean("IS_SYNC_IN_PROGRESS", true);
        for (int n = 1; n <= 4; n++) {
            fireNextAlarm();
            assertEquals(SystemClock.elapsedRealtime() + 60000, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
            assertEquals(n < 4 ? n : 0, config.getInt("TIMER_SYNC_ATTEMPT"));
            assertEquals(n < 4, config.prefs.getBoolean("IS_SYNC_IN_PROGRESS", false));
        }
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("Tracking app usage: 0 min today", notificationText());

        // The next alarm finds no sync running and syncs today's usage.
        assertFalse(config.prefs.contains("TODAY_USAGE_SECONDS"));
        fireNextAlarm();
        assertTrue(config.prefs.contains("TODAY_USAGE_SECONDS"));
    }
}

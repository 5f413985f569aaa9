/*
 * Runs on each alarm to keep a periodic sync going. If no sync is flagged and ValmeNex lacks a
 * context or timer, it starts one; if a sync is flagged, it counts how many alarms have found that
 * flag still set. While ALARM_MANAGER_COUNT in AppConfig is positive, it rearms itself and shows
 * the foreground notification; otherwise it cancels that notification.
 */
package com.valmenex;

import app.usage.SyncStarter;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import util.ForegroundNotifier;
import util.AppConfig;

public class UsageTrackingAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (!new AppConfig(context).prefs.getBoolean("IS_SYNC_IN_PROGRESS", false)) {
                // Start a sync only when none is flagged and the ValmeNex instance lacks a
                // context or timer.
                if (ValmeNex.getInstance().getContext() == null || ValmeNex.getInstance().getTimer() == null)
                    new SyncStarter().start(context.getApplicationContext());
            } else {
                // For example, a counter at 3 becomes 4 here and passes the check below, which
                // clears the flag so the next alarm can start a sync.
                new AppConfig(context).putInt(new AppConfig(context).getInt("TIMER_SYNC_ATTEMPT") + 1,
                        "TIMER_SYNC_ATTEMPT");

                // Treat a sync that stays in progress for more than three alarms as stuck and reset it
                if (new AppConfig(context).getInt("TIMER_SYNC_ATTEMPT") > 3) {
                    new AppConfig(context).putBoolean("IS_SYNC_IN_PROGRESS", false);
                    new AppConfig(context).putInt(0, "TIMER_SYNC_ATTEMPT");
                }
            }

            // UsageTrackingService sets this count to 10, and while it stays above zero each alarm
            // schedules the next.
            if (new AppConfig(context).getInt("ALARM_MANAGER_COUNT") > 0) {
                AlarmManager alarmManager =
                        (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent(context.getApplicationContext(), UsageTrackingAlarmReceiver.class);

                // Request code 0 and the same receiver intent match the PendingIntent built by
                // UsageTrackingService, so set replaces any pending alarm rather than adding a
                // second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                        alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Reschedule this receiver one minute from now
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 60000L, pendingIntent);

                ForegroundNotifier.show(context);
            } else {
                // At zero or below nothing is rescheduled, so the alarm chain ends here and its
                // notification is removed.
                context.getSystemService(NotificationManager.class).cancel(ForegroundNotifier.NOTIFICATION_ID);
            }
        } catch (Exception e) {
            // Failures are only logged, so an error in AppConfig or the system services does not
            // crash the receiver.
            e.printStackTrace();
        }
    }
}

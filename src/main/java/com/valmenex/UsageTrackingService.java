/*
 * Starts or stops the alarm-driven tracking loop on command. ACTION.START sets ALARM_MANAGER_COUNT
 * to 10 and arms the first UsageTrackingAlarmReceiver alarm one minute later, after which the
 * receiver rearms itself. ACTION.STOP leaves the foreground state and stops the service.
 */
package com.valmenex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import util.AppConfig;

public class UsageTrackingService extends Service {
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent.getAction().equals("ACTION.START")) {
                new AppConfig(this).putInt(10, "ALARM_MANAGER_COUNT");
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent(this, UsageTrackingAlarmReceiver.class);
                // The same target, request code and flags as the receiver's own rescheduling make
                // both refer to one alarm, so repeated starts move it rather than stack it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 60000L, pendingIntent);
            } else if (intent.getAction().equals("ACTION.STOP")) {
                stopForeground(true);
                stopSelf(startId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and it is
        // returned even for an unknown action or a caught error.
        return START_STICKY;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused; the service works only through start commands.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

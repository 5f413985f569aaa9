package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The ongoing notification shown while usage tracking runs, under the id that
 * UsageTrackingAlarmReceiver cancels when its alarm chain ends. It tells today's app usage as
 * the last sync stored it.
 */
public class ForegroundNotifier {
    public static final int NOTIFICATION_ID = 1122338855;
    private static final String CHANNEL_ID = "usage_tracking";

    /** Posted when tracking starts. */
    public static void startForegroundNotification(Context context) {
        show(context);
    }

    /** Posts the notification again, or for the first time, with the latest usage. */
    public static void show(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Usage tracking", NotificationManager.IMPORTANCE_LOW));

        int minutes = new AppConfig(context).getInt("TODAY_USAGE_SECONDS") / 60;
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("Tracking app usage: " + minutes + " min today")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}

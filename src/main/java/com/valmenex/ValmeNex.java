package com.valmenex;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import app.usage.SyncStarter;
import app.usage.UsageTrackingManager;

import util.AppConfig;

/**
 * The Playtime SDK's entry point. init keeps the application context; open starts usage tracking
 * and, while this process lives, a one-minute sync timer (the alarm receiver syncs by itself only
 * when there is no timer). The offerwall screen and its server are an ad service that is not
 * rebuilt: open shows a plain message in their place. destroy stops tracking, alarm chain included.
 */
public class ValmeNex {
    private static ValmeNex instance;

    private Context context;
    private Timer timer;
    private boolean initialized;

    public static synchronized ValmeNex getInstance() {
        if (instance == null) instance = new ValmeNex();
        return instance;
    }

    /** The app id names the tracking worker ("CHECK_USAGE_STATUS_WORKER_" + APP_ID). */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        new AppConfig(this.context).put("APP_ID", this.context.getPackageName());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public Timer getTimer() {
        return timer;
    }

    public synchronized void open(Activity activity) {
        UsageTrackingManager.startTracking(context);
        if (timer == null) {
            final Context appContext = context;
            timer = new Timer("ValmeNex-sync", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!new AppConfig(appContext).prefs.getBoolean("IS_SYNC_IN_PROGRESS", false))
                        new SyncStarter().start(appContext);
                }
            }, 0, 60000L);
        }
        Toast.makeText(activity, "Playtime offers are not available. App usage tracking is on.", Toast.LENGTH_LONG).show();
    }

    /**
     * Stops the sync timer and ends the alarm chain: UsageTrackingAlarmReceiver re-arms only while
     * ALARM_MANAGER_COUNT is positive, and at zero it cancels the notification.
     */
    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (context != null) new AppConfig(context).putInt(0, "ALARM_MANAGER_COUNT");
    }

    public synchronized void destroy() {
        if (context != null) {
            UsageTrackingManager.stopTracking(context);
            // stopTracking skips stopTimer when an earlier step fails.
            stopTimer();
        }
        context = null;
        initialized = false;
    }
}

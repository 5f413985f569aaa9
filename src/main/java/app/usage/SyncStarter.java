package app.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Calendar;

import util.AppConfig;

/**
 * Syncs today's app usage: the foreground time of all apps since midnight, as UsageStatsManager
 * reports it (nothing without usage access), stored in seconds under TODAY_USAGE_SECONDS.
 * IS_SYNC_IN_PROGRESS is set while it runs and cleared at the end, even when the query fails.
 */
public class SyncStarter {

    public void start(Context context) {
        AppConfig config = new AppConfig(context);
        config.putBoolean("IS_SYNC_IN_PROGRESS", true);
        try {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);

            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long total = 0;
            for (UsageStats stats : manager.queryAndAggregateUsageStats(midnight.getTimeInMillis(), System.currentTimeMillis()).values())
                total += stats.getTotalTimeInForeground();
            config.putInt((int) (total / 1000), "TODAY_USAGE_SECONDS");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            config.putBoolean("IS_SYNC_IN_PROGRESS", false);
        }
    }
}

/*
 * Starts and stops background usage tracking by pairing a unique periodic WorkManager job, named
 * from the configured APP_ID, with the UsageTrackingService. startTracking first asks WorkManager
 * for the job's state, enqueues the job when it is not running or enqueued, and then starts the
 * service with the START action if the system does not list it as running. stopTracking cancels
 * the same named job, stops the service, and stops the shared timer; stopTrackingService handles
 * only the service. The start and stop methods catch and print exceptions instead of throwing
 * them.
 */
package app.usage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.valmenex.ValmeNex;
import com.valmenex.UsageTrackingService;
import com.valmenex.UsageTrackingWorkManager;

import util.AppConfig;
import util.ForegroundNotifier;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class UsageTrackingManager {

    /**
     * check if [UsageTrackingService] service is running or not
     */
    public static boolean isTrackingServiceRunning(Context context) {
        // Matches by fully qualified class name against every service the ActivityManager returns;
        // Integer.MAX_VALUE puts no cap on the list length.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (UsageTrackingService.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    /**
     * @description start Usage tracking service
     * schedule the periodic worker if it is not running or enqueued, then start [UsageTrackingService]
     */
    public static void startTracking(Context context) {
        // Must match the name built in stopTracking, or cancellation would miss this job; for
        // example, APP_ID "42" gives CHECK_USAGE_STATUS_WORKER_42.
        String workName = "CHECK_USAGE_STATUS_WORKER_" + (new AppConfig(context)).get("APP_ID");
        boolean scheduled = false;

        Future<List<WorkInfo>> future = WorkManager.getInstance(context).getWorkInfosForUniqueWork(workName);
        try {
            List<WorkInfo> workInfoList;
            // Blocks the calling thread until WorkManager answers; an empty list or a thrown
            // exception leaves scheduled false.
            workInfoList = future.get();

            // only the state of the last work info decides
            for (WorkInfo workInfo: workInfoList) {
                WorkInfo.State state = workInfo.getState();

                // Each pass overwrites the flag, so the states [RUNNING, CANCELLED] end as false
                // and lead to a fresh enqueue.
                scheduled = (state == WorkInfo.State.RUNNING) | (state == WorkInfo.State.ENQUEUED);
            }

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!scheduled) {
            // KEEP leaves any existing job under this name unchanged; a newly added job runs only
            // while a network connection is available.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName,
                    ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(UsageTrackingWorkManager.class, 1, TimeUnit.MINUTES)
                            .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                            .build()
            );
        }

        try {
            if (!isTrackingServiceRunning(context)) {
                // Runs before the service is started, and only when the service is not already
                // listed as running.
                ForegroundNotifier.startForegroundNotification(context);
                Intent intent = new Intent(context, UsageTrackingService.class);

                intent.setAction("ACTION.START");
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description stop Usage tracking service
     * stop [UsageTrackingService] service and cancel periodic work manager of this service.
     */
    public static void stopTracking(Context context) {
        try {
            String workName = "CHECK_USAGE_STATUS_WORKER_" + (new AppConfig(context)).get("APP_ID");
            // Uses the same APP_ID-derived name as startTracking.
            WorkManager.getInstance(context).cancelUniqueWork(workName);
            stopTrackingService(context);

            // Runs only if the cancellation and the service stop did not throw, since all three
            // share one try block.
            ValmeNex.getInstance().stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description stop Usage tracking service
     * stop [UsageTrackingService] service
     */
    public static void stopTrackingService(Context context) {
        try {
            if (isTrackingServiceRunning(context)) {
                Intent intent = new Intent(context, UsageTrackingService.class);
                intent.setAction("ACTION.STOP");
                // On API 26 and later, the STOP action is delivered through startService for the
                // service to handle; older versions stop it directly with stopService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startService(intent);
                } else {
                    context.stopService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

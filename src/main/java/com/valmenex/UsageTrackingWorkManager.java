package com.valmenex;

import app.usage.SyncStarter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.AppConfig;

/**
 * Starts a sync unless one is flagged in progress. Unlike the alarm receiver, it does not check
 * ValmeNex state or count attempts.
 */
public class UsageTrackingWorkManager extends Worker {
    public UsageTrackingWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        Context context = getApplicationContext();

        if (!new AppConfig(context).prefs.getBoolean("IS_SYNC_IN_PROGRESS", false))
            new SyncStarter().start(getApplicationContext());

        // Always reports success, so WorkManager never retries this run.
        return ListenableWorker.Result.success(null);
    }
}

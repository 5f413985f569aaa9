/*
 * Timer task scheduled by disableViewTemporarily. It runs on the Timer's background thread, so
 * instead of touching the view it posts ReEnableViewRunnable to the activity's UI thread, and that
 * runnable re-enables the stored view.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.TimerTask;

class DisableViewTimerTask extends TimerTask {
    public final Activity activity;
    public final View view;

    public DisableViewTimerTask(FragmentActivity fragmentActivity, View view) {
        this.activity = fragmentActivity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new ReEnableViewRunnable(this));
    }
}

/*
 * Forwards taps on the task list's back arrow to the activity's onBackPressed, so the tap is
 * handled like a back press.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    public final BUD_TaskListActivity activity;

    public  BackClickListener(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

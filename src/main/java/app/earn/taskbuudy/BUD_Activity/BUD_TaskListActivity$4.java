package app.earn.taskbuudy.BUD_Activity;

import android.view.View;

class BUD_TaskListActivity$4 implements View.OnClickListener {
    public final BUD_TaskListActivity activity;

    public  BUD_TaskListActivity$4(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onClick(View view) {
        // The back arrow behaves like the system back action.
        this.activity.onBackPressed();
    }
}

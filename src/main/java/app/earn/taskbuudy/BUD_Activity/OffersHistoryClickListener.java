/*
 * Opens the offers history for logged-in users and shows the login prompt to everyone else.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

class OffersHistoryClickListener implements View.OnClickListener {
    public final BUD_TaskListActivity activity;

    public  OffersHistoryClickListener(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onClick(View view) {
        if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            // BUD_AllPointHistoryActivity receives type "11" and the title as extras. Login state
            // is read from the "isLogin" preference flag.
            this.activity.startActivity(new Intent(this.activity, BUD_AllPointHistoryActivity.class).putExtra("type", "11").putExtra("title", "Offers History"));
        } else {
            BUD_CommonMethod.showLoginRequiredDialog(this.activity);
        }
    }
}

package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

class WalletClickListener implements View.OnClickListener {
    public final BUD_TaskListActivity activity;

    public  WalletClickListener(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onClick(View view) {
        // The wallet opens only for logged-in users; others get the login prompt. Login is read
        // through BUD_SharePreference here.
        if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            this.activity.startActivity(new Intent(this.activity, BUD_WalletActivity.class));
        } else {
            BUD_CommonMethod.showLoginRequiredDialog(this.activity);
        }
    }
}

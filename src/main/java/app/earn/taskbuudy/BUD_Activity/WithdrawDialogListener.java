package app.earn.taskbuudy.BUD_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

/**
 * Closes the withdraw dialog, unless the host is already finishing. When closeActivity is true,
 * the rating dialog is shown afterwards.
 */
public final class WithdrawDialogListener implements View.OnClickListener {

    public final BUD_WithdrawOptionsSubListActivity activity;
    public final boolean closeActivity;
    public final Activity hostActivity;
    public final Dialog dialog;

    public WithdrawDialogListener(BUD_WithdrawOptionsSubListActivity activity, boolean closeActivity, BUD_WithdrawOptionsSubListActivity hostActivity, Dialog dialog) {
        this.activity = activity;
        this.closeActivity = closeActivity;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (closeActivity) {
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
            BUD_CommonMethod.showRatingDialog(activity);
        } else {
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }
}

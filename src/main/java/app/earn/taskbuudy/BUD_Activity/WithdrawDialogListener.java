/*
 * Both branches dismiss the dialog only while the host is not finishing. The constructor types
 * both activity and hostActivity as the sub-list activity; hostActivity is used only for the
 * isFinishing check, and activity only for the rating dialog.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

/**
 * Closes the withdraw dialog, unless the host is already finishing. When showRating is true,
 * the rating dialog is shown afterwards.
 */
public final class WithdrawDialogListener implements View.OnClickListener {

    public final BUD_WithdrawOptionsSubListActivity activity;
    public final boolean showRating;
    public final Activity hostActivity;
    public final Dialog dialog;

    public WithdrawDialogListener(BUD_WithdrawOptionsSubListActivity activity, boolean showRating, BUD_WithdrawOptionsSubListActivity hostActivity, Dialog dialog) {
        this.activity = activity;
        this.showRating = showRating;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (showRating) {
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
            // Runs even when the host is finishing and the dismiss was skipped.
            BUD_CommonMethod.showRatingDialog(activity);
        } else {
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }
}

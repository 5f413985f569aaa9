/*
 * Close-button handler of the update dialog from showAdDialog. It dismisses the dialog only while
 * the owning activity is not finishing, so no dismiss is attempted on a window that is being torn
 * down.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

class DismissDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(FragmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.isFinishing()) {
            this.dialog.dismiss();
        }
    }
}

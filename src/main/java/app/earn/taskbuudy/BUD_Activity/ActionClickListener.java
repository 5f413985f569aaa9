/*
 * Handles taps on buttons inside dialogs, and the type field picks one of three actions. Types 0
 * and 1 come from the first constructor: they close the dialog unless the host activity is
 * finishing, then read the target activity's responseModel to choose between a fixed screen and a
 * screen-number route. The fragment constructor always sets type 2. That lands in the default
 * branch, which closes the dialog and follows the gift model's screen number.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_GiveawayGiftModel;
import app.earn.taskbuudy.BUD_Fragments.GiveawayFragment;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 selects the scan-and-pay path and 1 the withdraw sub-list path. Every other value,
     * including the 2 set by the fragment constructor, selects the giveaway path.
     */
    public final int type;
    /**
     * target and data are plain Objects that onClick casts according to type, so pairing a type
     * with the wrong objects throws ClassCastException on the tap.
     */
    public final Object target;
    public final Object data;
    public final Dialog dialog;

    /**
     * Used for types 0 and 1. hostActivity is kept in data and is read only to check isFinishing
     * before the dismiss.
     */
    public ActionClickListener(AppCompatActivity target, AppCompatActivity hostActivity, Dialog dialog, int type) {
        this.type = type;
        this.target = target;
        this.data = hostActivity;
        this.dialog = dialog;
    }

    public ActionClickListener(GiveawayFragment fragment, Dialog dialog, BUD_GiveawayGiftModel model) {
        this.type = 2;
        this.target = fragment;
        this.dialog = dialog;
        this.data = model;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                BUD_ScanAndPayActivity activity = (BUD_ScanAndPayActivity) target;
                // When the host is finishing the dismiss is skipped, but navigation below still
                // runs.
                if (!((Activity) data).isFinishing()) {
                    dialog.dismiss();
                }
                // Only the exact value "1" opens the task list. Empty, null or any other value
                // falls back to the screen-number route.
                if (!BUD_CommonMethod.isEmptyOrNull(activity.responseModel.getIsTaskVisible()) && activity.responseModel.getIsTaskVisible().equals("1")) {
                    activity.startActivity(new Intent(activity, BUD_TaskListActivity.class));
                } else {
                    BUD_CommonMethod.navigateByScreenType(activity, activity.responseModel.getIsTaskVisibleScreenNo(), "", "", "", "");
                }
                break;
            case 1:
                BUD_WithdrawOptionsSubListActivity subListActivity = (BUD_WithdrawOptionsSubListActivity) target;
                if (!((Activity) data).isFinishing()) {
                    dialog.dismiss();
                }
                if (!BUD_CommonMethod.isEmptyOrNull(subListActivity.responseModel.getIsTaskVisible()) && subListActivity.responseModel.getIsTaskVisible().equals("1")) {
                    Intent intent = new Intent(subListActivity, BUD_HomeActivity.class);
                    // The "type" extra of "reward" goes to the home screen.
                    intent.putExtra("type", "reward");
                    subListActivity.startActivity(intent);
                } else {
                    BUD_CommonMethod.navigateByScreenType(subListActivity, subListActivity.responseModel.getIsTaskVisibleScreenNo(), "", "", "", "");
                }
                break;
            default:
                GiveawayFragment fragment = (GiveawayFragment) target;
                BUD_GiveawayGiftModel model = (BUD_GiveawayGiftModel) data;
                // Any exception from dismissal or navigation is printed and swallowed, so the tap
                // simply ends.
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // With an empty or null screen number the tap only closes the dialog.
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getScreenNo())) {
                        BUD_CommonMethod.navigateByScreenType(fragment.getActivity(), model.getScreenNo(), "", "", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

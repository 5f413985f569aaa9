/*
 * Validates the account text typed into a withdraw dialog and starts BUD_RedeemWalletPointsAsync
 * for the chosen entry of activity.withdrawList. The sub-list's "type" extra picks the check: "1"
 * uses the shared phone pattern, and other types use the entry's own regex. A valid entry records
 * selectedPosition, closes the dialog and sends the request; anything else shows an "is Invalid!"
 * message and leaves the dialog open.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_RedeemWalletPointsAsync;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

import java.util.regex.Pattern;

public final class RedeemClickListener implements View.OnClickListener {

    public final BUD_WithdrawOptionsSubListActivity activity;
    public final EditText input;
    /**
     * Index into activity.withdrawList for the entry whose id, type, hint and regex are used.
     */
    public final int position;
    public final Dialog dialog;

    public RedeemClickListener(BUD_WithdrawOptionsSubListActivity activity, EditText input, int position, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // Ignore taps that come within a second of the previous one
            if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
                return;
            }
            // Stored before validation, so a rejected tap also blocks the next second of taps.
            activity.lastClickTime = SystemClock.elapsedRealtime();

            // A missing "type" extra makes getStringExtra return null, so equals throws and the
            // outer catch swallows it.
            boolean isPointBased = activity.getIntent().getStringExtra("type").equals("1");

            // For type "1", input of any length other than 10 after trimming skips both branches
            // and reaches the final invalid message.
            if (isPointBased && input.getText().toString().trim().length() == 10) {

                String inputText = input.getText().toString().trim();
                boolean isValidPhone = BUD_CommonMethod.phonePattern.matcher(inputText).matches();

                if (!isValidPhone) {
                    BUD_CommonMethod.showMessageDialog(
                            activity,
                            activity.getString(R.string.oops),
                            activity.withdrawList.get(position).getHintName() + " is Invalid!",
                            false
                    );
                    return;
                }

                // Recorded on the activity before the request starts, pointing at the entry being
                // redeemed.
                activity.selectedPosition = position;
                dialog.dismiss();

                new BUD_RedeemWalletPointsAsync(
                        activity,
                        activity.withdrawList.get(position).getId(),
                        activity.withdrawList.get(position).getType(),
                        input.getText().toString().trim()
                );

            } else if (!activity.getIntent().getStringExtra("type").equals("1") &&
                    Pattern.matches(activity.withdrawList.get(position).getRegxPatten(), input.getText().toString().trim())) {

                activity.selectedPosition = position;
                dialog.dismiss();

                new BUD_RedeemWalletPointsAsync(
                        activity,
                        activity.withdrawList.get(position).getId(),
                        activity.withdrawList.get(position).getType(),
                        input.getText().toString().trim()
                );

            } else {

                BUD_CommonMethod.showMessageDialog(
                        activity,
                        activity.getString(R.string.oops),
                        activity.withdrawList.get(position).getHintName() + " is Invalid!",
                        false
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Closes a dialog when a view is tapped; every dialogId ends in dismiss, and the id only changes
 * the guards around it. Ids 0–2 and 8–10 skip a null dialog, and 3 and 6 also catch and print
 * exceptions thrown by dismiss. Ids 4, 5, 7, 11–13 and any other value call dismiss directly,
 * which needs a non-null dialog or throws NullPointerException.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Only decides which guard is used. No id changes what happens after the dialog closes.
     */
    public final int dialogId;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int dialogId) {
        this.dialogId = dialogId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (dialogId) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 3:
                if (dialog != null) {
                    // The exception is printed and swallowed, so the tap does nothing more.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 9:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 10:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            default:
                // Unlisted ids, such as negative numbers or values above 13, get the unguarded
                // dismiss.
                dialog.dismiss();
                break;
        }
    }
}

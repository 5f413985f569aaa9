/*
 * Dismiss listener of the rating dialog: nulls the shared ratingDialog field, so showRatingDialog
 * builds a fresh one on the next call.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.content.DialogInterface;

class ClearRatingDialogListener implements DialogInterface.OnDismissListener {
    ClearRatingDialogListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BUD_CommonMethod.ratingDialog = null;
    }
}

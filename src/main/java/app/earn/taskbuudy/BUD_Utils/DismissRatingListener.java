/*
 * Maybe-later handler: dismisses the shared rating dialog, whose dismiss listener then clears the
 * field.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.view.View;

class DismissRatingListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BUD_CommonMethod.ratingDialog.dismiss();
    }
}

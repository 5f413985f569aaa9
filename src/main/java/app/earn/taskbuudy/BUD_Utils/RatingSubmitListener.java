/*
 * Submit handler of the rating dialog. At 4 stars or more it dismisses the dialog, increments the
 * stored count of store redirects, marks a review as given, and opens this app's store page. If no
 * app handles market links, it falls back to the web listing over http. Below 4 it does nothing,
 * except show a toast when no star is selected.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.willy.ratingbar.RotationRatingBar;

class RatingSubmitListener implements View.OnClickListener {
    public final RotationRatingBar ratingBar;
    public final Context context;

    public RatingSubmitListener(RotationRatingBar ratingBar, Context context) {
        this.ratingBar = ratingBar;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        float rating = ratingBar.getRating();
        if (!(rating < 4.0f)) {
            BUD_CommonMethod.ratingDialog.dismiss();
            BUD_SharePreference.getInstance().putInt("ratePopupMoveToPlayStoreCount", BUD_SharePreference.getInstance().getInt("ratePopupMoveToPlayStoreCount") + 1);
            BUD_SharePreference.getInstance().putBoolean("isReviewGiven", true);
            String myPackageName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackageName)));
            } catch (ActivityNotFoundException unused) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + myPackageName)));
            }
        } else if (ratingBar.getRating() <= 0.0f) {
            BUD_CommonMethod.showToast(context, "Please select rating stars");
        }
    }
}

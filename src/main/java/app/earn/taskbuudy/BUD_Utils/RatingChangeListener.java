/*
 * Runs on every rating change. Below 4 stars the message and maybe-later texts show and submit is
 * hidden; at 4 or more only submit shows. Example: 3.5 shows the message and later texts, and 4.0
 * shows submit. INVISIBLE keeps each text's layout space.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.view.View;
import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;

class RatingChangeListener implements BaseRatingBar.OnRatingChangeListener {
    public final TextView txtMessage;
    public final TextView txtSubmit;
    public final TextView txtMayBeLater;

    public RatingChangeListener(TextView txtMessage, TextView txtSubmit, TextView txtMayBeLater) {
        this.txtMessage = txtMessage;
        this.txtSubmit = txtSubmit;
        this.txtMayBeLater = txtMayBeLater;
    }

    @Override
    public final void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        this.txtMessage.setVisibility(rating < 4.0f ? View.VISIBLE : View.INVISIBLE);
        this.txtSubmit.setVisibility(rating < 4.0f ? View.INVISIBLE : View.VISIBLE);
        this.txtMayBeLater.setVisibility(rating >= 4.0f ? View.INVISIBLE : View.VISIBLE);
    }
}

package app.earn.taskbuudy.BUD_Utils;

import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;

class RatingChangeListener implements BaseRatingBar.OnRatingChangeListener {
    public final TextView textView;
    public final TextView txtSubmit;
    public final TextView txtMayBeLater;

    public RatingChangeListener(TextView txtMessage, TextView txtSubmit, TextView txtMayBeLater) {
        this.textView = txtMessage;
        this.txtSubmit = txtSubmit;
        this.txtMayBeLater = txtMayBeLater;
    }

    /**
     * The message and Later always share one visibility, and Submit always has the other. The
     * switch happens at exactly 4.0 stars.
     */
    @Override
    public final void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        TextView textView = this.textView;
        boolean z = false;
        textView.setVisibility(rating < 4.0f ? 0 : 4);
        TextView textView2 = this.txtSubmit;
        int i = 0;
        if (rating < 4.0f) {
            i = 4;
        }
        textView2.setVisibility(i);
        TextView textView3 = this.txtMayBeLater;
        if (rating >= 4.0f) {
            z = true;
        }
        textView3.setVisibility(z ? 4 : 0);
    }
}

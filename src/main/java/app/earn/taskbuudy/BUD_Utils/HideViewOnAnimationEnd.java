/*
 * Listener for the rating dialog's hand hint. When the shake animation ends, the image is set to
 * GONE, so the hint plays once and then gives up its layout space.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideViewOnAnimationEnd implements Animation.AnimationListener {
    public final ImageView view;

    public HideViewOnAnimationEnd(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

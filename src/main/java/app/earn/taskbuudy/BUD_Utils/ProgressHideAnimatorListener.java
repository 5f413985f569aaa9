/*
 * Animator listener added in loadAdMedia. It hides the progress bar when the Lottie animation
 * starts and ignores end, cancel and repeat. Repeats do not trigger another start, and a null
 * progress bar is skipped.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;

class ProgressHideAnimatorListener implements Animator.AnimatorListener {
    public final ProgressBar progressBar;

    public ProgressHideAnimatorListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}

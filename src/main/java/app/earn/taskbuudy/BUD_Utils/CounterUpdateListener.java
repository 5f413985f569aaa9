/*
 * Update listener for animateCounter. Each frame writes the animator's current value, an Integer
 * from ValueAnimator.ofInt, into the text view as plain digits.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView counterView;

    public CounterUpdateListener(TextView counterView) {
        this.counterView = counterView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.counterView.setText(valueAnimator.getAnimatedValue().toString());
    }
}

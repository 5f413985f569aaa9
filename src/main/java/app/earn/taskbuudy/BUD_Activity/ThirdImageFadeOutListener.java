/*
 * Keeps the third image's fade-out running: each time the animation ends, the same Animation
 * object is started again on the view, so the fade-out never stops.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ThirdImageFadeOutListener extends BUD_OnBordingScreen.AnimationListenerAdapter {
        public final View view;

        public ThirdImageFadeOutListener(ImageView view) {
            this.view = view;
        }

        // Restart the same fade-out so it keeps looping
        @Override
        public final void onAnimationEnd(Animation animation) {
            view.startAnimation(animation);
        }
    }

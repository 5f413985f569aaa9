/*
 * Listener for the first image's fade-in; its end callback does nothing, so the image simply stays
 * shown.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.view.animation.Animation;

class FirstImageFadeListener extends BUD_OnBordingScreen.AnimationListenerAdapter {
        @Override
        public final void onAnimationEnd(Animation animation) {
        }
    }

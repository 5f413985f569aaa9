/*
 * Runs once the third image's fade-in has played all its repeats, then starts a fade-out from
 * opaque to transparent with the same 3000 ms duration and 1000 repeats.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class ThirdImageFadeInListener extends BUD_OnBordingScreen.AnimationListenerAdapter {
        public final ShowThirdImageTask task;

        public ThirdImageFadeInListener(ShowThirdImageTask task) {
            this.task = task;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(3000);
            fadeOut.setRepeatCount(1000);
            // The fade-out listener restarts this same animation each time it ends, so the image
            // keeps fading out indefinitely.
            fadeOut.setAnimationListener(new ThirdImageFadeOutListener(task.screen.thirdImage));
            task.screen.thirdImage.startAnimation(fadeOut);
        }
    }

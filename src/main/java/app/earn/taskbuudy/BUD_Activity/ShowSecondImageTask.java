/*
 * Delayed task that makes the second onboarding image visible and starts its repeating fade-in;
 * the listener it passes does nothing when the fade ends.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.widget.ImageView;

class ShowSecondImageTask implements Runnable {
        public final BUD_OnBordingScreen screen;

        public ShowSecondImageTask(BUD_OnBordingScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void run() {
            screen.secondImage.setVisibility(ImageView.VISIBLE);
            BUD_OnBordingScreen.fadeIn(screen.secondImage, new SecondImageFadeListener());
        }
    }

/*
 * Delayed task that makes the third image visible and fades it in, passing itself to the listener
 * so the listener can reach the screen and chain a fade-out.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.widget.ImageView;

class ShowThirdImageTask implements Runnable {
        public final BUD_OnBordingScreen screen;

        public ShowThirdImageTask(BUD_OnBordingScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void run() {
            screen.thirdImage.setVisibility(ImageView.VISIBLE);
            BUD_OnBordingScreen.fadeIn(screen.thirdImage, new ThirdImageFadeInListener(this));
        }
    }

/*
 * Advances the onboarding pager one page per run, cycling through pages 0, 1 and 2 by resetting
 * the shared counter once it reaches 3.
 */
package app.earn.taskbuudy.BUD_Activity;

class AutoPageTask implements Runnable {
        public final BUD_OnBordingScreen screen;

        public AutoPageTask(BUD_OnBordingScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void run() {
            if (screen.currentPage == 3)
                screen.currentPage = 0;

            screen.viewPager.setCurrentItem(screen.currentPage++, true);
        }
    }

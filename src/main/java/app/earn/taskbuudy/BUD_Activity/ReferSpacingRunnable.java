/*
 * Sets the referral field's letter spacing from its current text: 0.2 em when it holds any
 * characters and 0 when it is empty, so a typed code appears spaced out.
 */
package app.earn.taskbuudy.BUD_Activity;

class ReferSpacingRunnable implements Runnable {
        public final ReferTextWatcher watcher;
        public ReferSpacingRunnable(ReferTextWatcher watcher) {
            this.watcher = watcher;
        }
        // Widen the letter spacing while the referral field has text
        @Override
        public final void run() {
            watcher.activity.referEditText.setLetterSpacing(
                    watcher.activity.referEditText.getText().toString().length() > 0
                            ? 0.2f
                            : 0.0f);
        }
    }

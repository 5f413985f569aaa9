/*
 * Skip button handler that records "isOnBoding" as true in preferences, opens
 * BUD_PermissionActivity and finishes the onboarding screen, whose onDestroy then cancels the page
 * timer.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

class SkipClickListener implements View.OnClickListener {
        public final BUD_OnBordingScreen screen;

        public SkipClickListener(BUD_OnBordingScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void onClick(View view) {
            BUD_SharePreference.getInstance().putBoolean("isOnBoding", Boolean.TRUE);
            Intent intent = new Intent(screen, BUD_PermissionActivity.class);
            screen.startActivity(intent);
            screen.finish();
        }
    }

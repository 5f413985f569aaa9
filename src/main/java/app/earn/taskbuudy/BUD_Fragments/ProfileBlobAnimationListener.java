package app.earn.taskbuudy.BUD_Fragments;

import android.view.animation.Animation;

import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

class ProfileBlobAnimationListener implements Animation.AnimationListener {
    public final ProfileFragment fragment;

    public ProfileBlobAnimationListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    // Keeps replaying the animation while the user is logged out
    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag is checked at every end, so logging in stops the loop after the current pass.
        // It reads the same BUD_SharePreference flag as the fragment's layout choice.
        if (!BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            this.fragment.animatedView.startAnimation(this.fragment.fadeAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

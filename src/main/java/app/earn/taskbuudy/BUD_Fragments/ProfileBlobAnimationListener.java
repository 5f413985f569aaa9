package app.earn.taskbuudy.BUD_Fragments;

import android.view.animation.Animation;

import androidx.fragment.app.PreferenceHelper;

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
        // It reads PreferenceHelper, while the fragment's layout choice reads BUD_SharePreference.
        if (!PreferenceHelper.getBoolean("isLogin")) {
            this.fragment.animatedView.startAnimation(this.fragment.fadeAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

package app.earn.taskbuudy.BUD_Fragments;

import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

class ProfileLogoutClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileLogoutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // This listener only opens the confirmation dialog. Nothing is cleared here.
            BUD_CommonMethod.showExitConfirmDialog(this.fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

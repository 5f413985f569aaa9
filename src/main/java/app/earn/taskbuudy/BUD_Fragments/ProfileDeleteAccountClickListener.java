/*
 * Click handler for the profile's delete-account row. It passes the fragment's host activity to
 * BUD_CommonMethod.showDeleteAccountDialog, and any exception thrown there is caught and printed
 * instead of reaching the caller.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.view.View;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

class ProfileDeleteAccountClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileDeleteAccountClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            BUD_CommonMethod.showDeleteAccountDialog(this.fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

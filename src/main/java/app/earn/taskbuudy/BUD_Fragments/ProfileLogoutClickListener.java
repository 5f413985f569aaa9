/*
 * Logout row handler that passes the host activity to BUD_CommonMethod.logoutAndRestart and prints
 * any exception instead of rethrowing it. ProfileFragment shows this row only when "isLogin" is
 * true.
 */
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
            BUD_CommonMethod.logoutAndRestart(this.fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

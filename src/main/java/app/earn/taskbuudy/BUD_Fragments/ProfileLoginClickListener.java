/*
 * Login button handler for the logged-out layout; it starts BUD_LoginActivity from the fragment.
 * Any exception from startActivity, such as the fragment not being attached, is caught and
 * printed, so the tap then does nothing.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;

class ProfileLoginClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileLoginClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), BUD_LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

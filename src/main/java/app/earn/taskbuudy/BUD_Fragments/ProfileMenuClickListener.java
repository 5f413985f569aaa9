/*
 * Menu button handler that toggles the start-side drawer of the host BUD_HomeActivity.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.view.View;

import androidx.core.view.GravityCompat;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;

class ProfileMenuClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileMenuClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast sits outside the try, so a host that is not BUD_HomeActivity throws
        // ClassCastException to the caller. A null host passes the cast and fails inside the try
        // instead, where it is only printed.
        BUD_HomeActivity activity = (BUD_HomeActivity) this.fragment.getActivity();
        try {
            // Toggle the home drawer
            if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                activity.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                activity.drawerLayout.openDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

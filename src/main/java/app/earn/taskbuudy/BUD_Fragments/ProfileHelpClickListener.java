/*
 * Tapping the row with id policyLayout lands here and starts BUD_HelpQAActivity from the fragment,
 * using the host activity as context and passing no extras.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Activity.BUD_HelpQAActivity;

class ProfileHelpClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileHelpClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), BUD_HelpQAActivity.class));
    }
}

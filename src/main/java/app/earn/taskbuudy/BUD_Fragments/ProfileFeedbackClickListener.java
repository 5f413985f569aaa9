/*
 * Opens BUD_FeedbackActivity when the feedback row is tapped, starting it from the fragment with
 * the host activity as context.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Activity.BUD_FeedbackActivity;

class ProfileFeedbackClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileFeedbackClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The extra key is the lower-case "title", so the opened activity must read that exact
        // key.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), BUD_FeedbackActivity.class).putExtra("title", "Give Feedback"));
    }
}

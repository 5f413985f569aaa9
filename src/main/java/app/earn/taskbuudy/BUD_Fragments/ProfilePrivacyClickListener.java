/*
 * Opens BUD_WebViewActivity on the privacy policy, with the URL taken from the cached "HomeData"
 * object and the title from a string resource.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Activity.BUD_WebViewActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

class ProfilePrivacyClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfilePrivacyClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), BUD_WebViewActivity.class);
        // "HomeData" is deserialized anew on each click instead of using the fragment's homeData
        // field, so the URL reflects whatever is stored at tap time.
        intent.putExtra("URL", BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class).getPrivacyPolicy());
        intent.putExtra("Title", this.fragment.getResources().getString(R.string.bud_privacy_title));
        // The keys "URL", "Title" and "Source" are case-sensitive and must match what
        // BUD_WebViewActivity reads.
        intent.putExtra("Source", "UserConsent");
        this.fragment.startActivity(intent);
    }
}

/*
 * Opens the privacy policy in BUD_WebViewActivity. The URL comes from the home data JSON cached in
 * preferences under "HomeData", and the page is given the privacy title and the source
 * "UserConsent".
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

class PrivacyPolicyClickListener implements View.OnClickListener {
    public final Activity activity;

    public PrivacyPolicyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent in = new Intent(activity, BUD_WebViewActivity.class);
            // Any failure reading or parsing the cached data, or starting the activity, is caught
            // and printed, and no page opens.
            BUD_MainResponseModel homeData = new Gson().fromJson(BUD_SharePreference.getInstance().getString("HomeData"),
                    BUD_MainResponseModel.class);
            in.putExtra("URL", homeData.getPrivacyPolicy());
            in.putExtra("Title", activity.getResources().getString(R.string.txt_privacy_policy));
            in.putExtra("Source", "UserConsent");
            activity.startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the profile reply. It closes the dialog, then decrypts and parses the reply into a
 * BUD_UserProfileModel. On status "1" it saves the user details as JSON and the earned points in
 * shared preferences, then refreshes the home activity. Status "0" and "2" both show the server
 * message, and "5" logs out and restarts. Token rotation and the in-app event trigger follow the
 * same pattern as the package's other reply handlers.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_UserProfileModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BUD_GetProfileCallback implements Callback<BUD_ApisResponse> {
    public final Activity activity;
    public final BUD_GetProfileAsync request;

    public BUD_GetProfileCallback(BUD_GetProfileAsync async, FragmentActivity fragmentActivity) {
        this.request = async;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        BUD_ApisResponse apiMain = (BUD_ApisResponse) response.body();
        try {
            BUD_CommonMethod.dismissLoadingDialog();
            BUD_UserProfileModel detailsResp = new Gson().fromJson(new String(this.request.cipher.decrypt(apiMain.getEncrypt())), BUD_UserProfileModel.class);
            if (detailsResp.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(this.activity);
                return;
            }
            if (!BUD_CommonMethod.isEmptyOrNull(detailsResp.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", detailsResp.getUserToken());
            }
            if (detailsResp.getStatus().equals("1")) {
                // The details object is stored re-serialised by Gson under UserDetails. The earned
                // points come from inside those details, not from the top level of the reply as in
                // the point history handler.
                BUD_SharePreference.getInstance().putString("UserDetails", new Gson().toJson(detailsResp.getUserDetails()));
                BUD_SharePreference.getInstance().putString("EarnedPoints", detailsResp.getUserDetails().getEarningPoint());
                // Only the home activity is refreshed; on any other host the values above are
                // still saved.
                if (this.activity instanceof BUD_HomeActivity) {
                    ((BUD_HomeActivity) this.activity).updateProfile(detailsResp);
                }
            } else if (detailsResp.getStatus().equals("0")) {
                BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), detailsResp.getMessage(), false);
            } else if (detailsResp.getStatus().equals("2")) {
                // Here "2" is treated as an error, unlike the list handlers where it binds data.
                BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), detailsResp.getMessage(), false);
            }
            if (!BUD_CommonMethod.isEmptyOrNull(detailsResp.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(detailsResp.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        BUD_CommonMethod.dismissLoadingDialog();
        // A cancelled call stays silent apart from closing the dialog.
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

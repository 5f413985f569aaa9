/*
 * Handles the giveaway list reply. It closes the loading dialog, decrypts the response's encrypted
 * field with the cipher of the request that queued it, and parses the text with Gson into a
 * BUD_GiveawayGiftModel. The status string then picks the action: "5" logs the user out and
 * restarts, "1" and "2" hand the model to the home activity's giveaway fragment, and "0" shows the
 * server message. For every status other than "5", a non-empty token in the reply replaces the
 * stored one, and a non-empty in-app event name is passed to Firebase In-App Messaging.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_GiveawayGiftModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BUD_GetGiveawayGiftListCallback implements Callback<BUD_ApisResponse> {
    public final Activity activity;
    public final BUD_GetGiveawayGiftListAsync request;

    public BUD_GetGiveawayGiftListCallback(BUD_GetGiveawayGiftListAsync async, FragmentActivity fragmentActivity) {
        this.request = async;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        BUD_ApisResponse apiMain = (BUD_ApisResponse) response.body();
        try {
            BUD_CommonMethod.dismissLoadingDialog();
            // Decryption and parsing sit inside the try, so a missing body, an unreadable payload
            // or a null status ends in the catch and shows the timeout message.
            BUD_GiveawayGiftModel detailsResp = new Gson().fromJson(new String(this.request.cipher.decrypt(apiMain.getEncrypt())), BUD_GiveawayGiftModel.class);
            // Returning here skips both the token update and the in-app event below.
            if (detailsResp.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(this.activity);
                return;
            }
            if (!BUD_CommonMethod.isEmptyOrNull(detailsResp.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", detailsResp.getUserToken());
            }
            if (detailsResp.getStatus().equals("1")) {
                // Other hosts get no UI update for a success status, but the token update and
                // in-app event still run.
                if (this.activity instanceof BUD_HomeActivity) {
                    ((BUD_HomeActivity) this.activity).giveawayFragment.bindGiftData(detailsResp);
                }
            } else if (detailsResp.getStatus().equals("0")) {
                BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), detailsResp.getMessage(), false);
            } else if (detailsResp.getStatus().equals("2")) {
                if (this.activity instanceof BUD_HomeActivity) {
                    ((BUD_HomeActivity) this.activity).giveawayFragment.bindGiftData(detailsResp);
                }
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
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

/*
 * Registers the Google account with the server in one encrypted request sent by the constructor.
 * The body joins the account fields and referral code of the BUD_ApiRequestModel with the stored
 * session, counters and device data. onResponseExecuted decrypts the reply and stores any new
 * token. On status "1" it writes the login prefs and then shows the success dialog, while "0" or
 * "2" shows the server's message.
 */
package app.earn.taskbuudy.BUD_Async;

import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApiRequestModel;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_UserProfileModel;
import app.earn.taskbuudy.BUD_Utils.BUD_AESCipher;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the Google account in with the server, together with the referral code typed on the login
 * screen. A successful reply logs the user in (isLogin, userId, userToken, UserDetails,
 * EarnedPoints) and shows the login-success dialog, whose Continue opens home.
 */
public class BUD_SigninAsync {

    /**
     * A BUD_LoginActivity, since the success dialog's Continue calls back into it.
     */
    public final BUD_LoginActivity activity;
    public final BUD_AESCipher cipher;

    public BUD_SigninAsync(BUD_LoginActivity activity, BUD_ApiRequestModel request) {
        this.activity = activity;
        this.cipher = new BUD_AESCipher();
        try {
            // Dismissed in the catch, in onFailure and at the start of onResponseExecuted.
            BUD_CommonMethod.showLoadingDialog(activity);

            // Profile fields come straight from the request; a null value leaves its key out,
            // because JSONObject.put removes a key whose value is null.
            JSONObject param = new JSONObject();
            param.put("emailId", request.getEmailId());
            param.put("firstName", request.getFirstName());
            param.put("lastName", request.getLastName());
            param.put("profileImage", request.getProfileImage());
            param.put("referralCode", request.getReferralCode());
            // Whatever userId and token are stored before sign-in are sent as well.
            param.put("userId", BUD_SharePreference.getInstance().getString("userId"));
            param.put("token", BUD_SharePreference.getInstance().getString("userToken"));
            param.put("adId", BUD_SharePreference.getInstance().getString("AdID"));
            param.put("model", Build.MODEL);
            param.put("os", Build.VERSION.RELEASE);
            param.put("appVer", BUD_SharePreference.getInstance().getString("AppVersion"));
            param.put("totalOpen", BUD_SharePreference.getInstance().getInt("totalOpen"));
            param.put("todayOpen", BUD_SharePreference.getInstance().getInt("todayOpen"));
            param.put("playStore", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            param.put("androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // Sent inside the encrypted body and as the plain argument of the call.
            int randomNum = BUD_CommonMethod.getRandomId();
            param.put("RANDOM", randomNum);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The token and random number go in the clear; the body is the encrypted JSON made
            // URL-safe by encode.
            Call<BUD_ApisResponse> call = apiService.signIn(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNum), BUD_AESCipher.encode(cipher.encrypt(param.toString())));
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    // For an HTTP error status body() is null, which leads to the generic message.
                    onResponseExecuted(response.body());
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    BUD_CommonMethod.dismissLoadingDialog();
                    // A cancelled call shows no dialog.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Nothing was sent and no message shows.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * A null body, or a reply that fails to decrypt or parse, ends in the catch with the failed
     * call's message, and the user stays logged out.
     */
    public void onResponseExecuted(BUD_ApisResponse response) {
        try {
            // Closed before parsing, so an unreadable reply still clears the dialog.
            BUD_CommonMethod.dismissLoadingDialog();
            BUD_UserProfileModel model = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), BUD_UserProfileModel.class);
            // Status "5" logs out and restarts before any pref is written.
            if (model.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(activity);
                return;
            }
            // The token is stored for any status except "5", even when the sign-in is refused.
            if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
            }
            if (model.getStatus().equals("1")) {
                // All session prefs are written before the dialog opens, so home, reached from
                // Continue, reads the new session.
                BUD_SharePreference.getInstance().putBoolean("isLogin", true);
                BUD_SharePreference.getInstance().putString("userId", model.getUserId());
                // Serialised with Gson, so it can be read back into BUD_UserProfileDetails.
                BUD_SharePreference.getInstance().putString("UserDetails", new Gson().toJson(model.getUserDetails()));
                // Left unchanged when the reply has no details or an empty balance, so a previous
                // EarnedPoints value stays.
                if (model.getUserDetails() != null && !BUD_CommonMethod.isEmptyOrNull(model.getUserDetails().getEarningPoint())) {
                    BUD_SharePreference.getInstance().putString("EarnedPoints", model.getUserDetails().getEarningPoint());
                }
                // Continue on this dialog calls activity.goToWelcomeActivity().
                BUD_CommonMethod.showLoginDialog(activity);
            } else if (model.getStatus().equals("0") || model.getStatus().equals("2")) {
                // No login prefs are written on this branch; statuses outside "0", "1", "2" and
                // "5" show nothing.
                BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), model.getMessage(), false);
            }
            if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp())) {
                // Fires for every status except "5", unless an earlier step threw.
                FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached if a pref write or the login dialog throws, possibly after isLogin was
            // already set.
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

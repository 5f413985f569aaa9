/*
 * Sends one encrypted dailyLoginBonus request as soon as it is constructed and hands the decrypted
 * reply to BUD_15DayLoginActivity. The constructor shows a dialog, builds a JSON body of user,
 * device and open-count values plus claimDay and a random id, then encrypts, encodes and enqueues
 * it. The callbacks either show a failure dialog or pass the reply to onResponseExecuted. Both
 * paths close the dialogs through dismissDialogs first, and a reply may replace the stored
 * userToken and EarnedPoints.
 */
package app.earn.taskbuudy.BUD_Async;

import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_15DayLoginActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_EverydayBonusModel;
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
 * The daily login bonus: with an empty claimDay it only reads the fifteen days, with a day id it
 * claims that day. Either answer goes to BUD_15DayLoginActivity.setDailyBonus.
 */
public class BUD_DailyLoginBonusAsync {

    public final BUD_15DayLoginActivity activity;
    public final BUD_AESCipher cipher;
    public final boolean isClaim;

    public BUD_DailyLoginBonusAsync(BUD_15DayLoginActivity activity, String claimDay) {
        this.activity = activity;
        // One cipher instance serves both directions: it encrypts the request here and decrypts
        // its reply in onResponseExecuted.
        this.cipher = new BUD_AESCipher();
        // A null claimDay and an empty one both make a read.
        this.isClaim = !BUD_CommonMethod.isEmptyOrNull(claimDay);
        try {
            // A claim shows the "Please wait..." dialog, a read the loading dialog; the answer
            // dismisses both.
            if (isClaim) {
                BUD_CommonMethod.showPleaseWaitDialog(activity);
            } else {
                BUD_CommonMethod.showLoadingDialog(activity);
            }

            JSONObject param = new JSONObject();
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
            // The ternary keeps the key present: JSONObject.put with a null value removes the key,
            // so a null claimDay is sent as "" rather than dropped.
            param.put("claimDay", isClaim ? claimDay : "");

            // Sent inside the encrypted body and as the plain argument of the call.
            int randomNum = BUD_CommonMethod.getRandomId();
            param.put("RANDOM", randomNum);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The token goes both as the plain form field and inside the encrypted body; the body
            // is encrypted first and then encoded into text for the form.
            Call<BUD_ApisResponse> call = apiService.dailyLoginBonus(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNum), BUD_AESCipher.encode(cipher.encrypt(param.toString())));
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so both may touch dialogs and views.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    onResponseExecuted(response.body());
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    dismissDialogs();
                    // A cancelled call shows no dialog.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Without this, a failure while building or sending the request would leave the dialog
            // shown with no callback to close it; no message is shown here.
            dismissDialogs();
            e.printStackTrace();
        }
    }

    /**
     * Closes whichever dialog the constructor opened, since nothing records which one; an error
     * while dismissing is printed so reply handling still goes on.
     */
    public void dismissDialogs() {
        BUD_CommonMethod.dismissLoadingDialog();
        try {
            if (BUD_CommonMethod.adLoaderDialog != null && BUD_CommonMethod.adLoaderDialog.isShowing()) {
                BUD_CommonMethod.adLoaderDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null body, or a reply that fails to decrypt or parse, ends in the catch with the failed
     * call's message; the screen keeps what it shows.
     */
    public void onResponseExecuted(BUD_ApisResponse response) {
        try {
            dismissDialogs();
            BUD_EverydayBonusModel model = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), BUD_EverydayBonusModel.class);
            // Status "5" logs the user out at once, before the token or points in this reply are
            // stored; a null status throws and ends in the catch.
            if (model.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(activity);
                return;
            }
            // Token and points are stored for every status other than 5, including the failure
            // statuses 0 and 2, but only when the reply carries a non-empty value.
            if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
            }
            if (!BUD_CommonMethod.isEmptyOrNull(model.getEarningPoint())) {
                BUD_SharePreference.getInstance().putString("EarnedPoints", model.getEarningPoint());
            }
            if (model.getStatus().equals("1")) {
                activity.setDailyBonus(model);
                // A claim tells what it credited.
                if (isClaim && !BUD_CommonMethod.isEmptyOrNull(model.getMessage())) {
                    BUD_CommonMethod.showInfoDialog(activity, activity.getString(R.string.daily_bonus_title), model.getMessage(), false);
                }
            } else if (model.getStatus().equals("0") || model.getStatus().equals("2")) {
                BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), model.getMessage(), false);
            }
            // The in-app messaging event fires for any status that reaches this line, so a failed
            // claim can trigger it too.
            if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

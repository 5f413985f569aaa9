/*
 * Builds a JSON payload from the giveaway code, stored user identifiers and device details,
 * encrypts it with a per-instance BUD_AESCipher and posts it through the Retrofit saveGiveAway
 * call. The same cipher instance later decrypts the reply, and the enqueued anonymous Callback
 * holds a reference to this object until the reply arrives. Replies go to onResponseExecuted,
 * which either logs the user out or refreshes the stored token, hands the parsed
 * BUD_GiveawayGiftModel to the home screen and fires an in-app messaging event. The loading dialog
 * shown before sending is dismissed on every exit path.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_GiveawayGiftModel;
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
 * Sends one giveaway claim for the given code. The request starts in the constructor, so
 * creating the object is the call; the decrypted reply goes to the home screen's giveaway
 * fragment.
 */
public class BUD_SaveGiveawayGiftAsync {

    /**
     * Kept for the reply handler, which needs it for dialogs, the logout path and the cast to
     * BUD_HomeActivity.
     */
    public final Activity activity;
    /**
     * One cipher per request, and the reply is decrypted with the same instance that encrypted the
     * request.
     */
    public final BUD_AESCipher cipher;

    public BUD_SaveGiveawayGiftAsync(FragmentActivity activity, String giveawayCode) {
        this.activity = activity;
        this.cipher = new BUD_AESCipher();

        try {
            // Shown before any other work so that every later branch, including the catch below,
            // has a dialog to dismiss.
            BUD_CommonMethod.showLoadingDialog(activity);

            JSONObject param = new JSONObject();
            param.put("VCD34F", giveawayCode);
            param.put("JHTR54", BUD_SharePreference.getInstance().getString("userId"));
            param.put("5FGDFDF", BUD_SharePreference.getInstance().getString("userToken"));
            param.put("45645TR", BUD_SharePreference.getInstance().getString("AdID"));
            param.put("ETER", Build.MODEL);
            param.put("56RETGDF", Build.VERSION.RELEASE);
            param.put("SDFSFSDF", BUD_SharePreference.getInstance().getString("AppVersion"));
            param.put("67TFTGF", BUD_SharePreference.getInstance().getInt("totalOpen"));
            param.put("DFG544", BUD_SharePreference.getInstance().getInt("todayOpen"));
            param.put("FGHFGHT", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            param.put("JKLIGV", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The number goes inside the encrypted payload and also, as a plain string, as the
            // second argument of the call, so the two copies always match.
            int randomNum = BUD_CommonMethod.getRandomId();  // Generate or retrieve random ID
            param.put("RANDOM", randomNum);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The user token is passed unencrypted as the first argument and also sits inside the
            // payload; the payload string is encrypted, then run through BUD_AESCipher.encode
            // before sending.
            Call<BUD_ApisResponse> call = apiService.saveGiveAway(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNum), BUD_AESCipher.encode(cipher.encrypt(param.toString())));

            // enqueue returns at once, so the constructor finishes before any reply and callers
            // get no result on return.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    // Any HTTP reply is passed on here, including an error status whose body is
                    // null.
                    BUD_ApisResponse apisResponse = response.body();
                    onResponseExecuted(apisResponse);

                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    BUD_CommonMethod.dismissLoadingDialog();
                    // A cancelled call ends quietly with only the dialog dismissed, and any other
                    // failure, such as a timeout or no network, gets the error message.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building or encrypting the payload throws; no request is sent and the
            // user sees only the dialog closing, with no message.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * A null body, or one that fails to decrypt or parse, ends in the catch with the same message
     * as a failed call.
     */
    public void onResponseExecuted(BUD_ApisResponse response) {
        BUD_GiveawayGiftModel model;
        try {
            BUD_CommonMethod.dismissLoadingDialog();
            model = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), BUD_GiveawayGiftModel.class);
            // Status "5" ends the session: the user is logged out and the app restarted, and
            // nothing else in the reply is used.
            if (model.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(activity);
            } else {
                // An empty or missing token in the reply keeps the stored one, so later calls
                // still send the old value.
                if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                    BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                }

                // Any other host activity gets no result display, though the token update above
                // still happens.
                if (activity instanceof BUD_HomeActivity) {
                    ((BUD_HomeActivity) activity).giveawayFragment.showGiftResult(model);
                }

                // Passes the event name from the server to Firebase In-App Messaging, which shows
                // any campaign tied to that event.
                if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

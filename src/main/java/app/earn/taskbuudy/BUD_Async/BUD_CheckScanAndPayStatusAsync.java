/*
 * Sends a payment status request for one order and shows the result on the scan-and-pay screen.
 * The constructor builds a JSON body from the order id, stored user values and device details,
 * encrypts it with this object's cipher and enqueues the call at once, so creating the object is
 * what starts the request. The reply's encrypted field is decrypted with that same cipher and
 * parsed. Status "5" logs the user out and restarts; any other status saves a new token if one is
 * sent and updates the screen.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_ScanAndPayActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_FinalWithdrawPointsResponseModel;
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

public class BUD_CheckScanAndPayStatusAsync {
    public final Activity activity;
    /**
     * The same instance encrypts the request body and later decrypts the reply.
     */
    public final BUD_AESCipher cipher;

    public BUD_CheckScanAndPayStatusAsync(Activity mActivity, String orderId) {
        activity = mActivity;
        cipher = new BUD_AESCipher();
        try {
            JSONObject body = new JSONObject();
            body.put("KJH78G", orderId);
            body.put("FF54GH", BUD_SharePreference.getInstance().getString("userId"));
            body.put("LKJTGYU", BUD_SharePreference.getInstance().getString("userToken"));
            body.put("ASDWE12S", BUD_SharePreference.getInstance().getString("AdID"));
            body.put("BNMBYHBT", Build.MODEL);
            body.put("WERET", Build.VERSION.RELEASE);
            body.put("FNCMYO", BUD_SharePreference.getInstance().getString("AppVersion"));
            body.put("ASAWADS", BUD_SharePreference.getInstance().getInt("totalOpen"));
            body.put("EDGDF", BUD_SharePreference.getInstance().getInt("todayOpen"));
            body.put("SXDCERGT", Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The random id is sent twice, inside the encrypted body and as a plain call argument,
            // and both copies hold the same value.
            int random = BUD_CommonMethod.getRandomId();
            body.put("RANDOM", random);
            // The JSON body is encrypted and then encoded. The token also travels as a
            // separate argument.
            Call<BUD_ApisResponse> call = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class).getPaymentStatus(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(random), BUD_AESCipher.encode(cipher.encrypt(body.toString())));
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    // The body is null for non-2xx replies; decryption then throws, and the catch
                    // below shows the same message as a failed call.
                    BUD_ApisResponse apisResponse = response.body();
                    handleResponse(apisResponse);
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    // A cancelled call shows nothing; any other failure, such as a timeout or no
                    // network, shows the dialog.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides a null body, a failed decryption, a parse error or a missing status also lands in
     * the catch and shows the same dialog.
     */
    private void handleResponse(BUD_ApisResponse apisResponse) {
        try {
            BUD_FinalWithdrawPointsResponseModel model = new Gson().fromJson(new String(cipher.decrypt(apisResponse.getEncrypt())), BUD_FinalWithdrawPointsResponseModel.class);
            // The status is compared as a string; "5" ends the session through logoutAndRestart
            // and skips the screen update.
            if (model.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(activity);
            } else {
                applyPaymentStatus(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

    private void applyPaymentStatus(BUD_FinalWithdrawPointsResponseModel model) {
        try {
            // A new token is stored only when the reply carries a non-empty one, so later requests
            // send the latest token.
            if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
            }
            // The constructor's activity is cast to the scan-and-pay screen. If it is another
            // type, the cast throws after the token is already saved, and the catch only logs it.
            BUD_ScanAndPayActivity scanAndPayActivity = (BUD_ScanAndPayActivity) activity;
            scanAndPayActivity.showPaymentStatus(model);
            // A named in-app event is triggered only after the screen has been updated.
            if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Sends a UPI ID to the server for validation and reports the result back to the scan screen. The
 * constructor builds a JSON payload of the ID, stored user credentials, device details and open
 * counters. It encrypts that payload with AES and queues it through Retrofit while a loading
 * dialog is shown. On a reply, parseResponse decrypts it with the same cipher, handles a forced
 * logout, refreshes the stored token and passes the parsed model to the activity.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_ScanActivity;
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

public class BUD_ValidateUpiAsync {
    public final Activity activity;
    /**
     * Kept as a field so parseResponse decrypts the reply with the same cipher instance that
     * encrypted the request.
     */
    public final BUD_AESCipher cipher;

    /**
     * The request is sent as a side effect of construction. The parameter is a BUD_ScanActivity,
     * which keeps the cast in parseResponse valid.
     */
    public BUD_ValidateUpiAsync(final BUD_ScanActivity activity, String upiId) {
        this.activity = activity;
        this.cipher = new BUD_AESCipher();
        try {
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject data = new JSONObject();
            data.put("MNB9KJ", upiId);
            data.put("XCD34G", BUD_SharePreference.getInstance().getString("userId"));
            data.put("ASDASD", BUD_SharePreference.getInstance().getString("userToken"));
            data.put("ASDWE12S", BUD_SharePreference.getInstance().getString("AdID"));
            data.put("BNMBYHBT", Build.MODEL);
            data.put("WERET", Build.VERSION.RELEASE);
            data.put("FNCMYO", BUD_SharePreference.getInstance().getString("AppVersion"));
            data.put("ASAWADS", BUD_SharePreference.getInstance().getInt("totalOpen"));
            data.put("EDGDF", BUD_SharePreference.getInstance().getInt("todayOpen"));
            data.put("SXDCERGT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random id goes both inside the encrypted payload and as a separate plain
            // argument of the call.
            int random = BUD_CommonMethod.getRandomId();
            data.put("RANDOM", random);

            // The request payload is sent encrypted
            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The payload is encrypted, then passed through encode, before it is sent. The header
            // token is read from preferences at the moment of the call.
            Call<BUD_ApisResponse> call = apiService.validateUpiId(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(random), BUD_AESCipher.encode(cipher.encrypt(data.toString())));
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    // Retrofit gives a null body for unsuccessful HTTP codes. parseResponse then
                    // fails inside its try block and shows the error dialog.
                    parseResponse(response.body());
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    BUD_CommonMethod.dismissLoadingDialog();
                    // A cancelled call only closes the loading dialog, so cancelling is not shown
                    // to the user as an error.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_occurred_text), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building or queuing the request only close the dialog; no message is
            // shown.
            BUD_CommonMethod.dismissLoadingDialog();
        }
    }

    private void parseResponse(BUD_ApisResponse response) {
        try {
            // Closing the dialog first ensures it closes on every path, including logout and
            // errors.
            BUD_CommonMethod.dismissLoadingDialog();
            String jsonData = new String(cipher.decrypt(response.getEncrypt()));
            BUD_GiveawayGiftModel commonServerResponse = new Gson().fromJson(jsonData, BUD_GiveawayGiftModel.class);
            // Status "5" logs the user out and restarts the app. It returns before the token is
            // saved or the activity is told.
            if (commonServerResponse.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(activity);
                return;
            }

            // The stored token is replaced only when the reply carries a non-empty one; otherwise
            // the old token stays for later requests.
            if (!BUD_CommonMethod.isEmptyOrNull(commonServerResponse.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", commonServerResponse.getUserToken());
            }
            ((BUD_ScanActivity) activity).onUpiValidated(commonServerResponse);

            // The in-app messaging event fires only after the activity has handled the result.
            if (!BUD_CommonMethod.isEmptyOrNull(commonServerResponse.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(commonServerResponse.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Decryption, JSON parsing and activity callback errors all end here with the same
            // message.
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_occurred_text), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

/*
 * Submits a scan-and-pay request. The phone, amount, payload id, remark, transaction id and offer
 * id from BUD_ScanAndPayActivity are combined with stored user identifiers and device details,
 * encrypted with this object's cipher and sent through scanAndPay. The decrypted reply, parsed as
 * BUD_FinalWithdrawPointsResponseModel, goes back to the activity's onPaymentResponse unless
 * status "5" forces a logout. No loading dialog is shown or dismissed here, so any progress
 * display belongs to the activity.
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

public class BUD_ScanAndPayAsync {

    /**
     * Typed as Activity but always a BUD_ScanAndPayActivity, since the constructor accepts only
     * that type, and the cast in onResponseExecuted relies on this.
     */
    public final Activity activity;
    /**
     * The same instance decrypts the reply, so encryption and decryption pair up per request.
     */
    public final BUD_AESCipher cipher;

    public BUD_ScanAndPayAsync(BUD_ScanAndPayActivity activity, String phone, String amount, String payLoadId, String remark, String transId, String offerId) {
        this.activity = activity;
        this.cipher = new BUD_AESCipher();
        try {
            // The six payment arguments are added as given.
            JSONObject param = new JSONObject();
            param.put("BMH3BB", phone);
            param.put("XCF45G", amount);
            param.put("BNG6HI", payLoadId);
            param.put("NMHH6G", remark);
            param.put("VBG67J", transId);
            param.put("KLOI76", offerId);

            param.put("BGRE5G", BUD_SharePreference.getInstance().getString("userId"));
            param.put("JHG5GG", BUD_SharePreference.getInstance().getString("userToken"));
            param.put("VBHG6G", BUD_SharePreference.getInstance().getString("AdID"));
            param.put("MNZS2E", Build.MODEL);
            param.put("WERET", Build.VERSION.RELEASE);
            param.put("FNCMYO", BUD_SharePreference.getInstance().getString("AppVersion"));
            param.put("ASAWADS", BUD_SharePreference.getInstance().getInt("totalOpen"));
            param.put("EDGDF", BUD_SharePreference.getInstance().getInt("todayOpen"));
            param.put("OPIJHJ", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // Sent in the payload and as the plain second argument, so both copies match.
            int randomNum = BUD_CommonMethod.getRandomId();  // Generate or retrieve random ID
            param.put("RANDOM", randomNum);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The token goes in clear as the first argument and again inside the encrypted,
            // encoded payload.
            Call<BUD_ApisResponse> call = apiService.scanAndPay(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNum), BUD_AESCipher.encode(cipher.encrypt(param.toString())));

            // Returns at once, and the outcome reaches the activity only through onPaymentResponse
            // or an error dialog.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    // Any HTTP reply is passed on, and a null body fails inside the handler.
                    BUD_ApisResponse apisResponse = response.body();
                    onResponseExecuted(apisResponse);
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    // Cancelled calls end silently, while other failures show the generic error;
                    // in neither case is onPaymentResponse called.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // If the payload cannot be built or encrypted, nothing is sent and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * A null body, or a failed decrypt or parse, ends in the catch, and the activity then gets no
     * onPaymentResponse call; the catch shows the same message as a failed call.
     */
    public void onResponseExecuted(BUD_ApisResponse response) {
        BUD_FinalWithdrawPointsResponseModel model;
        try {
            model = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), BUD_FinalWithdrawPointsResponseModel.class);
            // Status "5" logs the user out and restarts the app, and the activity never gets the
            // reply.
            if (model.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(activity);
            } else {
                // Keeps the stored token when the reply has none.
                if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                    BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                }

                ((BUD_ScanAndPayActivity) activity).onPaymentResponse(model);

                // Triggered after the activity has handled the reply, using the event name the
                // server supplied.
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

/*
 * Fetches the user's withdrawal options as soon as an instance is constructed. The constructor
 * opens the loading dialog, builds a JSON body from stored preferences and device fields, and
 * enqueues it through Retrofit. A reply goes to onSuccess, which decrypts the body with the
 * instance's cipher, parses it with Gson and branches on the status string; a transport failure
 * goes to onError. Every path that gets past the dialog call closes the dialog again, and a token
 * in the reply replaces the stored one so later requests send it.
 */
package app.earn.taskbuudy.BUD_Async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.earn.taskbuudy.BUD_Activity.BUD_WithdrawOptionsActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_RedeemOptionsResponseModel;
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
 * All work starts in the constructor, so callers only create an instance; both other methods are
 * private callbacks.
 */
public class BUD_GetRedeemOptionsAsync {
    @SuppressLint("StaticFieldLeak")
    public final Activity activity;
    /**
     * Reached from the callback through the instance passed to onSuccess, to decrypt the reply
     * body.
     */
    public final BUD_AESCipher cipher;

    public BUD_GetRedeemOptionsAsync(Activity act) {


        activity = act;
        cipher = new BUD_AESCipher();

        try {
            String TAG = "DialogLoader12--)";
            Log.e(TAG, "GETREDDEM");

            // Opened before the body is built, so the catch below and each callback path have a
            // dialog to close.
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject requestJSONObject = new JSONObject();
            // The stored token is sent twice: in the body here and as the first argument of the
            // call.
            requestJSONObject.put("AERW4T", BUD_SharePreference.getInstance().getString("userId"));
            requestJSONObject.put("R675DF", BUD_SharePreference.getInstance().getString("userToken"));
            // The device's Android ID is put here and again under a second key further down.
            requestJSONObject.put("TYT80H", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            requestJSONObject.put("CGHF78", BUD_SharePreference.getInstance().getString("AdID"));

            requestJSONObject.put("TRRT6H", Build.MODEL);
            requestJSONObject.put("FMHM7D", Build.VERSION.RELEASE);
            requestJSONObject.put("SER35G", BUD_SharePreference.getInstance().getString("AppVersion"));

            requestJSONObject.put("GBR4TY", BUD_SharePreference.getInstance().getInt("totalOpen"));
            requestJSONObject.put("FGDW34", BUD_SharePreference.getInstance().getInt("todayOpen"));
            // Boolean from the install-source check, stored as a JSON boolean.
            requestJSONObject.put("SR2PFF", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            requestJSONObject.put("P63GVCDY", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // One random id per request, sent in the body and, as a string, as the call's second
            // argument, so both carry the same value.
            int randomNumber = BUD_CommonMethod.getRandomId();

            requestJSONObject.put("RANDOM", randomNumber);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The whole body goes as a single string argument, serialised by toString.
            Call<BUD_ApisResponse> call = apiService.getWithdrawalType(
                    BUD_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJSONObject.toString());
            // enqueue returns at once; the constructor ends before either callback runs.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    onSuccess(response, BUD_GetRedeemOptionsAsync.this);
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    onError(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A put or Retrofit setup error closes the dialog but shows no message to the user.
            BUD_CommonMethod.dismissLoadingDialog();
        }

    }

    /**
     * Retrofit calls this for any HTTP reply, error codes included. A null body or a failed
     * decrypt ends in the outer catch with the failed call's message.
     */
    private void onSuccess(Response<BUD_ApisResponse> response, BUD_GetRedeemOptionsAsync asyncTask) {
        // Status "5": session expired, "1": options returned, "0" and "2": message to show.
        BUD_RedeemOptionsResponseModel model;
        try {
            // Closed before decrypting, so the dialog goes away even when decrypting or parsing
            // throws.
            BUD_CommonMethod.dismissLoadingDialog();
            // For a non-2xx reply Retrofit's body() is null, so this line throws and control goes
            // to the outer catch.
            String json = new String(asyncTask.cipher.decrypt(response.body().getEncrypt()));
            model = new Gson().fromJson(json, BUD_RedeemOptionsResponseModel.class);

            // Errors from the status handling stay in this inner try and are only logged; they
            // never show the network message.
            try {
                // If getStatus returns null, equals throws here and the inner catch logs it with
                // no dialog.
                if (model.getStatus().equals("5")) {
                    // Status 5 skips the token save and the in-app event below.
                    BUD_CommonMethod.logoutAndRestart(activity);
                } else {
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                        // Saved before the status branch, so the next request sends the new token.
                        BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                    }
                    if (model.getStatus().equals("1")) {
                        // Options are shown only when the host is the withdraw options screen;
                        // from another activity a status 1 reply changes nothing on screen.
                        if (activity instanceof BUD_WithdrawOptionsActivity) {
                            ((BUD_WithdrawOptionsActivity) activity).showRedeemOptions(model);
                        }
                    } else if (model.getStatus().equals("0")) {
                        // Statuses 0 and 2 show the same dialog with the server's message; any
                        // other value shows nothing.
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    } else if (model.getStatus().equals("2")) {
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    }
                    // Fires for every status except 5, unknown ones included, whenever the reply
                    // names an event.
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(activity,
                    activity.getString(R.string.Commom_error),
                    "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

    private void onError(Call<BUD_ApisResponse> call, Throwable t) {

        // Closed first, whether or not a message follows.
        BUD_CommonMethod.dismissLoadingDialog();

        // A cancelled call closes the dialog silently; any other failure, such as a timeout or no
        // connection, shows the fixed message.
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(activity,
                    activity.getString(R.string.Commom_error),
                    "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

}

/*
 * Requests the sub-options list for one withdrawal type chosen by the user, starting the request
 * from the constructor. The constructor opens the loading dialog, puts the chosen type, stored
 * session values and device fields into a JSON body, and enqueues it with Retrofit. onSuccess
 * decrypts the reply with this instance's cipher, maps it with Gson and acts on its status;
 * onError handles transport failures. Both callbacks close the dialog the constructor opened, and
 * a returned token overwrites the stored one for later calls.
 */
package app.earn.taskbuudy.BUD_Async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_WithdrawOptionsSubListActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_RedeemOptionsSubListResponseModel;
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
 * Creating an instance sends the request; there is nothing else to call, as both other methods are
 * private.
 */
public class BUD_GetRedeemSubOptionsListAsync {
    @SuppressLint("StaticFieldLeak")
    public final Activity activity;
    /**
     * The callback decrypts through this field, reached via the instance passed into onSuccess.
     */
    public final BUD_AESCipher cipher;

    /**
     * selectedWithdrawalType goes into the body unchanged, so the server's list depends on it; a
     * null value is put as is.
     */
    public BUD_GetRedeemSubOptionsListAsync(Activity act, String selectedWithdrawalType) {
        activity = act;
        cipher = new BUD_AESCipher();
        try {
            // Opened first so every later path has a dialog to close.
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject requestJSONObject = new JSONObject();
            requestJSONObject.put("DERTGR", selectedWithdrawalType);
            requestJSONObject.put("CVBXFF", BUD_SharePreference.getInstance().getString("userId"));
            requestJSONObject.put("FGDFGFDS", BUD_SharePreference.getInstance().getString("userToken"));
            // Reads the content resolver from act, the same object held in activity.
            requestJSONObject.put("QSD38M", Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID));
            requestJSONObject.put("GFJFGJ", BUD_SharePreference.getInstance().getString("AdID"));
            requestJSONObject.put("VB5346", Build.MODEL);
            requestJSONObject.put("DFTWE4", Build.VERSION.RELEASE);
            requestJSONObject.put("G434T4", BUD_SharePreference.getInstance().getString("AppVersion"));
            requestJSONObject.put("GG657", BUD_SharePreference.getInstance().getInt("totalOpen"));
            requestJSONObject.put("G53455Y", BUD_SharePreference.getInstance().getInt("todayOpen"));
            // Boolean from the install-source check.
            requestJSONObject.put("GH5475", BUD_CommonMethod.isInstalledFromPlayStore(activity));

            // The same random id goes into the body and, as a string, as the call's second
            // argument.
            int randomNumber = BUD_CommonMethod.getRandomId();
            requestJSONObject.put("RANDOM", randomNumber);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The stored token, the random id and the serialised body are the three arguments.
            Call<BUD_ApisResponse> call = apiService.getWithdrawTypeList(
                    BUD_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJSONObject.toString());
            // The callback runs later, after the constructor has returned.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    onSuccess(response, BUD_GetRedeemSubOptionsListAsync.this);
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    onError(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or enqueuing closes the dialog without telling the user.
            BUD_CommonMethod.dismissLoadingDialog();
        }

    }

    /**
     * Retrofit calls this for any HTTP reply. A null body or a decrypt or parse failure is caught
     * below with the failed call's message.
     */
    private void onSuccess(Response<BUD_ApisResponse> response, BUD_GetRedeemSubOptionsListAsync asyncTask) {
        // Status "5": session expired, "1": sub options returned, "0" and "2": message to show.
        BUD_RedeemOptionsSubListResponseModel model;
        try {
            // Dismissed before decrypting so a throw below cannot leave the dialog open.
            BUD_CommonMethod.dismissLoadingDialog();
            // A non-2xx reply has a null body in Retrofit, so this throws and the outer catch
            // shows the message.
            String json = new String(asyncTask.cipher.decrypt(response.body().getEncrypt()));
            model = new Gson().fromJson(json, BUD_RedeemOptionsSubListResponseModel.class);
            // UI and status errors stay in this inner block and are only logged.
            try {
                // A null status makes equals throw, which the inner catch only logs.
                if (model.getStatus().equals("5")) {
                    // Status 5 returns before the token save and the in-app event.
                    BUD_CommonMethod.logoutAndRestart(activity);
                } else {
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                        // Stored ahead of the status checks so any later request uses the newest
                        // token.
                        BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                    }
                    if (model.getStatus().equals("1")) {
                        // Sub-options reach the screen only when the host is the sub-list
                        // activity; elsewhere a status 1 reply shows nothing.
                        if (activity instanceof BUD_WithdrawOptionsSubListActivity) {
                            ((BUD_WithdrawOptionsSubListActivity) activity).showRedeemSubOptions(model);
                        }
                    } else if (model.getStatus().equals("0")) {
                        // Statuses 0 and 2 both show the server's message in the same dialog;
                        // other values show none.
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    } else if (model.getStatus().equals("2")) {
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    }
                    // Triggered for any status but 5 when the reply carries an event name.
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
        // The dialog closes before the cancel check, so it closes on every failure.
        BUD_CommonMethod.dismissLoadingDialog();

        // Cancelled calls end quietly; other failures, such as a timeout or a lost connection,
        // show the fixed message.
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(activity,
                    activity.getString(R.string.Commom_error),
                    "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

}

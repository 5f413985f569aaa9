/*
 * Fetches the details of one task, identified by the task id, with the request sent from the
 * constructor. The constructor opens the loading dialog, builds a JSON body from the task id,
 * stored session values and device fields, and enqueues it with Retrofit. onSuccess decrypts the
 * reply with this instance's cipher, parses it with Gson and branches on its status; onError
 * handles failures that bring no reply. Each callback closes the dialog, and a returned token
 * replaces the stored one for later requests.
 */
package app.earn.taskbuudy.BUD_Async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_TaskInfoActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskInfoResponseModel;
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
 * The request is sent when an instance is created; both other methods are private callbacks.
 */
public class BUD_GetTaskInfoAsync {
    @SuppressLint("StaticFieldLeak")
    public final Activity activity;
    /**
     * Accessed from onSuccess through the instance handed to it, to decrypt the reply.
     */
    public final BUD_AESCipher cipher;

    /**
     * taskId is put into the body unchanged; a null id is sent as given.
     */
    public BUD_GetTaskInfoAsync(Activity act, String taskId) {
        activity = act;
        cipher = new BUD_AESCipher();

        try {

            // Opened first so the catch and both callbacks have a dialog to dismiss.
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject requestJSONObject = new JSONObject();

            requestJSONObject.put("FGHHJ6", BUD_SharePreference.getInstance().getString("userId"));
            // The stored token also travels as the first argument of the call.
            requestJSONObject.put("QWERFR", BUD_SharePreference.getInstance().getString("userToken"));
            requestJSONObject.put("DGT54R", taskId);
            requestJSONObject.put("MKLOIO", BUD_SharePreference.getInstance().getString("AdID"));

            requestJSONObject.put("RTRE56", Build.MODEL);
            requestJSONObject.put("XBF7HW", Build.VERSION.RELEASE);
            requestJSONObject.put("UIYT6Y", BUD_SharePreference.getInstance().getString("AppVersion"));

            requestJSONObject.put("WEQS3E", BUD_SharePreference.getInstance().getInt("totalOpen"));
            requestJSONObject.put("DYFGTY", BUD_SharePreference.getInstance().getInt("todayOpen"));

            // The Android ID is read from system settings through the activity's content resolver.
            requestJSONObject.put("TTYRR5", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The same random id is put in the body and passed, as a string, as the call's second
            // argument.
            int randomNumber = BUD_CommonMethod.getRandomId();
            requestJSONObject.put("RANDOM", randomNumber);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // getTaskDetails receives the token, the random id and the serialised body.
            Call<BUD_ApisResponse> call = apiService.getTaskDetails(
                    BUD_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJSONObject.toString());
            // Returns immediately; the reply is handled later in the callbacks.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    onSuccess(response, BUD_GetTaskInfoAsync.this);
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    onError(call, t);
                }
            });
        } catch (Exception e) {
            // A failure while building or enqueuing closes the dialog without a message.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();

        }

    }

    /**
     * Retrofit calls this for any HTTP reply. A null body, a failed decrypt or a parse error ends
     * in the outer catch with the failed call's message.
     */
    private void onSuccess(Response<BUD_ApisResponse> response, BUD_GetTaskInfoAsync asyncTask) {
        // Status "5": session expired, "1": task details returned, "0" and "2": message to show.
        BUD_TaskInfoResponseModel model;
        try {
            // Dismissed before decrypting so the dialog closes even if decrypting or parsing
            // throws.
            BUD_CommonMethod.dismissLoadingDialog();
            // A non-2xx reply gives a null body in Retrofit, so this throws and the outer catch
            // shows the message.
            String json = new String(asyncTask.cipher.decrypt(response.body().getEncrypt()));
            model = new Gson().fromJson(json, BUD_TaskInfoResponseModel.class);

            // Errors from the status handling stay in this block and are only logged.
            try {
                // A null status makes equals throw, which is logged here with no dialog.
                if (model.getStatus().equals("5")) {
                    // Status 5 skips the token update and the in-app event.
                    BUD_CommonMethod.logoutAndRestart(activity);
                } else {
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                        // Saved before the status branch so later requests send the newest token.
                        BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                    }
                    if (model.getStatus().equals("1")) {
                        // Details are shown only when the host is the task info screen; elsewhere
                        // a status 1 reply shows nothing.
                        if (activity instanceof BUD_TaskInfoActivity) {
                            ((BUD_TaskInfoActivity) activity).showTaskInfo(model);
                        }
                    } else if (model.getStatus().equals("0")) {
                        // Statuses 0 and 2 show the same dialog with the server's message; unknown
                        // statuses show none.
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    } else if (model.getStatus().equals("2")) {
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    }
                    // Runs for every status except 5, unknown ones included, when an event name is
                    // present.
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
        // Closed before the cancel check, so it closes on every failure.
        BUD_CommonMethod.dismissLoadingDialog();

        // Cancelled calls stay silent; other failures, such as a timeout or a lost connection,
        // show the fixed message.
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(activity,
                    activity.getString(R.string.Commom_error),
                    "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

}

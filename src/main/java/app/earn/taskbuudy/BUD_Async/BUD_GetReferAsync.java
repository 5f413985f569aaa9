/*
 * Loads the user's referral info for the home screen, with the request sent from the constructor.
 * The constructor opens the loading dialog, fills a JSON body from stored session values and
 * device fields, and enqueues it with Retrofit. onSuccess decrypts the encrypted reply with this
 * instance's cipher, parses it with Gson and branches on status; onError covers transport
 * failures. The dialog opened in the constructor is closed in each callback, and any token in the
 * reply replaces the stored one.
 */
package app.earn.taskbuudy.BUD_Async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ReferResponseModel;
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
 * An instance sends its request on creation; the two callbacks are private, so nothing else is
 * called on it.
 */
public class BUD_GetReferAsync {
    @SuppressLint("StaticFieldLeak")
    public final Activity activity;
    /**
     * Read from onSuccess through the instance passed to it, to decrypt the reply.
     */
    public final BUD_AESCipher cipher;

    /**
     * Only a FragmentActivity can be passed in, so plain activities cannot start this request.
     */
    public BUD_GetReferAsync(FragmentActivity act) {
        activity = act;
        cipher = new BUD_AESCipher();

        try {

            String TAG = "DialogLoader12--)";
           Log.e(TAG, "GETREFER");


            // Opened before building, so the catch and both callbacks have something to close.
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject requestJSONObject = new JSONObject();
            requestJSONObject.put("BNGH0N", BUD_SharePreference.getInstance().getString("userId"));
            // The token is also passed as the first argument of the call below.
            requestJSONObject.put("GHJHYJH", BUD_SharePreference.getInstance().getString("userToken"));
            requestJSONObject.put("DFVD3C", BUD_SharePreference.getInstance().getString("AdID"));
            requestJSONObject.put("QEF4GD", Build.MODEL);
            requestJSONObject.put("ASDADA", Build.VERSION.RELEASE);
            requestJSONObject.put("CFVDGF", BUD_SharePreference.getInstance().getString("AppVersion"));
            requestJSONObject.put("XSE2ER", BUD_SharePreference.getInstance().getInt("totalOpen"));
            requestJSONObject.put("XDRF4", BUD_SharePreference.getInstance().getInt("todayOpen"));
            // Unlike the other fields, the Android ID comes from the system settings, not from
            // stored preferences.
            requestJSONObject.put("HIU67G", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));


            // This id is sent in the body and, as text, as the call's second argument, so both
            // carry the same value.
            int randomNumber = BUD_CommonMethod.getRandomId();
            requestJSONObject.put("RANDOM", randomNumber);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The body is sent as one string built by toString.
            Call<BUD_ApisResponse> call = apiService.getInviteAsync(
                    BUD_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJSONObject.toString());
            // Returns at once; the reply is handled in the callbacks after the constructor
            // finishes.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    onSuccess(response, BUD_GetReferAsync.this);
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    onError(call, t);
                }
            });
        } catch (Exception e) {

            // Closed before the trace is printed; the user sees no message for a build or enqueue
            // error.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();

        }

    }

    /**
     * Retrofit calls this for error codes too. A null body or a failed decrypt falls into the
     * outer catch, which shows the failed call's message.
     */
    private void onSuccess(Response<BUD_ApisResponse> response, BUD_GetReferAsync asyncTask) {
        // Status "5": session expired, "1" and "2": refer info for the home screen, "0": message to show.
        BUD_ReferResponseModel model;
        try {
            // Dismissed first so a decrypt or parse failure cannot leave the dialog up.
            BUD_CommonMethod.dismissLoadingDialog();
            // Retrofit returns a null body for non-2xx replies, so this throws and the outer catch
            // shows the message.
            String json = new String(asyncTask.cipher.decrypt(response.body().getEncrypt()));
            model = new Gson().fromJson(json, BUD_ReferResponseModel.class);

            // Exceptions while handling the status stay here and are only logged.
            try {
                // If getStatus returns null, equals throws and the inner catch logs it without a
                // dialog.
                if (model.getStatus().equals("5")) {
                    // Status 5 bypasses the token save and the in-app event.
                    BUD_CommonMethod.logoutAndRestart(activity);
                } else {
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                        // Saved before the status branch so the next request sends the returned
                        // token.
                        BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                    }
                    if (model.getStatus().equals("1")) {
                        // Refer info is shown only when the host is the home screen; from any
                        // other activity a status 1 reply changes nothing visible.
                        if (activity instanceof BUD_HomeActivity) {
                            ((BUD_HomeActivity) activity).updateReferInfo(model);
                        }
                    } else if (model.getStatus().equals("0")) {
                        // Only status 0 shows an error dialog here; unknown statuses show nothing.
                        BUD_CommonMethod.showMessageDialog(activity,
                                activity.getString(R.string.Commom_error),
                                model.getMessage(), false);
                    } else if (model.getStatus().equals("2")) {
                        // Status 2 is handled like status 1: the same model goes to the home
                        // screen, not into a dialog.
                        if (activity instanceof BUD_HomeActivity) {
                            ((BUD_HomeActivity) activity).updateReferInfo(model);
                        }
                    }
                    // Fires for any status other than 5 when the reply names an event.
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
        // Closed on every failure, before the cancel check.
        BUD_CommonMethod.dismissLoadingDialog();

        // A cancelled call ends quietly; other failures, such as a timeout or no network, show the
        // fixed message.
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(activity,
                    activity.getString(R.string.Commom_error),
                    "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

}

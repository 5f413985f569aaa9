/*
 * Sends a quick-task completion as one encrypted payload through saveQuickTask, with the points
 * value, task id, stored user identifiers and device details, then handles the decrypted
 * BUD_MainResponseModel reply in onResponseExecuted. The constructor and the reply handler share
 * the cipher, activity, taskId and screen fields, which the handler uses to decrypt, to show
 * dialogs and to ask BUD_HomeActivity to remove the task. Apart from status "5", which logs the
 * user out, the task is removed from the list whatever the status. Only the message differs: a
 * toast on "1", and a dialog with the server's message otherwise.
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
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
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
 * Reports a finished quick task and credits its points. The constructor sends the request at once.
 * taskId and screen are kept so the task can be removed from the home list when the reply
 * arrives.
 */
public class BUD_SaveQuickTaskAsync {

    public final Activity activity;
    public final BUD_AESCipher cipher;
    /**
     * Read back only in onResponseExecuted, where the pair is passed to removeItem.
     */
    public final String screen, taskId;

    public BUD_SaveQuickTaskAsync(FragmentActivity activity, String points, String taskId, String screen) {
        this.activity = activity;
        this.taskId = taskId;
        this.screen = screen;
        // A fresh cipher for each request, and onResponseExecuted decrypts with this same
        // instance.
        this.cipher = new BUD_AESCipher();
        try {
            // The dialog is shown first so every exit path, including the catch below, can dismiss
            // it.
            BUD_CommonMethod.showLoadingDialog(activity);

            JSONObject param = new JSONObject();
            param.put("G8OYKI", points);
            param.put("MNH67J", taskId);
            param.put("XCD56H", BUD_SharePreference.getInstance().getString("userId"));
            param.put("MJKUI7", BUD_SharePreference.getInstance().getString("userToken"));
            param.put("KLIUJ8", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            param.put("LOPKJU", BUD_SharePreference.getInstance().getString("FCMregId"));
            param.put("TGJ8HH", BUD_SharePreference.getInstance().getString("AdID"));
            param.put("NBGU9U", Build.MODEL);
            param.put("DFR54G", Build.VERSION.RELEASE);
            param.put("HGY6U7", BUD_SharePreference.getInstance().getString("AppVersion"));
            param.put("GTOPKJ", BUD_SharePreference.getInstance().getInt("totalOpen"));
            param.put("BGJH8K", BUD_SharePreference.getInstance().getInt("todayOpen"));
            param.put("NYUOKI", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            // The same Android ID as under KLIUJ8, sent again under a second key.
            param.put("FETYHY", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // Sent inside the encrypted payload and also as the plain second argument below.
            int randomNum = BUD_CommonMethod.getRandomId();  // Generate or retrieve random ID
            param.put("RANDOM", randomNum);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // The token goes unencrypted as the first argument as well as inside the payload, and
            // the payload JSON is encrypted and then encoded before sending.
            Call<BUD_ApisResponse> call = apiService.saveQuickTask(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNum), BUD_AESCipher.encode(cipher.encrypt(param.toString())));

            // Asynchronous: the constructor returns before the reply, and taskId and screen wait
            // in fields until then.
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    // Any HTTP reply reaches the handler, and a null body surfaces there as an
                    // exception.
                    BUD_ApisResponse apisResponse = response.body();
                    onResponseExecuted(apisResponse);

                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    // A cancelled call only closes the dialog, while any other failure also shows
                    // the generic error.
                    BUD_CommonMethod.dismissLoadingDialog();
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Payload building or encryption failed, so nothing was sent and no message is shown.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * A null body, or a reply that fails to decrypt or parse, ends in the catch with the same
     * message as a failed call.
     */
    public void onResponseExecuted(BUD_ApisResponse response) {
        // Reused for two checks: first whether the status is "5", then whether it is "1".
        boolean status = false;
        BUD_MainResponseModel model;
        try {
            BUD_CommonMethod.dismissLoadingDialog();
            model = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), BUD_MainResponseModel.class);
            status = model.getStatus().equals("5");
            if (status) {
                // Logout skips the token, points and list updates.
                BUD_CommonMethod.logoutAndRestart(activity);
            } else {
                if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken())) {
                    BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
                }

                // The balance is stored before the status is checked, so a reply with a status
                // other than "1" still updates EarnedPoints when it carries a value.
                if (!BUD_CommonMethod.isEmptyOrNull(model.getEarningPoint())) {
                    BUD_SharePreference.getInstance().putString("EarnedPoints", model.getEarningPoint());
                }

                // Example: status "1" gives a toast and removes the task, while status "0" removes
                // it and shows model.getMessage() in a dialog.
                status = model.getStatus().equals("1");
                if (status) {
                    BUD_CommonMethod.showToast(activity, "Congratulations! Your quick tasks Points are credited in your wallet.");
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).removeItem(taskId, screen);
                    }
                } else {
                    // Here removal comes before the dialog, whereas above it follows the toast;
                    // either way the task leaves the list.
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).removeItem(taskId, screen);
                    }
                    BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), model.getMessage(), false);
                }
                // Fires for both success and failure replies, with the event name taken from the
                // server.
                if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when the status field is null, since equals is called on it.
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

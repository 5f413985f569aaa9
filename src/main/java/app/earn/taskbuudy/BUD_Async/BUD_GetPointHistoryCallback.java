/*
 * Processes the point history reply the same way as the other reply handlers in this package:
 * close the dialog, decrypt with the request's cipher, then parse with Gson into a
 * BUD_PointHistoryModel. Status "5" logs out and returns. Status "1" and "2" pass the model to the
 * activity chosen by the request's history type, and "0" shows the server message. Before
 * branching, the handler stores any new token and the reported earned points. After branching, it
 * fires any named in-app event.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;

import app.earn.taskbuudy.BUD_Activity.BUD_AllPointHistoryActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ReferHistoryActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PointHistoryModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BUD_GetPointHistoryCallback implements Callback<BUD_ApisResponse> {
    public final Activity activity;
    public final BUD_GetPointHistoryAsync request;

    public BUD_GetPointHistoryCallback(BUD_GetPointHistoryAsync async, Activity act) {
        this.request = async;
        this.activity = act;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is read outside the try, but it is first dereferenced inside it, so a null body
        // is still caught.
        BUD_ApisResponse apiMain = (BUD_ApisResponse) response.body();
        try {
            BUD_CommonMethod.dismissLoadingDialog();
            String decStr = new String(this.request.cipher.decrypt(apiMain.getEncrypt()));
            BUD_PointHistoryModel detailsResp = new Gson().fromJson(decStr, BUD_PointHistoryModel.class);
            if (detailsResp.getStatus().equals("5")) {
                BUD_CommonMethod.logoutAndRestart(this.activity);
                return;
            }
            // A new token from the server replaces the stored one, so the next request sends it in
            // both its first call argument and its body.
            if (!BUD_CommonMethod.isEmptyOrNull(detailsResp.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", detailsResp.getUserToken());
            }
            // Runs for every status that reaches this point, including "0" and unknown statuses,
            // so the saved balance follows the reply even when no screen is updated.
            BUD_SharePreference.getInstance().putString("EarnedPoints", detailsResp.getEarningPoint());
            if (detailsResp.getStatus().equals("1")) {
                // Types "13" and "16" expect a BUD_ReferHistoryActivity; any other type expects a
                // BUD_AllPointHistoryActivity. A mismatch throws ClassCastException, which is
                // caught below like a reply that cannot be read.
                if (this.request.historyType.equals("13") || this.request.historyType.equals("16")) {
                    BUD_ReferHistoryActivity refActivity = (BUD_ReferHistoryActivity) this.activity;
                    refActivity.setReferHistory(this.request.historyType, detailsResp);
                } else {
                    BUD_AllPointHistoryActivity pointHistoryActivity = (BUD_AllPointHistoryActivity) this.activity;
                    pointHistoryActivity.setPointHistory(detailsResp);
                }
            } else if (detailsResp.getStatus().equals("0")) {
                BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), detailsResp.getMessage(), false);
            } else if (detailsResp.getStatus().equals("2")) {
                // Status "2" is routed exactly as "1", passing historyType along with the model.
                if (this.request.historyType.equals("13") || this.request.historyType.equals("16")) {
                    BUD_ReferHistoryActivity refActivity2 = (BUD_ReferHistoryActivity) this.activity;
                    refActivity2.setReferHistory(this.request.historyType, detailsResp);
                } else {
                    BUD_AllPointHistoryActivity pointHistoryActivity2 = (BUD_AllPointHistoryActivity) this.activity;
                    pointHistoryActivity2.setPointHistory(detailsResp);
                }
            }
            // Runs after any status except "5", once the screen has been updated or the message
            // shown.
            if (!BUD_CommonMethod.isEmptyOrNull(detailsResp.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(detailsResp.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        BUD_CommonMethod.dismissLoadingDialog();
        // A call cancelled by its owner closes the dialog but shows no message; any other failure
        // shows the connection message.
        if (!call.isCanceled()) {
            BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.error_label), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }
}

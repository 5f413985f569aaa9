/*
 * Builds the point history request from the two caller-supplied strings plus stored session values
 * and device facts. It queues the request through the Retrofit client with the JSON's plain string
 * as the body. The loading dialog opens unconditionally before the payload is built. The history
 * type is also kept in a field, because BUD_GetPointHistoryCallback reads it together with this
 * object's cipher.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Utils.BUD_AESCipher;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import org.json.JSONObject;

import retrofit2.Call;

public class BUD_GetPointHistoryAsync {
    public final Activity activity;
    public final BUD_AESCipher cipher;
    public final String historyType;

    /**
     * type is stored in historyType and sent in the body under VGB66B; reqType goes only into the
     * body, under ERT38U.
     */
    public BUD_GetPointHistoryAsync(Activity act, String type, String reqType) {
        activity = act;
        cipher = new BUD_AESCipher();
        historyType = type;
        try {
            BUD_CommonMethod.showLoadingDialog(act);
            JSONObject detailsObject = new JSONObject();
            detailsObject.put("LOUYTT", BUD_SharePreference.getInstance().getString("userId"));
            detailsObject.put("SDFHJKI", BUD_SharePreference.getInstance().getString("userToken"));
            detailsObject.put("ERT38U", reqType);
            detailsObject.put("VGB66B", historyType);
            detailsObject.put("DERW4W", BUD_SharePreference.getInstance().getString("AdID"));
            detailsObject.put("YUKJ4G", Build.MODEL);
            detailsObject.put("987IGHZ", Build.VERSION.RELEASE);
            detailsObject.put("CVB54F", BUD_SharePreference.getInstance().getString("AppVersion"));
            detailsObject.put("REWWQS", BUD_SharePreference.getInstance().getInt("totalOpen"));
            detailsObject.put("CXZS2X", BUD_SharePreference.getInstance().getInt("todayOpen"));
            detailsObject.put("XGFDFG", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            detailsObject.put("GH4RTT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            int rand = BUD_CommonMethod.getRandomId();
            detailsObject.put("RANDOM", rand);

            BUD_ApisInterface apiInt = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            Call<BUD_ApisResponse> callDetail = apiInt.getPointHistory(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(rand), detailsObject.toString());
            callDetail.enqueue(new BUD_GetPointHistoryCallback(this, act));

        } catch (Exception e) {
            // Closes the dialog opened above, since no callback runs when the call was never
            // queued.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }
}

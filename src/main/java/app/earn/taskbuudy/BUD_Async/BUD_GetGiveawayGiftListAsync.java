/*
 * Gathers stored session values (user id, token, ad id, app version, open counters) and device
 * facts (model, Android release, secure Android id, Play Store install check) into one JSON
 * object, then queues it through the Retrofit client. The body is sent as the JSON's plain string
 * form. The stored token and a random id also travel as separate call arguments. A loading dialog
 * is tied to the request: it opens only for logged-in users, and it is closed either here on a
 * setup error or later by the callback.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Utils.BUD_AESCipher;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Builds and sends the giveaway list request as soon as it is constructed. The reply is handled by
 * BUD_GetGiveawayGiftListCallback, which uses this object's cipher to decrypt it.
 */
public class BUD_GetGiveawayGiftListAsync {
    /**
     * Assigned before the try, so it is set even if building the request fails; the device queries
     * below reach a ContentResolver through it.
     */
    public final Activity activity;
    public final BUD_AESCipher cipher;

    public BUD_GetGiveawayGiftListAsync(FragmentActivity act) {
        activity = act;
        cipher = new BUD_AESCipher();
        try {
            if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                Log.e("DialogLoader12--)","GETGIVEAWY");
                BUD_CommonMethod.showLoadingDialog(act);
            }
            JSONObject detailsObject = new JSONObject();
            detailsObject.put("DSG5T6", BUD_SharePreference.getInstance().getString("userId"));
            detailsObject.put("5TDRTG6", BUD_SharePreference.getInstance().getString("userToken"));
            detailsObject.put("DRTY7T", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            detailsObject.put("UJH8HH", BUD_SharePreference.getInstance().getString("AdID"));
            detailsObject.put("HGGB7B", Build.MODEL);
            detailsObject.put("BKJ90I", Build.VERSION.RELEASE);
            detailsObject.put("BHM68N", BUD_SharePreference.getInstance().getString("AppVersion"));
            detailsObject.put("BFRH56", BUD_SharePreference.getInstance().getInt("totalOpen"));
            detailsObject.put("CDE45T", BUD_SharePreference.getInstance().getInt("todayOpen"));
            detailsObject.put("GHHTR5", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            detailsObject.put("FDE45Y", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random id goes into the body under RANDOM and, as text, into the call's
            // second argument, so 4821 becomes "4821" and both carry one value per request.
            int rand = BUD_CommonMethod.getRandomId();
            detailsObject.put("RANDOM", rand);

            BUD_ApisInterface apiInt = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            Call<BUD_ApisResponse> callDetail = apiInt.getGiveAwayList(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(rand), detailsObject.toString());
            callDetail.enqueue(new BUD_GetGiveawayGiftListCallback(this, act));

        } catch (Exception e) {
            // Any error while building or queuing the call closes a dialog that may have just
            // opened, because no callback will run to close it.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }
}

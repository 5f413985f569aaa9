/*
 * Sends the user profile request as soon as the object is constructed, opening the loading dialog
 * first. Unlike the giveaway and point history requests, the JSON payload is encrypted with this
 * object's cipher and passed through BUD_AESCipher.encode before it is sent.
 * BUD_GetProfileCallback decrypts the reply with the same cipher instance. The stored token and a
 * random id travel as separate call arguments alongside the encoded body.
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

public class BUD_GetProfileAsync {
    public final Activity activity;
    public final BUD_AESCipher cipher;

    public BUD_GetProfileAsync(FragmentActivity act) {
        activity = act;
        cipher = new BUD_AESCipher();
        try {
            Log.e("DialogLoader12--)","GETPROFILE");
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject detailsObject = new JSONObject();
            detailsObject.put("SDF43E", BUD_SharePreference.getInstance().getString("userId"));
            detailsObject.put("HHYYGT", BUD_SharePreference.getInstance().getString("userToken"));
            detailsObject.put("KLJ78H", BUD_SharePreference.getInstance().getInt("totalOpen"));
            detailsObject.put("CDF54G", BUD_SharePreference.getInstance().getInt("todayOpen"));
            detailsObject.put("CXZS3X", BUD_SharePreference.getInstance().getString("AdID"));
            detailsObject.put("CDDGGZ", BUD_SharePreference.getInstance().getString("AppVersion"));
            detailsObject.put("VHFGF", Build.MODEL);
            detailsObject.put("VBN54F", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            detailsObject.put("NMBHGHN", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            int rand = BUD_CommonMethod.getRandomId();
            detailsObject.put("RANDOM", rand);

            BUD_ApisInterface apiInt = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            // Encryption happens before the call exists, so a failure in encrypt or encode lands
            // in the catch and no request is sent.
            Call<BUD_ApisResponse> callDetail = apiInt.getUserProfile(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(rand), BUD_AESCipher.encode(cipher.encrypt(detailsObject.toString())));
            callDetail.enqueue(new BUD_GetProfileCallback(this, act));

        } catch (Exception e) {
            e.printStackTrace();
            // Closes the dialog opened above, since without a queued call no callback will close
            // it.
            BUD_CommonMethod.dismissLoadingDialog();
        }
    }
}

/*
 * Asks the server for the user's current wallet balance. The constructor builds a JSON object from
 * stored user values, device facts and whether the app came from the Play Store. It encrypts and
 * encodes that object with its own cipher and enqueues the call. BUD_GetWalletBalanceCallback
 * later uses the same cipher to decrypt the reply and hands sourceTag back to the home screen
 * unchanged.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Utils.BUD_AESCipher;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import org.json.JSONObject;

import retrofit2.Call;

public class BUD_GetWalletBalanceAsync {
  public final BUD_AESCipher cipher;
  
  public final Activity activity;
  
  /**
   * Kept only to be passed to BUD_HomeActivity.updatePointsText once the balance arrives; it is
   * not put in the request body.
   */
  public final String sourceTag;
  
  /**
   * No loading dialog is opened here, though the callback closes one when the reply comes.
   */
  public BUD_GetWalletBalanceAsync(FragmentActivity activity, String sourceTag) {
    this.activity = activity;
    this.sourceTag = sourceTag;
    this.cipher = new BUD_AESCipher();
    try {
      JSONObject jsonElement = new JSONObject();
      jsonElement.put("ASWERR", BUD_SharePreference.getInstance().getString("userId"));
      jsonElement.put("FRTGGU", BUD_SharePreference.getInstance().getString("userToken"));
      jsonElement.put("CDF3ER", BUD_SharePreference.getInstance().getString("FCMregId"));
      jsonElement.put("BNMGHY", BUD_SharePreference.getInstance().getString("AdID"));
      jsonElement.put("CVB5RF", Build.MODEL);
      jsonElement.put("HYT54F", Build.VERSION.RELEASE);
      jsonElement.put("FVCD3F", BUD_SharePreference.getInstance().getString("AppVersion"));
      jsonElement.put("CGRE4E", BUD_SharePreference.getInstance().getInt("totalOpen"));
      jsonElement.put("XZSD33", BUD_SharePreference.getInstance().getInt("todayOpen"));
      jsonElement.put("CDRTT6", BUD_CommonMethod.isInstalledFromPlayStore(activity));
      jsonElement.put("HGTTF6", Settings.Secure.getString(activity.getContentResolver(), "android_id"));
      // One random id per request: it goes into the body and, as a string, into a separate
      // argument of the call.
      int random = BUD_CommonMethod.getRandomId();
      jsonElement.put("RANDOM", random);
      BUD_ApisInterface apiInterface = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
      // The body is sent encrypted and encoded. The token also travels as the first
      // argument, outside the body.
      Call<BUD_ApisResponse> call = apiInterface.getWalletBalance(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(random), BUD_AESCipher.encode(this.cipher.encrypt(jsonElement.toString())));
      call.enqueue(new BUD_GetWalletBalanceCallback(this, activity));
    } catch (Exception exception) {
      // A failure while building or encrypting the body is only logged, so the caller gets no sign
      // of it.
      exception.printStackTrace();
    } 
  }
}

/*
 * Handles the wallet balance reply for BUD_GetWalletBalanceAsync. The encrypted field is decrypted
 * with the request's cipher and parsed into a BUD_MainResponseModel. Unless status "5" logs the
 * user out and restarts, a non-empty earning point value is stored as "EarnedPoints". The home
 * screen is then told to refresh, with the request's sourceTag. A reply without earning points
 * changes nothing and shows nothing, whatever its status.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BUD_GetWalletBalanceCallback implements Callback<BUD_ApisResponse> {
  public final BUD_GetWalletBalanceAsync async;
  
  public final Activity activity;
  
  public BUD_GetWalletBalanceCallback(BUD_GetWalletBalanceAsync async, FragmentActivity activity) {
    this.async = async;
    this.activity = activity;
  }
  
  @Override
  public final void onFailure(Call<BUD_ApisResponse> call, Throwable throwable) {
    // Failures show the generic message unless the call was cancelled; this path does not close
    // the loading dialog.
    if (!call.isCanceled()) {
      Activity activity = this.activity;
      BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false); 
    }
  }
  
  @Override
  public final void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
    BUD_ApisResponse apisResponse = response.body();
    BUD_GetWalletBalanceAsync async = this.async;
    BUD_MainResponseModel model;
    boolean loggedOut;
    try {
      // Closed before parsing, so the error return below also leaves no dialog open.
      BUD_CommonMethod.dismissLoadingDialog();
      model = new Gson().fromJson(new String(async.cipher.decrypt(apisResponse.getEncrypt())), BUD_MainResponseModel.class);
      // Status "5" logs the user out
      loggedOut = model.getStatus().equals("5");
    } catch (Exception exception) {
      exception.printStackTrace();
      BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
      return;
    }
    Activity activity = async.activity;
    try {
      if (loggedOut) {
        BUD_CommonMethod.logoutAndRestart(activity);
        // Returns so nothing is saved or updated for a logged-out user.
        return;
      }
      if (!BUD_CommonMethod.isEmptyOrNull(model.getEarningPoint())) {
        // Stored as the server's string, without parsing it as a number.
        BUD_SharePreference.getInstance().putString("EarnedPoints", model.getEarningPoint());
        // The cast on the next line throws ClassCastException unless the activity is a
        // BUD_HomeActivity; the catch below logs it, and the points stay saved.
        BUD_CommonMethod.dismissLoadingDialog();
        ((BUD_HomeActivity)activity).updatePointsText(async.sourceTag);
      } 
    } catch (Exception exception) {
      // Only logged; no message is shown for errors after parsing.
      exception.printStackTrace();
    } 
  }
}

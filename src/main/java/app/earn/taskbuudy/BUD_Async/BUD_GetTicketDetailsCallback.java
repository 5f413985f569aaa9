/*
 * Handles the reply to the ticket details request made by BUD_GetTicketDetailsAsync. The reply's
 * encrypted field is decrypted with the request object's cipher, and Gson parses it into a
 * BUD_HelpQAModel. Status "1" hands the model to a BUD_FeedbackActivity, and any status other than
 * "1" or "5" shows the server's message. Unless the user is logged out, a non-empty token in the
 * reply replaces the stored one. Whatever the status, a non-empty in-app event name is passed to
 * Firebase In-App Messaging.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;

import app.earn.taskbuudy.BUD_Activity.BUD_FeedbackActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HelpQAModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BUD_GetTicketDetailsCallback implements Callback<BUD_ApisResponse> {
  public final BUD_GetTicketDetailsAsync async;

  public final Activity activity;

  public BUD_GetTicketDetailsCallback(BUD_GetTicketDetailsAsync async, Activity activity) {
    this.async = async;
    this.activity = activity;
  }

  @Override
  public final void onFailure(Call<BUD_ApisResponse> call, Throwable throwable) {
    // The dialog is closed on every failure, cancelled or not.
    BUD_CommonMethod.dismissLoadingDialog();
    // A cancelled call fails quietly; any other failure, such as a timeout or a lost connection,
    // shows the generic connection message.
    if (!call.isCanceled()) {
      Activity activity = this.activity;
      BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
    }
  }

  @Override
  public final void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
    BUD_ApisResponse apisResponse = response.body();
    BUD_GetTicketDetailsAsync async = this.async;
    BUD_HelpQAModel model;
    boolean loggedOut;
    try {
      // Dismissed first, so a null body, a failed decrypt or a missing status ends the method
      // with the failed call's message without leaving the dialog up.
      BUD_CommonMethod.dismissLoadingDialog();
      model = new Gson().fromJson(new String(async.cipher.decrypt(apisResponse.getEncrypt())), BUD_HelpQAModel.class);
      // Status "5" logs the user out
      loggedOut = model.getStatus().equals("5");
    } catch (Exception exception) {
      exception.printStackTrace();
      BUD_CommonMethod.showMessageDialog(this.activity, this.activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
      return;
    }
    // This is the same activity the callback was built with, since BUD_GetTicketDetailsAsync
    // passes its own activity to both.
    Activity activity = async.activity;
    try {
      if (loggedOut) {
        BUD_CommonMethod.logoutAndRestart(activity);
      } else {
        // An empty or missing token leaves the stored one as it is.
        if (!BUD_CommonMethod.isEmptyOrNull(model.getUserToken()))
          BUD_SharePreference.getInstance().putString("userToken", model.getUserToken());
        if (model.getStatus().equals("1")) {
          // If the request came from some other activity, a successful reply changes nothing on
          // screen.
          if (activity instanceof BUD_FeedbackActivity) {
            ((BUD_FeedbackActivity)activity).setTicketDetails(model);
          }
        } else {
          BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), model.getMessage(), false);
        }
      } 
      // Runs after both branches, so the event also fires on the logout path.
      if (!BUD_CommonMethod.isEmptyOrNull(model.getTigerInApp()))
        FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp()); 
    } catch (Exception exception) {
      // Errors here are only logged; the dialog is already closed and no message is shown.
      exception.printStackTrace();
    } 
  }
}

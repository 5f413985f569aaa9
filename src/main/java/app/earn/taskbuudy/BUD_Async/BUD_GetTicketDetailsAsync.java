/*
 * Requests the details of one support ticket from the server. The constructor does all the work.
 * It shows the loading dialog and puts the ticket id, values stored in BUD_SharePreference and
 * facts about the device into a JSON object. It then enqueues the call with
 * BUD_GetTicketDetailsCallback, which later reads this object's cipher and activity to decode the
 * reply and show it.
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

public class BUD_GetTicketDetailsAsync {
    public final BUD_AESCipher cipher;
    public final Activity activity;

    /**
     * Creating an instance is what sends the request; there is no separate start method.
     */
    public BUD_GetTicketDetailsAsync(final Activity activity, String ticketId) {
        this.activity = activity;
        // The cipher is built here but only the callback uses it, to decrypt the reply's encrypted
        // field; this request body goes out as plain JSON text.
        cipher = new BUD_AESCipher();

        try {
            BUD_CommonMethod.showLoadingDialog(activity);
            JSONObject jsonElement = new JSONObject();
            jsonElement.put("NBDC3F",ticketId);
            jsonElement.put("NMKL7J",BUD_SharePreference.getInstance().getString("userId"));
            jsonElement.put("SDFSDF", BUD_SharePreference.getInstance().getString("userToken"));
            jsonElement.put("KJH78H",BUD_SharePreference.getInstance().getString("AdID"));
            jsonElement.put("VBG58H",Build.MODEL);
            jsonElement.put("FFDHV78D",Build.VERSION.RELEASE);
            jsonElement.put("SD45GH",BUD_SharePreference.getInstance().getString("AppVersion"));
            jsonElement.put("BNH7IJ",BUD_SharePreference.getInstance().getInt("totalOpen"));
            jsonElement.put("DER54T",BUD_SharePreference.getInstance().getInt("todayOpen"));
            jsonElement.put("MNGNHL",Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // One random id per request: it goes into the body and, as a string, into a separate
            // argument of the call.
            int random = BUD_CommonMethod.getRandomId();
            jsonElement.put("RANDOM",random);


            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            Call<BUD_ApisResponse> call = apiService.getTicketDetails(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(random), jsonElement.toString());
            // enqueue returns at once, and the reply arrives later in BUD_GetTicketDetailsCallback.
            call.enqueue(new BUD_GetTicketDetailsCallback(this, activity));
        } catch (Exception e) {
            // Any failure while building or sending the request closes the dialog opened at the
            // start, since the callback that normally closes it may never run.
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }
}

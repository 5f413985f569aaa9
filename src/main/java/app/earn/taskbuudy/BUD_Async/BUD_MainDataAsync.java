package app.earn.taskbuudy.BUD_Async;

import android.os.Build;
import android.provider.Settings;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_ApplicationController;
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
 * Fetches the home data for the home screen when no cached copy can be used (none stored, or the
 * user has just logged in). It is the splash's getHomeData call: the reply is stored as the splash
 * stores it, becomes BUD_HomeActivity.mainData, and the drawer and pager are then built.
 */
public class BUD_MainDataAsync {

    public final BUD_HomeActivity activity;
    public final BUD_AESCipher cipher;

    public BUD_MainDataAsync(BUD_HomeActivity activity) {
        this.activity = activity;
        this.cipher = new BUD_AESCipher();
        try {
            // setupDrawer dismisses it on success; the failure paths below dismiss it themselves.
            BUD_CommonMethod.showLoadingDialog(activity);

            // The body keys are the splash's, since both send the same request.
            JSONObject jData = new JSONObject();
            jData.put("YTFGR5", BUD_SharePreference.getInstance().getString("FCMregId"));
            jData.put("RFFG6T", BUD_SharePreference.getInstance().getString("AdID"));
            jData.put("EFRT5G", Build.MODEL);
            jData.put("SDACSC", Build.VERSION.RELEASE);
            jData.put("DFGERT", BUD_SharePreference.getInstance().getString("AppVersion"));
            jData.put("SWQ32R", BUD_SharePreference.getInstance().getInt("totalOpen"));
            jData.put("HJ5GHB", BUD_SharePreference.getInstance().getInt("todayOpen"));
            jData.put("GO8PLO", BUD_CommonMethod.isInstalledFromPlayStore(activity));
            jData.put("BGTFRD", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                jData.put("JKHYGR", BUD_SharePreference.getInstance().getString("userId"));
                jData.put("4565HG", BUD_SharePreference.getInstance().getString("userToken"));
            }
            // The same random number goes inside the encrypted body and as the plain argument.
            int randomNumber = BUD_CommonMethod.getRandomId();
            jData.put("RANDOM", randomNumber);

            BUD_ApisInterface apiService = BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class);
            Call<BUD_ApisResponse> call = apiService.getHomeData(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNumber), BUD_AESCipher.encode(cipher.encrypt(jData.toString())));
            call.enqueue(new Callback<BUD_ApisResponse>() {
                @Override
                public void onResponse(Call<BUD_ApisResponse> call, Response<BUD_ApisResponse> response) {
                    onResponseExecuted(response.body());
                }

                @Override
                public void onFailure(Call<BUD_ApisResponse> call, Throwable t) {
                    BUD_CommonMethod.dismissLoadingDialog();
                    // As on the splash, the screen closes after the message: without home data it
                    // has no drawer or pages to show.
                    if (!call.isCanceled()) {
                        BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", true);
                    }
                }
            });
        } catch (Exception e) {
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * A null body, or a reply that fails to decrypt or parse, ends in the catch with the failed
     * call's message.
     */
    public void onResponseExecuted(BUD_ApisResponse response) {
        try {
            BUD_MainResponseModel mainResponse = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), BUD_MainResponseModel.class);
            if (mainResponse.getStatus().equals("5")) {
                BUD_CommonMethod.dismissLoadingDialog();
                BUD_CommonMethod.logoutAndRestart(activity);
                return;
            }
            if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getUserToken())) {
                BUD_SharePreference.getInstance().putString("userToken", mainResponse.getUserToken());
            }
            if (mainResponse.getStatus().equals("1")) {
                BUD_SharePreference.getInstance().putString("HomeData", new Gson().toJson(mainResponse));
                BUD_SharePreference.getInstance().putString("isShowWhatsAppAuth", mainResponse.getIsShowWhatsAppAuth());
                BUD_SharePreference.getInstance().putString("fakeEarningPoint", mainResponse.getFakeEarningPoint());
                if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getEarningPoint())) {
                    BUD_SharePreference.getInstance().putString("EarnedPoints", mainResponse.getEarningPoint());
                }
                // A logout destroys the Playtime SDK and login comes back here without the
                // splash, so it is started again as the splash does.
                if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getIsShowPlaytimeSDK()) && mainResponse.getIsShowPlaytimeSDK().matches("1")) {
                    ((BUD_ApplicationController) activity.getApplication()).initPlaytimeSdk();
                }
                BUD_HomeActivity.mainData = mainResponse;
                // setupDrawer builds the drawer and pager and dismisses the loading dialog.
                activity.setupDrawer();
            } else {
                BUD_CommonMethod.dismissLoadingDialog();
                if (mainResponse.getStatus().equals("0") || mainResponse.getStatus().equals("2")) {
                    BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), mainResponse.getMessage(), true);
                }
            }
            if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(mainResponse.getTigerInApp());
            }
        } catch (Exception e) {
            BUD_CommonMethod.dismissLoadingDialog();
            e.printStackTrace();
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", true);
        }
    }
}

/*
 * Runs the splash screen: it updates daily open counters, records whether the launch came from a
 * notification, and then sends one encrypted home-data request whose reply decides where the app
 * goes next. On the first day of use, that request waits for the Play install referrer result. On
 * later days it is sent at the end of onCreate. The advertising ID and FCM token are fetched in
 * the background and written to shared preferences, which the request reads when it is built. A
 * status "1" reply stores the home data and, after the developer-options and root checks pass,
 * opens BUD_MainActivity after two seconds.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_ApplicationController;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_AESCipher;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.alpha.common.utility.CommonRootChecker;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BUD_SplashActivity extends AppCompatActivity {
    /**
     * Holds the raw referrer string after a successful referrer query; it is only written, never
     * read, in this class.
     */
    public String referrerData = "";
    public InstallReferrerClient referrerClient;
    /**
     * Created only when a status "1" reply arrives, so it stays null until then; onBackPressed
     * checks for that.
     */
    public Handler handler;

    /**
     * Removes the pending delayed launch of BUD_MainActivity before leaving, so it cannot fire
     * after back is pressed, then ends the whole process.
     */
    @Override
    public void onBackPressed() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.activity_splash);
        // totalOpen goes up only when the stored date differs from today, so it counts days of
        // use, not launches. Example: three opens on day one and one on day two give totalOpen 2
        // and todayOpen 1.
        if (BUD_SharePreference.getInstance().getString("appOpenDate").length() == 0 || !BUD_SharePreference.getInstance().getString("appOpenDate").equals(BUD_CommonMethod.getCurrentDate())) {
            BUD_SharePreference.getInstance().putString("appOpenDate", BUD_CommonMethod.getCurrentDate());
            BUD_SharePreference.getInstance().putInt("todayOpen", 1);
            BUD_SharePreference.getInstance().putInt("totalOpen", BUD_SharePreference.getInstance().getInt("totalOpen") + 1);
        } else
            BUD_SharePreference.getInstance().putInt("todayOpen", BUD_SharePreference.getInstance().getInt("todayOpen") + 1);
        // A non-blank "bundle" extra marks a launch from a notification and keeps its text in
        // preferences; any other case, including an exception, stores false.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("bundle") && bundle.getString("bundle").trim().length() > 0) {
                BUD_SharePreference.getInstance().putBoolean("isFromNotification", Boolean.TRUE);
                BUD_SharePreference.getInstance().putString("notificationData", getIntent().getExtras().getString("bundle"));
            } else {
                BUD_SharePreference.getInstance().putBoolean("isFromNotification", Boolean.FALSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BUD_SharePreference.getInstance().putBoolean("isFromNotification", Boolean.FALSE);
        }

        // The flag is set before connecting, so the referrer is queried at most once, even if the
        // connection never succeeds.
        if (!BUD_SharePreference.getInstance().getBoolean("isReferralChecked")) {
            BUD_SharePreference.getInstance().putBoolean("isReferralChecked", Boolean.TRUE);
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // On the first day of use the home request waits for the referrer outcome.
                    // Every outcome sends it; only OK reads the referrer first.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                if (response != null) {
                                    String referrerUrl = response.getInstallReferrer();
                                    referrerData = referrerUrl;
                                    if (referrerUrl != null) {
                                        // Split the referrer query string into key/value pairs
                                        Map<String, String> referrerMap = new LinkedHashMap<>();
                                        // Example: "utm_source=app_referral&utm_content=ABC"
                                        // becomes {utm_source=app_referral, utm_content=ABC}, and
                                        // "ABC" is stored as ReferData. A pair with no "=" or a
                                        // missing utm_source throws into the catch, and ReferData
                                        // is left unset.
                                        String[] params = referrerUrl.split("&");

                                        for (String param : params) {
                                            int idx = param.indexOf("=");
                                            String key = param.substring(0, idx);
                                            String value = param.substring(idx + 1);
                                            referrerMap.put(key, value);
                                        }
                                        if (referrerMap.get("utm_source").equals("app_referral"))
                                            BUD_SharePreference.getInstance().putString("ReferData", referrerMap.get("utm_content"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The connection is closed here after one read; onStop closes it again
                            // if the activity stops first.
                            referrerClient.endConnection();
                            if (BUD_SharePreference.getInstance().getInt("totalOpen") == 1)
                                new GetHomeDataAsync(BUD_SplashActivity.this);
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        default:
                            if (BUD_SharePreference.getInstance().getInt("totalOpen") == 1)
                                new GetHomeDataAsync(BUD_SplashActivity.this);
                            break;
                    }
                }
            });
        } else if (BUD_SharePreference.getInstance().getInt("totalOpen") == 1)
            new GetHomeDataAsync(this);

        // Fetches the advertising ID off the main thread, because the Play services call blocks;
        // the result is saved on the main thread in onPostExecute.
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the Play services call threw, idInfo is null, getId throws and is caught, and
                // null is stored as AdID.
                String advertisingId = null;
                try {
                    advertisingId = idInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertisingId;
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                BUD_SharePreference.getInstance().putString("AdID", advertisingId);
            }
        }.execute();
        // The token is stored only on success; a failed task leaves any earlier FCMregId in place.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful())
                    return;

                String token = task.getResult();
                BUD_SharePreference.getInstance().putString("FCMregId", token);
            }
        });
        // From the second day of use onward, the request does not wait for the referrer or for the
        // two background lookups above.
        if (BUD_SharePreference.getInstance().getInt("totalOpen") != 1)
            new GetHomeDataAsync(this);
    }

    /**
     * Releases the referrer service connection when the splash is no longer visible; exceptions
     * from ending an inactive connection are only logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (referrerClient != null)
                referrerClient.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, it does its work through Retrofit's asynchronous enqueue, not AsyncTask.
     * Constructing it builds and sends the request, and the reply is handled in responseMethod.
     */
    public class GetHomeDataAsync {
        public final Activity activity;
        public final BUD_AESCipher cipher;

        /**
         * Values read from preferences here may still be empty on the first day if the background
         * ID or token lookups have not finished yet.
         */
        public GetHomeDataAsync(Activity activity) {
            this.activity = activity;
            cipher = new BUD_AESCipher();
            try {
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
                // User id and token are added only for a logged-in user; the token is also passed
                // as a separate argument to getHomeData whether or not the user is logged in.
                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    jData.put("JKHYGR", BUD_SharePreference.getInstance().getString("userId"));
                    jData.put("4565HG", BUD_SharePreference.getInstance().getString("userToken"));
                }
                // The same random number goes both inside the encrypted payload and as a plain
                // argument.
                int randomNumber = BUD_CommonMethod.getRandomId();
                jData.put("RANDOM", randomNumber);
                // The JSON text is encrypted, then encoded, and sent as one argument; callbacks
                // are delivered on the main thread, so they can show dialogs directly.
                BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class)
                        .getHomeData(BUD_SharePreference.getInstance().getString("userToken"), String.valueOf(randomNumber), BUD_AESCipher.encode(cipher.encrypt(jData.toString())))
                        .enqueue(new Callback<BUD_ApisResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<BUD_ApisResponse> call, @NonNull Response<BUD_ApisResponse> response) {
                                responseMethod(response.body());
                            }

                            @Override
                            public void onFailure(@NonNull Call<BUD_ApisResponse> call, @NonNull Throwable t) {
                                // A cancelled call shows nothing; any other failure shows the
                                // timeout dialog.
                                if (!call.isCanceled()) {
                                    String string = getString(R.string.oops);
                                    BUD_CommonMethod.showMessageDialog(activity, string, "Oops! This service is taking too much time to respond. please check your internet connection & try again.", true);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Decrypts the reply's encrypted field, parses it into BUD_MainResponseModel, and branches
         * on the status string. Statuses other than "5", "1" and "0" leave the splash on screen
         * with no further action.
         */
        private void responseMethod(final BUD_ApisResponse body) {
            try {
                // A null body, as with a non-success HTTP response, throws here and is caught: the
                // catch shows the failed call's message, and its OK closes the splash.
                final String response = new String(cipher.decrypt(body.getEncrypt()));
                final BUD_MainResponseModel mainResponse = new Gson().fromJson(response, BUD_MainResponseModel.class);
                // A non-empty token in any reply replaces the stored one before the status is
                // checked, so even a logout reply updates it first.
                if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getUserToken()))
                    BUD_SharePreference.getInstance().putString("userToken", mainResponse.getUserToken());

                // A null status throws here and falls into the catch, which shows the timeout
                // message.
                if (mainResponse.getStatus().equals("5")) {
                    BUD_CommonMethod.logoutAndRestart(activity);
                } else if (mainResponse.getStatus().equals("1")) {
                    // The whole parsed model is saved as JSON under HomeData, where other screens
                    // can read it without another request.
                    BUD_SharePreference.getInstance().putString("HomeData", new Gson().toJson(mainResponse));
                    BUD_SharePreference.getInstance().putString("isShowWhatsAppAuth", mainResponse.getIsShowWhatsAppAuth());
                    BUD_SharePreference.getInstance().putString("fakeEarningPoint", mainResponse.getFakeEarningPoint());
                    if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getEarningPoint()))
                        BUD_SharePreference.getInstance().putString("EarnedPoints", mainResponse.getEarningPoint());
                    // matches("1") needs the whole value to be exactly "1"; then the application
                    // object starts the Playtime SDK.
                    if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getIsShowPlaytimeSDK()) && mainResponse.getIsShowPlaytimeSDK().matches("1")) {
                        BUD_ApplicationController uApp = (BUD_ApplicationController) getApplication();
                        uApp.initPlaytimeSdk();
                    }
                    handler = new Handler();
                    // Developer options turned on: ask the user to disable them before continuing
                    if (Settings.Global.getInt(getContentResolver(), "development_settings_enabled", 0) == 1) {
                        // Both buttons call finishAffinity, and the dialog cannot be cancelled, so
                        // the app never reaches the main screen while this setting is on.
                        new AlertDialog.Builder(BUD_SplashActivity.this).setTitle("Enable Developer Options").setMessage("Please Disable Developer Option").setCancelable(false).setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent devLauncher = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                                startActivity(devLauncher);
                                finishAffinity();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();
                            }
                        }).show();
                    } else {
                        // On a device reported as rooted, the process ends with no message and no
                        // navigation.
                        if (CommonRootChecker.isDeviceRooted()) {
                            System.exit(0);
                        } else
                            handler.postDelayed(() -> {
                                Intent i = new Intent(BUD_SplashActivity.this, BUD_MainActivity.class);
                                // NEW_TASK with CLEAR_TASK starts the main screen in a fresh task,
                                // so back cannot return to the splash.
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            }, 2000);
                    }

                } else if (mainResponse.getStatus().equals("0")) {
                    // Status "0" shows the server's own message in the same dialog used for
                    // failures.
                    BUD_CommonMethod.showMessageDialog(activity, getString(R.string.oops), mainResponse.getMessage(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BUD_CommonMethod.showMessageDialog(activity, getString(R.string.oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", true);
            }
        }
    }
}

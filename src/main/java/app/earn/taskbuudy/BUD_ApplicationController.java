package app.earn.taskbuudy;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.onesignal.OneSignal;
import com.valmenex.ValmeNex;

import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

/**
 * The app's Application. It gives the preference store its context, stores the app version that
 * every request sends, and starts Firebase and OneSignal with the placeholder settings of
 * res/values/config.xml. The Playtime SDK is started later, by initPlaytimeSdk, when the server
 * enables it.
 */
public class BUD_ApplicationController extends Application {

    private static BUD_ApplicationController instance;

    public static BUD_ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BUD_SharePreference.init(this);
        try {
            BUD_SharePreference.getInstance().putString("AppVersion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_app_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build());
        }
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
    }

    public void initPlaytimeSdk() {
        ValmeNex.getInstance().init(this);
    }
}

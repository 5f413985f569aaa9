package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

/**
 * Started by the splash once the home data is stored. It shows nothing: it opens the first step
 * the user has not passed (onboarding, consent, login) or else home, and finishes. A push payload
 * needs no extra here, since the splash keeps it in the preferences for home.
 */
public class BUD_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        // The flags are written by SkipClickListener (isOnBoding), the consent screen
        // (isUserConsentAccepted), sign-in (isLogin) and the guest login (isSkippedLogin);
        // logoutAndRestart sets all but isLogin.
        if (!BUD_SharePreference.getInstance().getBoolean("isOnBoding")) {
            next = BUD_OnBordingScreen.class;
        } else if (!BUD_SharePreference.getInstance().getBoolean("isUserConsentAccepted")) {
            next = BUD_PermissionActivity.class;
        } else if (!BUD_SharePreference.getInstance().getBoolean("isLogin") && !BUD_SharePreference.getInstance().getBoolean("isSkippedLogin")) {
            next = BUD_LoginActivity.class;
        } else {
            next = BUD_HomeActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}

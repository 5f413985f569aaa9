package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

/**
 * The consent step after onboarding: the privacy policy and terms links of the stored home data,
 * and an accept button that records the consent and opens login.
 */
public class BUD_PermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_permission);

        TextView privacyPolicyView = findViewById(R.id.privacyPolicyView);
        TextView termsConditionView = findViewById(R.id.termsConditionView);
        privacyPolicyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        termsConditionView.setOnClickListener(new TermsClickListener(this));

        Button acceptButton = findViewById(R.id.acceptButton);
        acceptButton.setOnClickListener(view -> {
            // Accepting here also ticks the privacy box of the login screen.
            BUD_SharePreference.getInstance().putBoolean("isUserConsentAccepted", true);
            BUD_SharePreference.getInstance().putBoolean("isprivacyaccept", true);
            startActivity(new Intent(BUD_PermissionActivity.this, BUD_LoginActivity.class));
            finish();
        });
    }
}

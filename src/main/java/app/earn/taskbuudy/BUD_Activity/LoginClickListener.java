/*
 * Handles the two buttons on the login screen, chosen by mode: 0 starts Google sign-in and any
 * other value skips login. Both require the privacy checkbox to be ticked, and otherwise show a
 * toast. The sign-in path first validates the optional referral code, stores it trimmed on
 * loginActivity.apiRequest, and launches the client's sign-in intent through
 * loginActivity.signInLauncher. The skip path records the skip in preferences and either opens
 * home or just finishes.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;
    public final BUD_LoginActivity loginActivity;

    public LoginClickListener(BUD_LoginActivity activity, int mode) {
        this.mode = mode;
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (this.mode) {
            case 0:
                if (loginActivity.privacyCheckBox.isChecked()) {
                    // Called before validation, so it applies even when the referral code is then
                    // rejected.
                    BUD_CommonMethod.disableViewTemporarily(loginActivity, view);

                    // An entered referral code must be 6-10 characters of digits or capital letters
                    boolean isInvalid = false;
                    // An empty field passes. For example, "AB12CD" passes, "ab12cd" fails on
                    // lowercase letters, and "ABC12" fails for being shorter than 6.
                    if (loginActivity.referEditText.getText().toString().trim().length() > 0) {
                        if (loginActivity.referEditText.getText().toString().trim().length() >= 6 && loginActivity.referEditText.getText().toString().trim().length() <= 10) {
                            String code = loginActivity.referEditText.getText().toString().trim();
                            for (int j = 0; j < code.length(); j++) {
                                // Character.isDigit and isUpperCase also accept non-ASCII digits
                                // and uppercase letters from other scripts.
                                if (!Character.isDigit(code.charAt(j)) && !Character.isUpperCase(code.charAt(j))) {
                                    isInvalid = true;
                                    break;
                                }
                            }
                        } else {
                            isInvalid = true;
                        }
                    }

                    if (isInvalid) {
                        BUD_CommonMethod.showMessageDialog(loginActivity, loginActivity.getString(R.string.oops), "Please enter valid referral code", false);
                    } else {
                        // The code is stored trimmed, as the check above read it.
                        loginActivity.apiRequest.setReferralCode(loginActivity.referEditText.getText().toString().trim());
                        GoogleSignInClient signInClient = loginActivity.mGoogleSignInClient;
                        Intent signInIntent = signInClient.getSignInIntent();

                        // The code is stored on the request before launch, so it is already in
                        // place whenever the sign-in result is handled.
                        loginActivity.signInLauncher.launch(signInIntent);
                    }

                } else {
                    Toast.makeText(loginActivity, "Please accept Privacy Policy", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (loginActivity.privacyCheckBox.isChecked()) {
                    // Set on every skip, whichever branch follows.
                    BUD_SharePreference.getInstance().putBoolean("isSkippedLogin", Boolean.TRUE);
                    // isFirstLogin defaults to true when absent. Home opens on the first skip, or
                    // when login is the task root with nothing beneath it. Otherwise finish
                    // returns to the screen below.
                    if (BUD_SharePreference.getInstance().preferences.getBoolean("isFirstLogin", true) || loginActivity.isTaskRoot()) {
                        // Cleared so that later skips from a non-root login only finish.
                        BUD_SharePreference.getInstance().putBoolean("isFirstLogin", Boolean.FALSE);
                        Intent intent = new Intent(loginActivity, BUD_HomeActivity.class);
                        intent.putExtra("isFromLogin", true);
                        loginActivity.startActivity(intent);
                    }
                    loginActivity.finish();
                } else {
                    Toast.makeText(loginActivity, "Please accept Privacy Policy", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

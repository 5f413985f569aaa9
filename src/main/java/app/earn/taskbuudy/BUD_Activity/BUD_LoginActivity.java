/*
 * Login screen that offers Google sign-in and a guest path, restores the privacy checkbox and
 * referral code from preferences, and hides the footer while the keyboard is open. Google sign-in
 * runs in two stages. First, the result launcher turns the returned intent into a Google account
 * and exchanges its ID token for a Firebase credential. Then SignInCompleteListener copies the
 * user's email, photo and name into apiRequest and passes it on. Both stages sign out of Firebase
 * and Google when they fail, and the helper listeners reach back into this activity through its
 * public fields.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Api.BUD_ApiRequestModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class BUD_LoginActivity extends AppCompatActivity {
    public static final int GOOGLE_LOGIN = 0;
    /**
     * Read directly by ReferTextWatcher and ReferSpacingRunnable.
     */
    public EditText referEditText;
    /**
     * Hidden by KeyboardVisibilityListener while the soft keyboard is showing.
     */
    public ImageView footerImage;
    public CheckBox privacyCheckBox;
    public TextView privacyPolicyView;
    public TextView termsConditionView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task, so going back from
        // login leaves the app.
        finishAffinity();
    }

    /**
     * Used by the launcher callback and by SignInCompleteListener; it is signed out on creation
     * and again after each sign-in attempt.
     */
    public FirebaseAuth mAuth;
    public GoogleSignInClient mGoogleSignInClient;

    /**
     * Filled with email, photo and names by SignInCompleteListener before being handed to
     * BUD_SigninAsync.
     */
    public BUD_ApiRequestModel apiRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);

        setContentView(R.layout.bud_login_screen);

        footerImage = findViewById(R.id.footerImage);
        privacyCheckBox = findViewById(R.id.privacyCheckBox);
        privacyPolicyView = findViewById(R.id.privacyPolicyView);
        termsConditionView = findViewById(R.id.termsConditionView);

        Log.e("#checked", "" + BUD_SharePreference.getInstance().getBoolean("isprivacyaccept"));

        // PrivacyCheckListener writes every change back under the same key, so the box shows the
        // last choice on the next launch.
        privacyCheckBox.setChecked(BUD_SharePreference.getInstance().getBoolean("isprivacyaccept"));
        privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener());

        privacyPolicyView.setOnClickListener(new PrivacyPolicyClickListener(this));

        termsConditionView.setOnClickListener(new TermsClickListener(this));

        referEditText = findViewById(R.id.referEditText);
        referEditText.addTextChangedListener(new ReferTextWatcher(this));

        // A referral code saved earlier pre-fills the field; because the watcher is already
        // attached, setText also triggers the letter-spacing update.
        if (BUD_SharePreference.getInstance().getString("ReferData").length() > 0)
            try {
                referEditText.setText(BUD_SharePreference.getInstance().getString("ReferData"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        mAuth = FirebaseAuth.getInstance();
        // Clearing any existing Firebase session makes each visit start a fresh sign-in.
        mAuth.signOut();

        apiRequest = new BUD_ApiRequestModel();
        // requestIdToken is what makes the returned Google account carry an ID token that
        // GoogleAuthProvider can turn into a credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.firebase_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        LinearLayout googleLoginLyt = findViewById(R.id.googleLoginLyt);
        // The Google and guest buttons share one listener class and differ only in the int passed:
        // GOOGLE_LOGIN (0) or 1.
        googleLoginLyt.setOnClickListener(new LoginClickListener(this, GOOGLE_LOGIN));

        TextView guestLoginLyt = findViewById(R.id.guestLoginLyt);
        guestLoginLyt.setOnClickListener(new LoginClickListener(this, 1));

        View rootView = findViewById(android.R.id.content);

        // Runs on every layout pass of the content root to toggle the footer.
        final KeyboardVisibilityListener listener = new KeyboardVisibilityListener(this, rootView);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Build the Google sign-in result from the returned intent
                Intent data = result.getData();
                GoogleSignInResult res;
                // A missing intent, or one without an account, becomes a failed result; a missing
                // status falls back to RESULT_INTERNAL_ERROR.
                if (data == null)
                    res = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                else {
                    Status s = data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount acc = data.getParcelableExtra("googleSignInAccount");
                    if (acc != null)
                        res = new GoogleSignInResult(acc, Status.RESULT_SUCCESS);
                    else {
                        if (s == null)
                            s = Status.RESULT_INTERNAL_ERROR;
                        res = new GoogleSignInResult(null, s);
                    }
                }
                Task<GoogleSignInAccount> task;
                // Wrapping the result in a Task lets getResult throw ApiException on any failure,
                // which sends cancelled or failed sign-ins to the catch block.
                if (res.getStatus().isSuccess() && res.getSignInAccount() != null)
                    task = Tasks.forResult(res.getSignInAccount());
                else
                    task = Tasks.forException(ApiExceptionUtil.fromStatus(res.getStatus()));

                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    String idToken = account.getIdToken();

                    // Only the ID token is passed; the access-token argument is null.
                    AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

                    mAuth.signInWithCredential(credential)
                            .addOnCompleteListener(this, new SignInCompleteListener(this));

                    Log.e("DialogLoader12--)", "LOGIN");
                    // The dialog stays up until SignInCompleteListener dismisses it once Firebase
                    // answers.
                    BUD_CommonMethod.showLoadingDialog(this);
                } catch (Exception e) {
                    // Any failure clears the dialog and signs out of both Firebase and Google, so
                    // the next attempt starts from a clean state.
                    e.printStackTrace();
                    BUD_CommonMethod.dismissLoadingDialog();
                    FirebaseAuth.getInstance().signOut();
                    mGoogleSignInClient.signOut();
                }
            });

    /**
     * Continue on the login-success dialog: opens home with "isFromLogin", as the guest path does,
     * and closes this screen.
     */
    public void goToWelcomeActivity() {
        Intent intent = new Intent(this, BUD_HomeActivity.class);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
        finish();
    }
}

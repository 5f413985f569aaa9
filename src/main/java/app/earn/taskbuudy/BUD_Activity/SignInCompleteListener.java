/*
 * Handles the Firebase result of the Google credential sign-in for the login activity. On success
 * it reads the signed-in user, signs out of Firebase and Google, copies the email, an enlarged
 * photo URL and the first and last names into apiRequest, and starts BUD_SigninAsync with it. On
 * failure it only closes the loading dialog and signs out. Any exception thrown along the way is
 * caught and printed.
 */
package app.earn.taskbuudy.BUD_Activity;

import androidx.annotation.NonNull;

import app.earn.taskbuudy.BUD_Async.BUD_SigninAsync;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final BUD_LoginActivity activity;

    public SignInCompleteListener(BUD_LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        try {
            if (task.isSuccessful()) {
                // The user is captured before signOut, because getCurrentUser returns null once
                // Firebase has signed out.
                FirebaseUser user = activity.mAuth.getCurrentUser();
                FirebaseAuth.getInstance().signOut();
                activity.mGoogleSignInClient.signOut();

                if (user.getEmail() != null)
                    activity.apiRequest.setEmailId(user.getEmail());
                if (user.getPhotoUrl() != null) {
                    // The size token "s96-c" becomes "s256-c". Example: "…/s96-c/…" becomes
                    // "…/s256-c/…"; other digits of the URL stay.
                    String image = user.getPhotoUrl().toString().trim().replace("s96-c", "s256-c");
                    activity.apiRequest.setProfileImage(image);
                }

                // Only the first two space-separated words are kept. Example: "First Middle Last"
                // gives the first name "First" and the last name "Middle", while a single word
                // gives that word and an empty last name.
                if (user.getDisplayName().trim().contains(" ")) {
                    String[] names = user.getDisplayName().trim().split(" ");
                    activity.apiRequest.setFirstName(names[0]);
                    activity.apiRequest.setLastName(names[1]);
                } else {
                    activity.apiRequest.setFirstName(user.getDisplayName());
                    activity.apiRequest.setLastName("");
                }
                BUD_CommonMethod.dismissLoadingDialog();
                new BUD_SigninAsync(activity, activity.apiRequest);

            } else {
                BUD_CommonMethod.dismissLoadingDialog();
                FirebaseAuth.getInstance().signOut();
                activity.mGoogleSignInClient.signOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Profile screen that picks a logged-in or a logged-out layout from the "isLogin" preference.
 * onCreateView inflates the layout into rootView. onViewCreated then reads the cached "HomeData"
 * object, finds the views and gives each row a small listener that holds a back-reference to this
 * fragment. It also shows or hides rows, starts the blob animation when logged out, and creates
 * BUD_GetProfileAsync when logged in. onResume refills name and email from the "UserDetails" JSON
 * each time the fragment resumes.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_GetProfileAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_UserProfileDetails;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_UserProfileModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment
{
    /**
     * rootView is set in onCreateView, and every lookup in onViewCreated goes through it.
     * animatedView is the blob the fade animation plays on.
     */
    public View rootView, animatedView;
    public BUD_UserProfileModel userProfileModel;
    public ImageView menuButton;
    public RelativeLayout guestLayout, walletLayout, logoutLayout, deleteAccountLayout;
    public LinearLayout loggedOutLayout;
    public CircleImageView profileImage;
    public TextView nameText, emailText;
    /**
     * Public, like animatedView, because ProfileBlobAnimationListener replays this animation on
     * that view after each pass.
     */
    public Animation fadeAnimation;
    /**
     * Refilled from the "UserDetails" preference on every onResume.
     */
    public BUD_UserProfileDetails userDetails;
    /**
     * Read once per onViewCreated; its account-delete flag decides whether the delete row may
     * appear.
     */
    public BUD_MainResponseModel homeData;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        return rootView = inflater.inflate(R.layout.buf_fragment_profile, container, false);
    }

    @Override

    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Gson gson;
        gson = new Gson();
        homeData = BUD_SharePreference.getInstance().getObject("HomeData", gson, BUD_MainResponseModel.class);
        // All lookups and listener wiring share this one try. An exception stops the rest, which
        // leaves later views null and later rows without listeners, while the profile fetch below
        // still runs.
        try
        {
            menuButton = rootView.findViewById(R.id.menuButton);
            guestLayout = rootView.findViewById(R.id.guestLayout);
            animatedView = rootView.findViewById(R.id.animationBlob);
            loggedOutLayout = rootView.findViewById(R.id.loggedOutLayout);
            profileImage = rootView.findViewById(R.id.profileImage);
            nameText = rootView.findViewById(R.id.nameText);
            emailText = rootView.findViewById(R.id.emailText);
            walletLayout = rootView.findViewById(R.id.walletLayout);
            walletLayout.setOnClickListener(new ProfileWalletClickListener(this));
            menuButton.setOnClickListener(new ProfileMenuClickListener(this));
            RelativeLayout policyLayout = rootView.findViewById(R.id.policyLayout);
            policyLayout.setOnClickListener(new ProfileHelpClickListener(this));
            RelativeLayout privacyLayout = rootView.findViewById(R.id.privacyLayout);
            privacyLayout.setOnClickListener(new ProfilePrivacyClickListener(this));
            RelativeLayout feedbackLayout = rootView.findViewById(R.id.feedbackLayout);
            feedbackLayout.setOnClickListener(new ProfileFeedbackClickListener(this));
            AppCompatButton loginButton = rootView.findViewById(R.id.loginButton);
            loginButton.setOnClickListener(new ProfileLoginClickListener(this));
            logoutLayout = rootView.findViewById(R.id.logoutLayout);
            logoutLayout.setOnClickListener(new ProfileLogoutClickListener(this));
            deleteAccountLayout = rootView.findViewById(R.id.deleteAccountLayout);
            deleteAccountLayout.setOnClickListener(new ProfileDeleteAccountClickListener(this));
            // The animation is loaded here and started in the logged-out branch below. Its
            // listener restarts it on each end while logged out.
            fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_anim);
            fadeAnimation.setAnimationListener(new ProfileBlobAnimationListener(this));
            // Logged in: the wallet and logout rows appear and the login prompt is hidden. The
            // guest layout is left as the layout file declares it.
            if (BUD_SharePreference.getInstance().getBoolean("isLogin"))
            {
                walletLayout.setVisibility(View.VISIBLE);
                loggedOutLayout.setVisibility(View.GONE);
                logoutLayout.setVisibility(View.VISIBLE);
                // The delete row is made visible only when the flag is exactly "1"; for example
                // "0" or an empty value leaves it as the layout declares. The empty-or-null check
                // comes first so equals is never called on null.
                if (!BUD_CommonMethod.isEmptyOrNull(homeData.getIsShowAccountDeleteOption())){
                    if (homeData.getIsShowAccountDeleteOption().equals("1")){
                        deleteAccountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                // Logged out: only the login prompt stays visible, and the wallet, guest, logout
                // and delete rows are hidden whatever the layout file says.
                loggedOutLayout.setVisibility(View.VISIBLE);
                walletLayout.setVisibility(View.GONE);
                guestLayout.setVisibility(View.GONE);
                logoutLayout.setVisibility(View.GONE);
                deleteAccountLayout.setVisibility(View.GONE);
                animatedView.startAnimation(fadeAnimation);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Checked again outside the try, so logged-in users still get the profile fetch even if
        // the view setup above threw.
        if (BUD_SharePreference.getInstance().getBoolean("isLogin"))
        {
            new BUD_GetProfileAsync(getActivity());
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        try
        {
            // Runs on every resume so name and email follow the latest stored "UserDetails", for
            // example after returning from another screen. The name is first and last name joined
            // by one space.
            Gson gson = new Gson();
            String jsonText = BUD_SharePreference.getInstance().getString("UserDetails");
            // Gson returns null for a null string, so getFirstName then throws and the catch
            // leaves both texts as they were.
            userDetails = gson.fromJson(jsonText, BUD_UserProfileDetails.class);
            nameText.setText(userDetails.getFirstName()+" "+userDetails.getLastName());
            emailText.setText(userDetails.getEmailId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

/*
 * Hosts the main screen: a five-page ViewPager2 of fragments with a bottom tab bar, a navigation
 * drawer and an exit-confirmation dialog. onCreate parses cached home data from preferences into
 * the static mainData and then either builds the drawer at once or starts BUD_MainDataAsync.
 * setupDrawer wires the drawer links, creates the pager adapter and page transformer, and picks
 * the first tab from the intent's "type" extra. Tab taps, swipes and back presses all go through
 * the show*Tab methods or onPageSelected, which recolour the bar and keep homeSelected in step
 * with the page. Other callers push fresh data in through updatePointsText, removeItem,
 * updateProfile and updateReferInfo, which write straight into the fragment instances held in
 * fields.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_MainDataAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ReferResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_UserProfileDetails;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_UserProfileModel;
import app.earn.taskbuudy.BUD_Fragments.GiveawayFragment;
import app.earn.taskbuudy.BUD_Fragments.HomeFragment;
import app.earn.taskbuudy.BUD_Fragments.ProfileFragment;
import app.earn.taskbuudy.BUD_Fragments.ReferFragment;
import app.earn.taskbuudy.BUD_Fragments.RewardFragment;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

public class BUD_HomeActivity extends AppCompatActivity {


    /**
     * Static, so the parsed home data outlives this instance. Drawer link clicks and
     * showExitDialog read it at the moment they run, and it is null when preferences hold no
     * parseable "HomeData".
     */
    public static BUD_MainResponseModel mainData;
    /**
     * Set to true just before the exit dialog is shown and back to false by its dismiss listener.
     * onBackPressed checks it so a second back press does not reopen the dialog, and the dialog's
     * key listener exits the app only while it is true.
     */
    public boolean exitDialogShowing = false;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Built once, lazily, by showExitDialog and reused for every later show.
     */
    public Dialog exitDialog;
    public ImageView profileImage, giveawayIcon, profileIcon, rewardIcon, referIcon;
    public TextView homeLabel, rewardLabel, profileLabel, referLabel, giveawayLabel, profileName, profileEmail;
    public ViewPager2 viewPager;
    /**
     * Kept in a field so onDestroy can release the sound player it owns.
     */
    public CirclePageTransformer pageTransformer;
    /**
     * Only showHomeTab sets this to true and every other show*Tab method clears it. Swiping pages
     * sets it in onPageSelected.
     */
    public boolean homeSelected = false;
    /**
     * These instances are what the adapter hands to the pager and what the update methods write
     * into; setupViews replaces all five each time it runs.
     */
    public HomeFragment homeFragment;
    public RewardFragment rewardFragment;
    public ReferFragment referFragment;
    public GiveawayFragment giveawayFragment;
    public ProfileFragment profileFragment;
    /**
     * Pulses from 30% to full opacity over 500 ms, reversing forever after a 20 ms start offset;
     * it is only configured in this class.
     */
    public AlphaAnimation fadeAnimation;

    /**
     * Closes the start-side drawer only if it is open; if drawerLayout has not been assigned yet,
     * the exception is caught and printed.
     */
    public void closeDrawer() {
        try {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates new fragment instances, looks up the pager and binds each bottom-bar layout to its
     * show*Tab method. It runs from onCreate and again from setupDrawer, so the fields end up
     * holding the second set of fragments. That is also the set the adapter receives, because the
     * adapter is built afterwards.
     */
    public void setupViews() {
        homeFragment = new HomeFragment();
        rewardFragment = new RewardFragment();
        referFragment = new ReferFragment();
        giveawayFragment = new GiveawayFragment();
        profileFragment = new ProfileFragment();
        viewPager = findViewById(R.id.viewPager);

        LinearLayout bottomLayout = findViewById(R.id.bottomLayout);

        LinearLayout homeButton = findViewById(R.id.homeLayout);
        homeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHomeTab();
                    }
                });

        LinearLayout rewardButton = findViewById(R.id.rewardLayout);
        rewardButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRewardTab();
                    }
                });

        LinearLayout referButton = findViewById(R.id.inviteLayout);
        referButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showReferTab();
                    }
                });
        LinearLayout giveButton = findViewById(R.id.giveLayout);
        giveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGiveawayTab();
                    }
                });
        LinearLayout meLayout = findViewById(R.id.meLayout);
        meLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProfileTab();
                    }
                });
        giveawayIcon = findViewById(R.id.giveIcon);
        profileIcon = findViewById(R.id.meIcon);
        // homeIcon stays a local variable, so no tab method tints it; the home tab's selected
        // state shows only through homeLabel.
        ImageView homeIcon = findViewById(R.id.homeIcon);


        rewardIcon = findViewById(R.id.rewardIcon);
        referIcon = findViewById(R.id.referIcon);


        homeLabel = findViewById(R.id.homeLabel);
        rewardLabel = findViewById(R.id.rewardLabel);
        profileLabel = findViewById(R.id.meLabel);
        referLabel = findViewById(R.id.referLabel);
        giveawayLabel = findViewById(R.id.giveLabel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);

        setContentView(R.layout.bud_activity_home);
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setStartOffset(20);
        fadeAnimation.setRepeatMode(AlphaAnimation.REVERSE);

        fadeAnimation.setRepeatCount(AlphaAnimation.INFINITE);

        // The cached home payload is stored as JSON under "HomeData" and parsed into the static
        // model before any view setup.
        String json = BUD_SharePreference.getInstance().getString("HomeData");
        Gson gson = new Gson();
        mainData = gson.fromJson(json, BUD_MainResponseModel.class);

        // setupViews runs on both branches below, so the tab bar and fragments exist even while
        // the data is being fetched.
        setupViews();
        // Data is fetched afresh when nothing was parsed from the cache, or when the launching
        // intent carries an "isFromLogin" key, whatever its value. Otherwise the drawer and pager
        // are set up directly from the cached model.
        if (mainData == null || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isFromLogin"))) {
            new BUD_MainDataAsync(BUD_HomeActivity.this);
        } else {

            setupDrawer();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the player means a later transformPage call sees null and skips
        // playback.
        if (pageTransformer != null && pageTransformer.mediaPlayer != null) {
            pageTransformer.mediaPlayer.release();
            pageTransformer.mediaPlayer = null;
        }
    }

    /**
     * Maps pager positions to fragments: 0 reward, 1 giveaway, 2 home, 3 refer, 4 profile, which
     * is why showHomeTab selects index 2. Each position returns the instance held in the
     * activity's fields rather than building a new one.
     */
    public class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The loading dialog is dismissed whenever the pager asks for a page.
            BUD_CommonMethod.dismissLoadingDialog();
            switch (position) {
                case 0:
                    return rewardFragment;
                case 1:
                    return giveawayFragment;
                case 2:
                    return homeFragment;
                case 3:
                    return referFragment;
                case 4:
                    return profileFragment;
            }
            // Any position outside 0 to 4 falls back to the home fragment; with getItemCount fixed
            // at 5, the pager does not request one.
            return homeFragment;
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }


    /**
     * Shrinks and fades pages as they move off centre, and plays a sound when a page lands exactly
     * at the centre.
     */
    public class CirclePageTransformer implements ViewPager2.PageTransformer {
        public MediaPlayer mediaPlayer;

        public CirclePageTransformer(Context context) {
            // The player is created once per transformer and reused for every page change.
            mediaPlayer = MediaPlayer.create(context, R.raw.float_sound);
        }

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            if (position < -1) { // [-Infinity,-1)
                // This page is way offscreen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // Worked example with a 500 x 1000 page at position 0.1: scaleFactor is max(0.85,
                // 0.9) = 0.9, vertMargin is 1000 * 0.1 / 2 = 50 and horzMargin is 500 * 0.1 / 2 =
                // 25. The alpha set below reduces to scaleFactor itself, so this page is drawn at
                // 0.9 opacity, and every page from position 0.15 out to 1 is drawn at 0.85.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pages left of centre shift by horzMargin - vertMargin / 2 and pages to the right
                // by its negative. In the example this is 25 - 50 / 2 = 0, so a page whose height
                // is twice its width gets no shift.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(
                        0.5f + (scaleFactor - 0.5f) / (1 - 0.5f) * (1 - 0.5f));
                // Play the sound once a page has settled in the centre.
                if (position == 0f) {
                    // The comparison is an exact float match, so the sound plays only on a frame
                    // where the page sits precisely at 0; the isPlaying check keeps a running
                    // sound from being restarted.
                    if (mediaPlayer != null && !mediaPlayer.isPlaying())
                        mediaPlayer.start();
                }
            } else { // (1,+Infinity]
                // This page is way offscreen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * String.matches needs the whole string to match the pattern, so only exactly "Home" refreshes
     * the home fragment. Every other value, including "home", refreshes the reward fragment.
     */
    public void updatePointsText(String screen) {
        BUD_CommonMethod.dismissLoadingDialog();

        if (screen.matches("Home")) {
            homeFragment.updatePointsText();
        } else {
            rewardFragment.updatePointsText();

        }

    }

    /**
     * A "Reward" screen removes the quick task from both the reward and home fragments; any other
     * screen value removes it from home only.
     */
    public void removeItem(String id, String screen) {

        if (screen.matches("Reward")) {
            rewardFragment.removeQuickTask(id);
            homeFragment.removeQuickTask(id);
        } else {
            homeFragment.removeQuickTask(id);

        }
    }

    /**
     * Every show*Tab method follows one pattern. The chosen tab's icon and label take
     * bud_fragment_background, all the others take bud_primary_icon_color, and then the pager
     * moves to that tab's index; this one selects index 1.
     */
    public void showGiveawayTab() {
        try {
            homeSelected = false;

            referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
            rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));
            giveawayLabel.setTextColor(getColor(R.color.bud_fragment_background));

            profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
            // Moving the pager also fires onPageSelected, which applies the same colours again and
            // recomputes homeSelected.
            viewPager.setCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showHomeTab() {
        try {
            // This is the one tab method that sets homeSelected, which onBackPressed and onResume
            // read.
            homeSelected = true;

            referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            homeLabel.setTextColor(getColor(R.color.bud_fragment_background));

            rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
            // Index 2 is the home page in the adapter's order.
            viewPager.setCurrentItem(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showReferTab() {
        try {
            homeSelected = false;
            referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));
            referLabel.setTextColor(getColor(R.color.bud_fragment_background));

            homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
            // Index 3 holds the refer fragment.
            viewPager.setCurrentItem(3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showProfileTab() {
        try {
            homeSelected = false;

            referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));

            profileLabel.setTextColor(getColor(R.color.bud_fragment_background));
            // Index 4 holds the profile fragment.
            viewPager.setCurrentItem(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showRewardTab() {
        try {
            homeSelected = false;
            referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));

            rewardLabel.setTextColor(getColor(R.color.bud_fragment_background));

            giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
            giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

            profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

            profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
            // Index 0 holds the reward fragment.
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the drawer and pager once home data is available. It calls setupViews again first, so
     * the pager, tab views and fragment fields are fresh before the adapter is created from them.
     */
    @SuppressLint({"MissingInflatedId", "NonConstantResourceId"})
    public void setupDrawer() {
        setupViews();
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ImageView menuDrawer = findViewById(R.id.menuImage);
        menuDrawer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu image's click only closes the drawer, and only when it is open.
                        closeDrawer();
                    }
                });
        profileImage = navigationView.findViewById(R.id.UserImage);
        RelativeLayout profileLayout = navigationView.findViewById(R.id.profileLayout);
        profileLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the drawer's profile header closes the drawer and switches to
                        // the profile page.
                        closeDrawer();
                        showProfileTab();
                    }
                });
        profileName = navigationView.findViewById(R.id.UserName);
        profileEmail = navigationView.findViewById(R.id.UserEmail);

        // Fills the header from the saved login state; onResume repeats this so the header follows
        // later changes.
        updateDrawerProfile();

        TextView version = navigationView.findViewById(R.id.version);

        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, the label reads "App Version : " with nothing after it.
            versionName = "";
        }
        version.setText("App Version : " + versionName);

        LinearLayout telegram = navigationView.findViewById(R.id.telegramLayout);
        telegram.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is read from mainData when tapped, so a model replaced after
                        // setup is the one used; the YouTube, Instagram and privacy rows work the
                        // same way.
                        String telegramUrl = mainData.getTelegramUrl();
                        BUD_CommonMethod.openUrl(BUD_HomeActivity.this, telegramUrl);
                    }
                });

        LinearLayout youtube = navigationView.findViewById(R.id.youtubeLayout);

        youtube.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String youtubeUrl = mainData.getYoutubeUrl();
                        BUD_CommonMethod.openUrl(BUD_HomeActivity.this, youtubeUrl);
                    }
                });
        LinearLayout instagramLayout = navigationView.findViewById(R.id.instagramLayout);

        instagramLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String instagramUrl = mainData.getInstagramUrl();
                        BUD_CommonMethod.openUrl(BUD_HomeActivity.this, instagramUrl);
                    }
                });

        RelativeLayout walletLayout = navigationView.findViewById(R.id.walletLayout);

        walletLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDrawer();
                        startActivity(new Intent(BUD_HomeActivity.this, BUD_WalletActivity.class));
                    }
                });

        RelativeLayout referLayout = navigationView.findViewById(R.id.referLayout);

        referLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        closeDrawer();
                        showReferTab();
                    }
                });

        RelativeLayout logoutButton = navigationView.findViewById(R.id.logoutLayout);
        // The logout row shows only while the "isLogin" preference is true; its click handler is
        // attached further down either way.
        if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }


        RelativeLayout privacyLayout = navigationView.findViewById(R.id.privacyLayout);
        privacyLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDrawer();
                        BUD_CommonMethod.openUrl(BUD_HomeActivity.this, mainData.getPrivacyPolicy());

                    }
                });

        RelativeLayout feedbackLayout = navigationView.findViewById(R.id.feedbackLayout);
        feedbackLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDrawer();
                        Intent intent = new Intent(BUD_HomeActivity.this, BUD_FeedbackActivity.class);
                        intent.putExtra("title", "Feedback");
                        startActivity(intent);
                    }
                });

        logoutButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDrawer();

                        try {
                            // Exceptions from the logout call are caught, so a failed logout
                            // leaves this activity running.
                            BUD_CommonMethod.logoutAndRestart(BUD_HomeActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
        // Builds the exit dialog ahead of time without showing it, so the first back press on home
        // only has to show it.
        showExitDialog(false);
        // The adapter is attached after setupViews has created the fragments it returns.
        viewPager.setAdapter(new ViewPagerAdapter(this));

        // The pager opens on index 2, home, which is the middle of the five pages, without a scroll:
        // a tab that a push opens from home's onViewCreated would else start inside that scroll.
        viewPager.setCurrentItem(2, false);
        // The loading dialog is dismissed once the pager has its adapter and starting page.
        BUD_CommonMethod.dismissLoadingDialog();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // homeSelected is recomputed from the page, so swiping onto or off the home page
                // updates it the same way the tab methods do.
                homeSelected = position == 2;
                // Each branch mirrors the colours of the matching show*Tab method: 0 reward, 1
                // giveaway, 2 home, 3 refer, 4 profile.
                if (position == 0) {
                    referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));

                    rewardLabel.setTextColor(getColor(R.color.bud_fragment_background));

                    profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
                } else if (position == 1) {
                    giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));
                    giveawayLabel.setTextColor(getColor(R.color.bud_fragment_background));

                    referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
                } else if (position == 2) {
                    referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    homeLabel.setTextColor(getColor(R.color.bud_fragment_background));
                } else if (position == 3) {
                    referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));
                    referLabel.setTextColor(getColor(R.color.bud_fragment_background));

                    giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    profileLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
                } else if (position == 4) {
                    referIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    referLabel.setTextColor(getColor(R.color.bud_primary_icon_color));


                    giveawayIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));
                    giveawayLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    rewardIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_primary_icon_color)));

                    rewardLabel.setTextColor(getColor(R.color.bud_primary_icon_color));

                    profileIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.bud_fragment_background)));

                    profileLabel.setTextColor(getColor(R.color.bud_fragment_background));
                    homeLabel.setTextColor(getColor(R.color.bud_primary_icon_color));
                }
            }
        });
        // The transformer is kept in a field so onDestroy can release its sound player.
        pageTransformer = new CirclePageTransformer(BUD_HomeActivity.this);
        viewPager.setPageTransformer(pageTransformer);
        try {
            // The "type" extra chooses the first tab: "invite" opens refer, "me" opens profile,
            // and "giveaway" and "reward" open their own pages. Any other value, or no extra at
            // all, opens home. A present but null value throws on equals; the exception is caught,
            // no show*Tab runs, and the pager stays on index 2 without tab colours.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
                if (getIntent().getExtras().getString("type").equals("invite")) {
                    showReferTab();
                } else if (getIntent().getExtras().getString("type").equals("me")) {
                    showProfileTab();

                } else if (getIntent().getExtras().getString("type").equals("giveaway")) {
                    showGiveawayTab();

                } else if (getIntent().getExtras().getString("type").equals("reward")) {
                    showRewardTab();

                } else {
                    showHomeTab();
                }
            } else
                showHomeTab();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Stores the profile model on the profile fragment, then fills that fragment's views directly.
     * Each section has its own catch, so an exception in the note or the ad block does not stop
     * the name, email and image from being set. A null profile throws at getUserDetails, which
     * sits outside every try block.
     */
    public void updateProfile(BUD_UserProfileModel profile) {
        profileFragment.userProfileModel = profile;

        profileFragment.userDetails = profile.getUserDetails();


        try {
            // The home note is HTML. It is rendered with JavaScript enabled into the
            // scratchContent WebView, which is made visible only when the note is non-empty.
            if (profileFragment.userProfileModel != null && !BUD_CommonMethod.isEmptyOrNull(profileFragment.userProfileModel.getHomeNote())) {


                WebView scratchContent = profileFragment.rootView.findViewById(R.id.scratchContent);
                scratchContent.getSettings().setJavaScriptEnabled(true);
                scratchContent.setVisibility(View.VISIBLE);

                scratchContent.loadDataWithBaseURL(null, profileFragment.userProfileModel.getHomeNote(), "text/html", "UTF-8", null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

        try {


            // The top ad is shown only when the model has one with a non-empty image.
            if (profileFragment.userProfileModel != null && profileFragment.userProfileModel.getTopAds() != null && !BUD_CommonMethod.isEmptyOrNull(profileFragment.userProfileModel.getTopAds().getImage())) {
                LinearLayout topAdsLayout = profileFragment.rootView.findViewById(R.id.topAdsLayout);

                BUD_CommonMethod.showTopAds(profileFragment.getActivity(), topAdsLayout, profileFragment.userProfileModel.getTopAds());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            // A null userDetails throws here, and the outer catch skips the name, email and image
            // updates.
            profileFragment.emailText.setText(profileFragment.userDetails.getEmailId());
            profileFragment.nameText.setText(profileFragment.userDetails.getFirstName() + " " + profileFragment.userDetails.getLastName());
            // The image is loaded at a square size of the _59sdp dimension, and only when a URL is
            // present.
            if (profileFragment.userDetails.getProfileImage() != null)
                Glide.with(profileFragment.getActivity()).load(profileFragment.userDetails.getProfileImage()).override(profileFragment.getResources().getDimensionPixelSize(R.dimen._59sdp), profileFragment.getResources().getDimensionPixelSize(R.dimen._59sdp)).into(profileFragment.profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back never closes the activity directly, since super is not called. Off the home page it
     * returns to home; on home it shows the exit dialog unless that dialog is already showing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!homeSelected)
                showHomeTab();
            else if (!exitDialogShowing)
                showExitDialog(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer header is refreshed on every resume. If setupDrawer has not run yet, the
        // header views are still null; the exception is caught inside updateDrawerProfile.
        updateDrawerProfile();
        // Re-running showHomeTab reapplies the home colours and index 2 when home was the last
        // selected page.
        if (homeSelected)
            showHomeTab();

    }

    /**
     * Reads the logged-in user's details from the "UserDetails" JSON preference; a parse failure
     * or null result is caught by the inner catch and leaves the header as it was. For a
     * logged-out user it hides the email and shows "Login / Signup" in the name row.
     */
    public void updateDrawerProfile() {
        try {
            if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                try {
                    BUD_UserProfileDetails userProfileDetails = new Gson().fromJson(BUD_SharePreference.getInstance().getString("UserDetails"), BUD_UserProfileDetails.class);
                    profileEmail.setText(userProfileDetails.getEmailId());
                    profileName.setText(userProfileDetails.getFirstName() + " " + userProfileDetails.getLastName());
                    // The image is loaded at a square size of the _60sdp dimension, and only when
                    // a URL is present.
                    if (userProfileDetails.getProfileImage() != null)
                        Glide.with(this).load(userProfileDetails.getProfileImage()).override(getResources().getDimensionPixelSize(R.dimen._60sdp), getResources().getDimensionPixelSize(R.dimen._60sdp)).into(profileImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                profileEmail.setVisibility(View.GONE);
                profileName.setText("Login / Signup");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the refer data to the refer fragment and sets its views. The "isLogin" flag decides
     * what shows: when logged in, llBuddyContainer1 is hidden and animatedLayout and RLReferring
     * are shown; when logged out, the reverse. Nothing here catches exceptions, so a null model or
     * an unbuilt fragment view throws to the caller.
     */
    public void updateReferInfo(BUD_ReferResponseModel referResponseModel) {

        referFragment.userData = referResponseModel;

        Log.e("#lofin", BUD_SharePreference.getInstance().getBoolean("isLogin") + "");
        referFragment.llBuddyContainer1.setVisibility(BUD_SharePreference.getInstance().getBoolean("isLogin") ? View.GONE : View.VISIBLE);
        referFragment.animatedLayout.setVisibility(BUD_SharePreference.getInstance().getBoolean("isLogin") ? View.VISIBLE : View.GONE);

        referFragment.RLReferring.setVisibility(BUD_SharePreference.getInstance().getBoolean("isLogin") ? View.VISIBLE : View.GONE);

        // referralCodeTV receives the total referral count and referralCountTV the referral
        // income. btnCopyReferLink holds the referral code itself.
        referFragment.referralCodeTV.setText(referResponseModel.getTotalReferrals());
        referResponseModel.getTotalReferralIncome();
        referFragment.referralCountTV.setText(referResponseModel.getTotalReferralIncome());
        referFragment.btnCopyReferLink.setText(referResponseModel.getReferralCode());

    }

    /**
     * Builds the dialog the first time it is called, and shows it only when show is true and it is
     * not already showing. setupDrawer calls it with false to build it early, and onBackPressed
     * calls it with true. The dismiss and key listeners are set on every call, replacing the
     * previous ones.
     */
    public void showExitDialog(boolean show) {

        try {
            if (exitDialog == null) {
                // Full-screen light theme with the app's dialog background, no title and a
                // translucent status bar. setCancelable(false) keeps an outside touch or the
                // default back handling from closing it.
                exitDialog = new Dialog(BUD_HomeActivity.this, android.R.style.Theme_Light);
                exitDialog.getWindow().setBackgroundDrawableResource(R.color.bud_dialog_background);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                exitDialog.setContentView(R.layout.bud_dialog_exit_confirm);
                exitDialog.setCancelable(false);

                Button yesButton = exitDialog.findViewById(R.id.button_yes);
                Button noButton = exitDialog.findViewById(R.id.button_no);
                LinearLayout adsLayout = exitDialog.findViewById(R.id.adsLayout);


                // The ad block is added only when the home data carries an exitDialog entry;
                // without one, the dialog shows only its own layout and buttons.
                if (mainData.getExitDialog() != null) {


                    View adsView = getLayoutInflater().inflate(R.layout.bud_layout_exit_ads, adsLayout, false);
                    adsLayout.addView(adsView);

                    ImageView adsImage = adsView.findViewById(R.id.adsImageView);
                    LottieAnimationView adsLottieView = exitDialog.findViewById(R.id.lottieView);

                    if (!BUD_CommonMethod.isEmptyOrNull(mainData.getExitDialog().getImage())) {
                        // An image URL containing "json" anywhere is treated as a Lottie animation
                        // and looped forever. Any other value is loaded as a picture through Glide
                        // with full disk caching.
                        if (mainData.getExitDialog().getImage().contains("json")) {
                            adsImage.setVisibility(View.GONE);
                            adsLottieView.setVisibility(View.VISIBLE);

                            BUD_CommonMethod.loadLottieUrl(adsLottieView, mainData.getExitDialog().getImage());

                            adsLottieView.setRepeatCount(LottieDrawable.INFINITE);

                            adsLottieView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the ad calls navigateByScreenType with the entry's
                                    // screen number, title and URL; the picture and the button
                                    // make the same call.
                                    BUD_CommonMethod.navigateByScreenType(BUD_HomeActivity.this, mainData.getExitDialog().getScreenNo(), mainData.getExitDialog().getTitle(), mainData.getExitDialog().getUrl(), null, null);
                                }
                            });

                        } else {
                            Glide.with(BUD_HomeActivity.this).load(mainData.getExitDialog().getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(adsImage);

                            adsImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BUD_CommonMethod.navigateByScreenType(BUD_HomeActivity.this, mainData.getExitDialog().getScreenNo(), mainData.getExitDialog().getTitle(), mainData.getExitDialog().getUrl(), null, null);
                                }
                            });
                        }
                    } else adsImage.setVisibility(View.GONE);


                    // The title and description views are hidden when their field is empty, while
                    // the button keeps its layout text when no button name is given.
                    TextView adsTitle = adsView.findViewById(R.id.adsTitle);
                    if (!BUD_CommonMethod.isEmptyOrNull(mainData.getExitDialog().getTitle())) {
                        adsTitle.setText(mainData.getExitDialog().getTitle());
                    } else adsTitle.setVisibility(View.GONE);


                    TextView adsDescription = adsView.findViewById(R.id.adsDescription);
                    if (!BUD_CommonMethod.isEmptyOrNull(mainData.getExitDialog().getDescription())) {
                        adsDescription.setText(mainData.getExitDialog().getDescription());
                    } else adsDescription.setVisibility(View.GONE);


                    Button adsButton = adsView.findViewById(R.id.adsLink);
                    if (!BUD_CommonMethod.isEmptyOrNull(mainData.getExitDialog().getBtnName())) {
                        adsButton.setText(mainData.getExitDialog().getBtnName());
                    }
                    if (!BUD_CommonMethod.isEmptyOrNull(mainData.getExitDialog().getBtnColor())) {
                        // Color.parseColor throws on an unparseable value; the button then keeps
                        // its own colour and the setup goes on.
                        try {
                            adsButton.getBackground().setTint(Color.parseColor(mainData.getExitDialog().getBtnColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    adsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BUD_CommonMethod.navigateByScreenType(BUD_HomeActivity.this, mainData.getExitDialog().getScreenNo(), mainData.getExitDialog().getTitle(), mainData.getExitDialog().getUrl(), null, null);
                        }
                    });

                }


                // This listener is attached whether or not any ad content was added.
                adsLayout.setOnClickListener(new SwitchingClickListener(this, 0));


                noButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Dismissing fires the dismiss listener set below, which clears
                                // exitDialogShowing.
                                exitDialog.dismiss();

                            }
                        });


                yesButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Confirming finishes every activity in this task and then
                                    // ends the process.
                                    BUD_HomeActivity.this.finishAffinity();
                                    System.exit(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }

            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    exitDialogShowing = false;
                }
            });
            // The key listener returns true for every key, so the dialog consumes all key events.
            // Releasing back while the dialog is marked as showing closes the app, the same way
            // the yes button does.
            exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (event.getAction() == KeyEvent.ACTION_UP && exitDialogShowing) {


                            try {
                                finishAffinity();
                                System.exit(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                }
            });


            if (show && !exitDialog.isShowing()) {
                // The flag is set before show, so onBackPressed and the key listener treat the
                // dialog as showing from this point on.
                exitDialogShowing = true;
                exitDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

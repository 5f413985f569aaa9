/*
 * Builds the home screen from a cached server response. onViewCreated loads the stored home data
 * into the static mainResponse, wires the header buttons, shows the welcome, home and bottom-grid
 * dialogs as the response asks, and appends one section per list entry through addSection. A
 * quick-task tap starts a countdown kept in shared fields. refreshWalletState, which runs on every
 * resume or unhide, saves that task only if the countdown finished before it ran. removeQuickTask
 * and updatePointsText redraw parts of the screen from the stored points without rebuilding it.
 * The notification permission is requested after the home dialog closes, or at once when no dialog
 * is due.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Activity.BUD_15DayLoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity;
import app.earn.taskbuudy.BUD_Activity.DialogDismissListener;
import app.earn.taskbuudy.BUD_Activity.SwitchingClickListener;
import app.earn.taskbuudy.BUD_Adapter.BUD_HomeBottomSheet;
import app.earn.taskbuudy.BUD_Adapter.BUD_HomeGridAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_HomeTasksListAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_QuickTasksAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_RewardGridAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_SingleBigTaskAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_SingleSliderImageAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetWalletBalanceAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_BottomGrid;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataItem;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataListItem;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeSliderItem;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PushNotificationModel;
import app.earn.taskbuudy.BUD_Async.BUD_SaveQuickTaskAsync;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager.BUD_PagerAdapter;
import app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager.BUD_RecyclerViewPager;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.onesignal.Continue;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must be BUD_HomeActivity, because two header clicks cast getActivity to it. Most fields
 * are set in onViewCreated or addSection and read later by lifecycle callbacks and listeners, so
 * their values outlive the call that set them.
 */
public class HomeFragment extends Fragment {

    /**
     * Inflated once per fragment instance and returned again by onCreateView, so every later view
     * creation rebinds listeners and sections onto the same views.
     */
    public View rootView;
    public TextView pointsText;
    public LinearLayout topLeftLayout, dailyLoginLayout, quickLayout, menuLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout sliderLayout;
    public LottieAnimationView scanAndPayAnimation;
    public LinearLayout sectionContainer;
    public BUD_RecyclerViewPager sliderPager;
    /**
     * Countdown for the most recently tapped quick task. It is null when none runs, because
     * onFinish clears it.
     */
    public CountDownTimer quickTaskTimer;
    /**
     * Adapter of the last Quicktask section built. removeQuickTask and refreshWalletState index
     * into its items, so both need such a section to exist first.
     */
    public BUD_QuickTasksAdapter quickTasksAdapter;
    public View quickTaskView;
    public ConstraintLayout bottomSheetLayout;
    /**
     * onViewCreated never resets this flag, so the version check runs once per fragment instance,
     * while the other dialogs are re-tested on each view creation.
     */
    public boolean appVersionChecked = false;
    /**
     * Index of the tapped quick task within the adapter's items, or -1 when none is waiting.
     * refreshWalletState saves only when it is 0 or more.
     */
    public int pendingQuickTaskPosition = -1;
    /**
     * Set when a quick-task timer starts. Every refreshWalletState clears it, whether or not a
     * save ran.
     */
    public boolean quickTaskPending = false;
    /**
     * Set by the timer's onFinish once the delay has passed. A new tap sets it back to false, so
     * only the latest task can become saveable.
     */
    public boolean quickTaskReady = false;
    /**
     * Set by the first showHomeDialog call of a view creation; onViewCreated clears it, so its
     * second call neither opens the dialog again nor asks for the permission twice.
     */
    public boolean homeDialogChecked = false;
    /**
     * Header and container of the Quicktask section. The container's height is matched to the
     * header's after the layout pass that follows each build or removal.
     */
    public LinearLayout quickTaskHeader, quickTaskContainer;

    /**
     * Static, so every instance shares it, and each onViewCreated replaces it. Click listeners
     * read it when tapped, not when they were made, so they see the latest loaded response.
     */
    public static BUD_MainResponseModel mainResponse;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public HomeFragment() {
    }


    /**
     * Waits 2000 ms on the calling thread's looper, then asks OneSignal for the notification
     * permission. Any exception from that call is printed and dropped. From the home dialog's
     * dismiss path, the total wait is that path's 500 ms plus these 2000 ms, so 2.5 s.
     */
    public static void requestNotificationPermission() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    OneSignal.getNotifications().requestPermission(true, Continue.with(new ContinueResultConsumer()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same view, so onViewCreated runs
        // again on views that already carry sections and listeners. attachToRoot is false because
        // the fragment framework adds the returned view to the container itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bud_fragment_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeDialogChecked = false;
        // Loads the cached response stored under "HomeData". Everything below reads mainResponse,
        // some of it outside any try, so this cache has to be filled before the fragment is shown.
        mainResponse = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);
        topLeftLayout = rootView.findViewById(R.id.topLeftLayout);
        dailyLoginLayout = rootView.findViewById(R.id.dailyloginLayout);
        quickLayout = rootView.findViewById(R.id.quickLayout);
        menuLayout = rootView.findViewById(R.id.menuLayout);
        sliderPager = rootView.findViewById(R.id.sliderPager);
        scanAndPayAnimation = rootView.findViewById(R.id.scanAndPayAnimation);
        sliderLayout = rootView.findViewById(R.id.sliderLayout);
        sectionContainer = rootView.findViewById(R.id.sectionContainer);
        LinearLayout walletLayout = rootView.findViewById(R.id.walletLayout);
        bottomSheetLayout = rootView.findViewById(R.id.constraintLayoutBottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        Log.e("State--)", "BottomBheavior");
        // Runs after the first layout pass, when the sheet's measured height is known. The
        // listener removes itself first, so later layouts neither change the peek height nor
        // collapse the sheet again.
        bottomSheetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSheetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The peek height is the measured height less 750 pixels; for example, a sheet
                // measured at 2000 px peeks 1250 px.
                int peekHeight = bottomSheetLayout.getMeasuredHeight() - 750;
                bottomSheetBehavior.setPeekHeight(peekHeight);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Log.e("#satte", "" + bottomSheetBehavior.getState());
            }
        });
        pointsText = rootView.findViewById(R.id.pointsText);
        RelativeLayout walletMainLayout = rootView.findViewById(R.id.walletMainLayout);
        walletMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet opens only for a logged-in user; anyone else gets the shared login
                // prompt.
                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    startActivity(new Intent(getActivity(), BUD_WalletActivity.class));
                } else {
                    BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                }
            }
        });
        topLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast works only when BUD_HomeActivity hosts the fragment; any other
                // activity throws ClassCastException on the tap.
                BUD_HomeActivity homeActivity = (BUD_HomeActivity) getActivity();
                homeActivity.showGiveawayTab();
            }
        });

        dailyLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BUD_15DayLoginActivity.class));
            }
        });

        quickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BUD_HomeActivity homeActivity = (BUD_HomeActivity) getActivity();
                homeActivity.showRewardTab();
            }
        });

        try {
            // The animation shows only when the flag equals "1", compared without case; a null or
            // empty flag hides it. The try keeps a failure here from stopping the rest of the
            // setup.
            if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getIsScanAndPayShow()) && mainResponse.getIsScanAndPayShow().equalsIgnoreCase("1")) {
                scanAndPayAnimation.setVisibility(View.VISIBLE);
                scanAndPayAnimation.playAnimation();
                scanAndPayAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BUD_CommonMethod.navigateByScreenType(getActivity(), "56", "", "","","");
                    }
                });
            } else {
                scanAndPayAnimation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays "0" unless the welcome branch replaces it with the server's bonus value.
        String welcomeBonus = "0";

        // Welcome bonus popup, shown only once
        Log.e("#welcomedoalog1", mainResponse.getIsShowWelcomeBonusPopup() + "");
        Log.e("#welcomedoalog11", BUD_SharePreference.getInstance().getBoolean("isWelcomePopupShown") + "");

        // Due only when the server flag is non-empty and exactly "1" and the stored shown-flag is
        // still false. When it is due, the bottom grid waits for this popup to close. Otherwise
        // the else branch offers the grid at once.
        if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getIsShowWelcomeBonusPopup()) && mainResponse.getIsShowWelcomeBonusPopup().equals("1") && !BUD_SharePreference.getInstance().getBoolean("isWelcomePopupShown")) {
            Log.e("#welcomedoalog", mainResponse.getIsShowWelcomeBonusPopup() + "");

            // Log the sign-up event
            BUD_CommonMethod.logFeatureUsage(getActivity(),"TaskBuddy_Sign_up","Sign up");

            welcomeBonus = mainResponse.getWelcomeBonus();
            final String finalPoints = welcomeBonus;
            // A full-screen, title-less, light-theme dialog. Neither the back key nor an outside
            // touch closes it, so the Ok button's listener is the way out.
            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.bud_welcome_dialog);

            dialog.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            TextView points = dialog.findViewById(R.id.pointsText);

            final LottieAnimationView celebration = dialog.findViewById(R.id.celebration);
             AppCompatButton button = dialog.findViewById(R.id.btnok);
            // The listener is attached before playAnimation, which runs 500 ms after show, so the
            // start and end callbacks are already in place.
            celebration.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    super.onAnimationStart(animation, isReverse);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The counter starts from the animation's start callback, so the points count
                    // up while the celebration plays. This one comes on every API level.
                    BUD_CommonMethod.animateCounter(points, finalPoints);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hides the celebration when it ends, leaving the points and the button on
                    // screen.
                    celebration.setVisibility(View.GONE);
                }
            });
            BUD_CommonMethod.loadLottieUrl(celebration, mainResponse.getCelebrationLottieUrl());
            TextView unitText = dialog.findViewById(R.id.unittext);


            try {
                // Bonuses of 1 or less take the singular unit: "1" gives Point, "25" gives Points.
                // A null or non-numeric bonus makes parseInt throw NumberFormatException, and the
                // catch falls back to Points.
                unitText.setText(Integer.parseInt(welcomeBonus) <= 1 ? "Point" : "Points");
            } catch (Exception e) {
                e.printStackTrace();
                unitText.setText("Points"); // Default fallback
            }

            button.setText("Ok");

            button.setOnClickListener(new DialogDismissListener(dialog, 10));

            // The bottom grid follows the welcome popup only for a logged-in user whose response
            // flag is "1". Tying it to dismissal keeps the two dialogs from opening together.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                try {
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin") && !BUD_CommonMethod.isEmptyOrNull(mainResponse.getIsShowHomeBottomSheet()) && mainResponse.getIsShowHomeBottomSheet().equals("1")) {
                               showBottomGridDialog(mainResponse.getBottomGrid());
                          }
                  } catch (Exception e) {
                                e.printStackTrace();
                          }
                }
            });

            // Shows the dialog, starts the celebration 500 ms later, and sets the shown-flag at
            // once. The popup therefore does not return even if the app closes before Ok is
            // pressed.
            if (!dialog.isShowing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        celebration.setVisibility(View.VISIBLE);
                        celebration.playAnimation();
                    }
                },500);

                BUD_SharePreference.getInstance().putBoolean("isWelcomePopupShown", Boolean.TRUE);
            }

        } else {
            try {
              // The same test as the dismiss path above, run straight away because no welcome
              // popup is due.
              if (BUD_SharePreference.getInstance().getBoolean("isLogin") && !BUD_CommonMethod.isEmptyOrNull(mainResponse.getIsShowHomeBottomSheet()) && mainResponse.getIsShowHomeBottomSheet().equals("1")) {
                       showBottomGridDialog(mainResponse.getBottomGrid());
                  }
              } catch (Exception e) {
                    e.printStackTrace();
            }
        }


        try {
            // The footer image loads only for a non-empty URL; otherwise the view keeps the
            // visibility its layout gives it.
            if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getFooterImage())) {
                ImageView footerImage = rootView.findViewById(R.id.footerImage);
                Glide.with(getActivity()).load(mainResponse.getFooterImage()).into(footerImage);
                footerImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The pager's list is cleared before the copy. A repeated view creation on the reused
            // root view would otherwise append the slider items a second time.
            if (mainResponse.getHomeSlider() != null && mainResponse.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                sliderPager.sliderItemList.clear();
                sliderPager.sliderItemList.addAll((ArrayList<BUD_HomeSliderItem>) mainResponse.getHomeSlider());
                sliderPager.updateSlider();
                sliderPager.setOnItemClickListener(new BUD_PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the static response's slider list at click time, so
                        // it lines up only while that list matches the copy handed to the pager.
                        BUD_CommonMethod.navigateByScreenType(getActivity(), mainResponse.getHomeSlider().get(position).getScreenNo(), mainResponse.getHomeSlider().get(position).getTitle(), mainResponse.getHomeSlider().get(position).getUrl(), mainResponse.getHomeSlider().get(position).getId(), null);
                    }
                });
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The note is HTML loaded with a null base URL and JavaScript enabled. The WebView is
            // made visible only when the note is non-empty.
            if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getHomeNote())) {
                WebView webView = rootView.findViewById(R.id.noteText);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, mainResponse.getHomeNote(), "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because the root view is reused, clearing here is what keeps each view creation from
        // appending a second copy of every section.
        if (sectionContainer != null) {
            sectionContainer.removeAllViews();
        }
        sectionContainer.setVisibility(View.VISIBLE);

        try {
            // Sections are added in list order. Each call has its own try, so one bad entry, such
            // as a null type or a non-numeric column count, drops only that section.
            if (mainResponse.getHomeDataList() != null && mainResponse.getHomeDataList().size() > 0) {
                for (int i = 0; i < mainResponse.getHomeDataList().size(); i++) {
                    try {
                        addSection(mainResponse.getHomeDataList().get(i).getType(), mainResponse.getHomeDataList().get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showHomeDialog();

        // Tests the server version string against the installed versionName for plain inequality.
        // Any difference, not only a newer server version, opens the update dialog: "2.0" against
        // an installed "2.1" still shows it.
        if (!appVersionChecked) {
            appVersionChecked = true;
            if (mainResponse.getAppVersion() != null) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    String currentVersionName = packageInfo.versionName;
                    if (!mainResponse.getAppVersion().equals(currentVersionName)) {
                        BUD_CommonMethod.showAdDialog(getActivity(), mainResponse.getIsForceUpdate(), mainResponse.getAppUrl(), mainResponse.getUpdateMessage(), mainResponse.getIsPlayStoreLive(), mainResponse.getApkUrl());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // The launch flag is cleared before the stored JSON is parsed, so a failed parse or
            // navigation is not retried on the next view creation.
            if (BUD_SharePreference.getInstance().getBoolean("isFromNotification")) {
                BUD_SharePreference.getInstance().putBoolean("isFromNotification", Boolean.FALSE);
                String notificationJson = BUD_SharePreference.getInstance().getString("notificationData");
                BUD_PushNotificationModel pushNotificationModel = new Gson().fromJson(notificationJson, BUD_PushNotificationModel.class);
                BUD_CommonMethod.navigateByScreenType(getActivity(), pushNotificationModel.getScreenNo(), pushNotificationModel.getTitle(), pushNotificationModel.getUrl(), pushNotificationModel.getId(), pushNotificationModel.getTaskId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showHomeDialog();
    }

    /**
     * Turns one home list entry into a view appended to sectionContainer, chosen by type. An
     * unknown type adds nothing, and a null type throws NullPointerException from the switch,
     * which the caller catches. Cases built from getData skip null or empty data; the three
     * reward-grid cases read getGridData inside their own try. Listeners read item when tapped and
     * pass its fields to navigateByScreenType.
     */
    public void addSection(String type, final BUD_HomeDataListItem item) {
        switch (type) {
            case "singleslider":
                if (item.getData() != null && item.getData().size() > 0) {
                    View sliderView = getLayoutInflater().inflate(R.layout.bud_home_slider_layout, sectionContainer, false);
                    RecyclerView recyclerView = sliderView.findViewById(R.id.singleSliderRecyclerView);
                    TextView singleSliderText = sliderView.findViewById(R.id.singleSliderText);
                    RelativeLayout singleSliderTextLayout = sliderView.findViewById(R.id.singleSliderTextLayout);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        singleSliderTextLayout.setVisibility(View.VISIBLE);
                        singleSliderText.setText(item.getTitle());
                    } else {
                        singleSliderTextLayout.setVisibility(View.GONE);
                    }
                    BUD_SingleSliderImageAdapter sliderImageAdapter = new BUD_SingleSliderImageAdapter(getActivity(), item.getData(), false, new BUD_SingleSliderImageAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Both branches forward the screen number only, with empty title, id
                            // and task id. The branch exists to turn a null or empty url into ""
                            // before navigating.
                            if (!BUD_CommonMethod.isEmptyOrNull(item.getData().get(position).getUrl())) {
                                BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), "", item.getData().get(position).getUrl(), "","");
                            } else {
                                BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), "", "", "","");

                            }
                        }
                    });
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(sliderImageAdapter);
                    sectionContainer.addView(sliderView);
                }

                break;
            // Uses the same task-list layout and views as taskList, but builds a
            // BUD_SingleBigTaskAdapter, which also receives the entry's point background and text
            // colours.
            case "singleBigTask":
                if (item.getData() != null && item.getData().size() > 0) {
                    View singleBigTask = getLayoutInflater().inflate(R.layout.bud_home_tasklist_layout, sectionContainer, false);
                    RecyclerView singleBigTaskRecyclerView = singleBigTask.findViewById(R.id.taskListRecyclerView);
                    TextView singleBigTaskText = singleBigTask.findViewById(R.id.singleSliderText);
                    RelativeLayout singleBigTaskTextLayout = singleBigTask.findViewById(R.id.singleSliderTextLayout);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        singleBigTaskTextLayout.setVisibility(View.VISIBLE);
                        singleBigTaskText.setText(item.getTitle());
                    } else {
                        singleBigTaskTextLayout.setVisibility(View.GONE);
                    }
                    BUD_SingleBigTaskAdapter singleBigTaskAdapter = new BUD_SingleBigTaskAdapter(getActivity(), item.getData(), item.getPointBackgroundColor(), item.getPointTextColor(), new BUD_SingleBigTaskAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getUrl(), item.getData().get(position).getId(), item.getData().get(position).getTaskId());
                        }
                    });
                    singleBigTaskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    singleBigTaskRecyclerView.setAdapter(singleBigTaskAdapter);
                    sectionContainer.addView(singleBigTask);
                }
                break;
            // Reuses BUD_SingleSliderImageAdapter with its flag set to true, in a fixed two-column
            // grid. Here the title text itself is hidden when empty, not a wrapping layout.
            case "twogrid":
                if (item.getData() != null && item.getData().size() > 0) {
                    View twoGridView = getLayoutInflater().inflate(R.layout.bud_home_grid_layout, sectionContainer, false);
                    RecyclerView twoGridRecyclerView = twoGridView.findViewById(R.id.singleSliderRecyclerView);
                    TextView twoGridText = twoGridView.findViewById(R.id.singleSliderText);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        twoGridText.setVisibility(View.VISIBLE);
                        twoGridText.setText(item.getTitle());
                    } else {
                        twoGridText.setVisibility(View.GONE);
                    }
                    BUD_SingleSliderImageAdapter twoGridAdapter = new BUD_SingleSliderImageAdapter(getActivity(), item.getData(), true, new BUD_SingleSliderImageAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getUrl(), item.getData().get(position).getId(), item.getData().get(position).getTaskId());
                        }
                    });
                    twoGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    twoGridRecyclerView.setAdapter(twoGridAdapter);
                    sectionContainer.addView(twoGridView);
                }
                break;
            case "taskList":
                if (item.getData() != null && item.getData().size() > 0) {
                    View taskListView = getLayoutInflater().inflate(R.layout.bud_home_tasklist_layout, sectionContainer, false);
                    RecyclerView taskListRecyclerView = taskListView.findViewById(R.id.taskListRecyclerView);
                    TextView taskListText = taskListView.findViewById(R.id.singleSliderText);
                    RelativeLayout taskListTextLayout = taskListView.findViewById(R.id.singleSliderTextLayout);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        taskListTextLayout.setVisibility(View.VISIBLE);
                        taskListText.setText(item.getTitle());
                    } else {
                        taskListTextLayout.setVisibility(View.GONE);
                    }
                    BUD_HomeTasksListAdapter taskListAdapter = new BUD_HomeTasksListAdapter(item.getData(), getActivity(), new BUD_HomeTasksListAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getUrl(), item.getData().get(position).getId(), item.getData().get(position).getTaskId());
                        }
                    });
                    taskListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    taskListRecyclerView.setAdapter(taskListAdapter);
                    sectionContainer.addView(taskListView);
                }
                break;
            case "earnGrid":
                if (item.getData() != null && item.getData().size() > 0) {
                    View earnGridView = getLayoutInflater().inflate(R.layout.bud_home_grid_layout, sectionContainer, false);
                    RecyclerView earnGridRecyclerView = earnGridView.findViewById(R.id.singleSliderRecyclerView);
                    TextView earnGridText = earnGridView.findViewById(R.id.singleSliderText);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        earnGridText.setVisibility(View.VISIBLE);
                        earnGridText.setText(item.getTitle());
                    } else {
                        earnGridText.setVisibility(View.GONE);
                    }
                    BUD_HomeGridAdapter homeGridAdapter = new BUD_HomeGridAdapter(getActivity(), item.getData(), new BUD_HomeGridAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getUrl(), item.getData().get(position).getId(), item.getData().get(position).getTaskId());
                        }
                    });
                    // The column count has no fallback here: "3" gives three columns. A null or
                    // non-numeric value throws, and so does "0", because GridLayoutManager rejects
                    // a span below 1. Either way this happens before addView, and the caller's
                    // catch drops the section.
                    earnGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), Integer.parseInt(item.getColumnCount())));
                    earnGridRecyclerView.setAdapter(homeGridAdapter);
                    sectionContainer.addView(earnGridView);
                }
                break;
            // Built from getGridData with no size test. Any exception inside this try, from
            // inflation to parsing, drops just this section and lets the next entry continue.
            case "easy_earning_deals":
                try {
                    View giftGridView = getLayoutInflater().inflate(R.layout.bud_home_tasklist_layout, sectionContainer, false);
                    TextView giftGridText = giftGridView.findViewById(R.id.singleSliderText);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        giftGridText.setVisibility(View.VISIBLE);
                        giftGridText.setText(item.getTitle());
                    } else {
                        giftGridText.setVisibility(View.GONE);
                    }
                    RecyclerView giftGridRecyclerView = giftGridView.findViewById(R.id.taskListRecyclerView);

                    BUD_RewardGridAdapter giftGridAdapter = new BUD_RewardGridAdapter(getActivity(), null, item.getGridData(), new BUD_RewardGridAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            try {

                                BUD_CommonMethod.disableViewTemporarily(getActivity(), view);
                                BUD_CommonMethod.navigateByScreenType(getActivity(), item.getGridData().get(position).getScreenNo(), item.getGridData().get(position).getTitle(), item.getGridData().get(position).getUrl(), item.getGridData().get(position).getId(), item.getGridData().get(position).getTaskId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // A null or empty column count falls back to 2; otherwise "4" gives four
                    // columns. A non-number throws, and the surrounding catch drops the section.
                    if (BUD_CommonMethod.isEmptyOrNull(item.getColumnCount())) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        giftGridRecyclerView.setLayoutManager(gridLayoutManager);
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), Integer.parseInt(item.getColumnCount()));
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        giftGridRecyclerView.setLayoutManager(gridLayoutManager);
                    }
                    giftGridRecyclerView.setAdapter(giftGridAdapter);
                    sectionContainer.addView(giftGridView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The same reward-grid build as easy_earning_deals, inflated from the offerwall layout
            // instead.
            case "top_offerwalls":
                try {
                    View offerWallsView = getLayoutInflater().inflate(R.layout.bud_home_offerwall_layout, sectionContainer, false);
                    TextView offerWallsText = offerWallsView.findViewById(R.id.singleSliderText);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        offerWallsText.setVisibility(View.VISIBLE);
                        offerWallsText.setText(item.getTitle());
                    } else {
                        offerWallsText.setVisibility(View.GONE);
                    }
                    RecyclerView giftGridRecyclerView = offerWallsView.findViewById(R.id.taskListRecyclerView);
                    BUD_RewardGridAdapter giftGridAdapter = new BUD_RewardGridAdapter(getActivity(), null, item.getGridData(), new BUD_RewardGridAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            try {
                                BUD_CommonMethod.disableViewTemporarily(getActivity(), view);
                                BUD_CommonMethod.navigateByScreenType(getActivity(), item.getGridData().get(position).getScreenNo(), item.getGridData().get(position).getTitle(), item.getGridData().get(position).getUrl(), item.getGridData().get(position).getId(), item.getGridData().get(position).getTaskId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (BUD_CommonMethod.isEmptyOrNull(item.getColumnCount())) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        giftGridRecyclerView.setLayoutManager(gridLayoutManager);
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), Integer.parseInt(item.getColumnCount()));
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        giftGridRecyclerView.setLayoutManager(gridLayoutManager);
                    }
                    giftGridRecyclerView.setAdapter(giftGridAdapter);
                    sectionContainer.addView(offerWallsView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The same reward-grid build again, from the big-task-list layout, whose title wrapper
            // is hidden together with an empty title.
            case "grid":
                try {
                    View giftGridView = getLayoutInflater().inflate(R.layout.bud_home_bigtasklist_layout, sectionContainer, false);
                    RecyclerView giftGridRecyclerView = giftGridView.findViewById(R.id.taskListRecyclerView);
                    TextView giftGridText = giftGridView.findViewById(R.id.singleSliderText);
                    RelativeLayout giftGridTextLayout = giftGridView.findViewById(R.id.singleSliderTextLayout);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        giftGridTextLayout.setVisibility(View.VISIBLE);
                        giftGridText.setText(item.getTitle());
                    } else {
                        giftGridTextLayout.setVisibility(View.GONE);
                    }
                    BUD_RewardGridAdapter giftGridAdapter = new BUD_RewardGridAdapter(getActivity(), null, item.getGridData(), new BUD_RewardGridAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            try {
                                BUD_CommonMethod.disableViewTemporarily(getActivity(), view);
                                BUD_CommonMethod.navigateByScreenType(getActivity(), item.getGridData().get(position).getScreenNo(), item.getGridData().get(position).getTitle(), item.getGridData().get(position).getUrl(), item.getGridData().get(position).getId(), item.getGridData().get(position).getTaskId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (BUD_CommonMethod.isEmptyOrNull(item.getColumnCount())) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        giftGridRecyclerView.setLayoutManager(gridLayoutManager);
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), Integer.parseInt(item.getColumnCount()));
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        giftGridRecyclerView.setLayoutManager(gridLayoutManager);

                    }

                    giftGridRecyclerView.setAdapter(giftGridAdapter);
                    sectionContainer.addView(giftGridView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Only one Quicktask section is tracked. Its view, header, container and adapter go
            // into fields, so a later Quicktask entry would replace them, and removeQuickTask
            // would act on that last one.
            case "Quicktask":
                if (item.getData() != null && item.getData().size() > 0) {
                    quickTaskView = getLayoutInflater().inflate(R.layout.bud_home_quicktask_layout, sectionContainer, false);
                    RecyclerView quickTaskRecyclerView = quickTaskView.findViewById(R.id.quickTaskRecyclerView);
                    quickTaskHeader = quickTaskView.findViewById(R.id.quickTaskHeader);
                    quickTaskContainer = quickTaskView.findViewById(R.id.quickTaskContainer);
                    // Before its first layout the header's getHeight is 0, so the container is
                    // sized only in this callback.
                    quickTaskHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Remove listener after one use
                            quickTaskHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Set height equal to header
                            int headerHeight = quickTaskHeader.getHeight();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) quickTaskContainer.getLayoutParams();
                            params.height = headerHeight;
                            quickTaskContainer.setLayoutParams(params);
                        }
                    });

                    quickTasksAdapter = new BUD_QuickTasksAdapter(item.getData(), "home", getActivity(), new BUD_QuickTasksAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                                // The position is stored before navigating, so refreshWalletState
                                // can find the task when the user returns from its screen.
                                pendingQuickTaskPosition = position;
                                BUD_CommonMethod.navigateByScreenType(getActivity(), item.getData().get(position).getScreenNo(), item.getData().get(position).getTitle(), item.getData().get(position).getUrl(), item.getData().get(position).getId(), item.getData().get(position).getTaskId());
                                // A quick task needs a delay that is a whole number of seconds:
                                // "30" makes a 30000 ms countdown whose ticks, one per second, do
                                // nothing.
                                List<BUD_HomeDataItem> data = item.getData();
                                // Only one quick task is timed at a time. A new tap cancels the
                                // previous countdown and clears its ready flag, so only the
                                // latest task can become ready.
                                if (quickTaskTimer != null) {
                                    quickTaskTimer.cancel();
                                }
                                quickTaskReady = false;
                                // The task counts as done once its delay has passed
                                quickTaskTimer = new CountDownTimer(Integer.parseInt(data.get(position).getDelay()) * 1000L, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Timer completed
                                        quickTaskReady = true;
                                        // Clearing the field means the next tap has no timer to
                                        // cancel, and onStop sees none to stop.
                                        quickTaskTimer.cancel();
                                        quickTaskTimer = null;
                                    }
                                };
                                // The pending flag is set only once the timer exists. A save later
                                // needs both this flag and the ready flag from onFinish.
                                quickTaskPending = true;
                                quickTaskTimer.start();
                            } else {
                                BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                            }
                        }
                    });

                    quickTaskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    quickTaskRecyclerView.setAdapter(quickTasksAdapter);
                    sectionContainer.addView(quickTaskView);
                }
                break;
        }
    }

    // Remove quick task from adapter
    public void removeQuickTask(final String id) {
        // Searches the adapter's items by id and removes only the first match. An id with no match
        // removes nothing, but the points line is still redrawn and the pending position still
        // reset. Every field used here is set in the Quicktask case of addSection, which must have
        // run first.
        for (int i = 0; i < quickTasksAdapter.items.size(); i++) {
            if (quickTasksAdapter.items.get(i).getId().equals(id)) {
                quickTasksAdapter.items.remove(i);

                // Registered before notifyDataSetChanged, so it fires on the layout pass after the
                // change and reads the header's new height, not the old one.
                quickTaskHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        quickTaskHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Get new header height after layout
                        int headerHeight = quickTaskHeader.getHeight();

                        // Update container height
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) quickTaskContainer.getLayoutParams();
                        params.height = headerHeight;
                        quickTaskContainer.setLayoutParams(params);
                        quickTaskContainer.requestLayout();
                    }
                });

                quickTasksAdapter.notifyDataSetChanged();
                break;
            }
        }

        // Uses the same format as updatePointsText. Logged in with a task balance, 120 stored
        // points show as "120 + " followed by the wallet text; otherwise they show as "120
        // Points".
        if (BUD_SharePreference.getInstance().getBoolean("isLogin") && mainResponse.getTaskBalance() != null) {
            pointsText.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
        } else {
            pointsText.setText(BUD_SharePreference.getInstance().getPoints() + " Points");
        }

        // When the last task is removed, the whole section view leaves the container, not just its
        // rows.
        if (quickTasksAdapter.items.size() == 0) {
            quickTaskContainer.setVisibility(View.GONE);
            sectionContainer.removeView(quickTaskView);
        }

        // Reset pending position
        pendingQuickTaskPosition = -1;
    }

    /**
     * Redraws only the points line from the stored points, in the same format as
     * refreshWalletState. It starts no request, so the wallet-balance reply can call it.
     */
    public void updatePointsText() {
        if (BUD_SharePreference.getInstance().getBoolean("isLogin") && mainResponse.getTaskBalance() != null) {
            pointsText.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
        } else {
            pointsText.setText(BUD_SharePreference.getInstance().getPoints() + " Points");
        }
    }

    @Override
    public void onStop( ) {
        super.onStop( );
        // The timer is cancelled only when the activity is finishing. On a plain stop, such as
        // while a quick task's screen is open, it keeps counting, which is how the delay can pass
        // while the user is away.
        if (getActivity().isFinishing()) {
            try {
                if (quickTaskTimer != null) quickTaskTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the server's home dialog when it is due; otherwise it asks for the notification
     * permission directly. With a dialog, the request follows its dismissal. Any exception,
     * including one from a null response, is printed and ends the call.
     */
    public void showHomeDialog( ) {
        if (homeDialogChecked)
            return;
        homeDialogChecked = true;
        try {


            if (mainResponse.getHomeDialog() != null) {
                String shownDate = BUD_SharePreference.getInstance().getString("homeDialogShownDate" + mainResponse.getHomeDialog().getId());
                // Due when no date is stored for this dialog id, when show-every-time is "1", or
                // when the stored date differs from today. Because && binds tighter than ||, the
                // middle test is a single clause. Example: shown today with the flag "0" goes to
                // the permission request, while shown yesterday opens it again.
                if (shownDate.length() == 0 || !BUD_CommonMethod.isEmptyOrNull(mainResponse.getHomeDialog().getIsShowEverytime()) && mainResponse.getHomeDialog().getIsShowEverytime().equals("1") || !BUD_SharePreference.getInstance().getString("homeDialogShownDate" + mainResponse.getHomeDialog().getId()).equals(BUD_CommonMethod.getCurrentDate())) {
                    // Skipped when the dialog names a package that is already installed. An empty
                    // or null package name never blocks it.
                    if (BUD_CommonMethod.isEmptyOrNull(mainResponse.getHomeDialog().getPackagename()) || !BUD_CommonMethod.isPackageInstalled(getActivity(), mainResponse.getHomeDialog().getPackagename())) {
                        // The date is stored before the dialog is shown, so a later view creation
                        // on the same day takes the permission branch instead of opening the
                        // dialog again, unless show-every-time is set.
                        BUD_SharePreference.getInstance().putString("homeDialogShownDate" + mainResponse.getHomeDialog().getId(), BUD_CommonMethod.getCurrentDate());
                        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.home_dialog_background);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        dialog.setContentView(R.layout.custom_home_dialog);
                        Button okButton = dialog.findViewById(R.id.btnYes);
                        TextView title = dialog.findViewById(R.id.titleTextView);
                        TextView closeText = dialog.findViewById(R.id.titleCloseText);
                        final ProgressBar progressBar = dialog.findViewById(R.id.progressbar);
                        ImageView imageView = dialog.findViewById(R.id.girl);
                        title.setText(mainResponse.getHomeDialog().getTitle());
                        ((TextView) dialog.findViewById(R.id.messageText)).setText(mainResponse.getHomeDialog().getDescription());
                        final RelativeLayout dialoglayout = dialog.findViewById(R.id.Rlwidow);
                        final LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_animation_view);
                        // A force flag of "1" hides the close text, so the action button is the
                        // only control left in the layout.
                        if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getHomeDialog().getIsForce()) && mainResponse.getHomeDialog().getIsForce().equals("1")) {
                            closeText.setVisibility(View.GONE);
                        } else {
                            closeText.setVisibility(View.VISIBLE);
                        }
                        if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getHomeDialog().getBtnName())) {
                            okButton.setText(mainResponse.getHomeDialog().getBtnName());
                        }
                        if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getHomeDialog().getImage())) {
                            // An image URL containing "json" is played as a Lottie file on an
                            // endless loop; any other URL loads as a picture through Glide.
                            if (mainResponse.getHomeDialog().getImage().contains("json")) {
                                progressBar.setVisibility(View.GONE);
                                imageView.setVisibility(View.GONE);
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                BUD_CommonMethod.loadLottieUrl(lottieAnimationView, mainResponse.getHomeDialog().getImage());
                                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);

                            } else {

                                imageView.setVisibility(View.VISIBLE);
                                lottieAnimationView.setVisibility(View.GONE);
                                // The progress bar is hidden only when the image arrives. A failed
                                // load returns false, so Glide runs its own failure handling and
                                // the bar stays visible.
                                Glide.with(getActivity()).load(mainResponse.getHomeDialog().getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).into(imageView);
                            }

                        } else {
                            imageView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                        }

                        closeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialoglayout.setOnClickListener(new SwitchingClickListener(this, 1));

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses before navigating, so the dismiss listener's
                                // permission request is queued even though navigation may leave
                                // this screen.
                                dialog.dismiss();
                                BUD_CommonMethod.navigateByScreenType(getActivity(), mainResponse.getHomeDialog().getScreenNo(), mainResponse.getHomeDialog().getTitle(), mainResponse.getHomeDialog().getUrl(), mainResponse.getHomeDialog().getId(), null);

                            }
                        });
                        // The permission is requested 500 ms after any dismissal, whether from the
                        // close text or the button; requestNotificationPermission then adds its
                        // own 2000 ms.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run( ) {
                                        requestNotificationPermission();

                                    }
                                }, 500);

                            }
                        });

                        dialog.show();
                    } else {
                        // The named package is already installed: no dialog, and the permission is
                        // requested at once.
                        requestNotificationPermission();
                    }
                } else {
                    // The dialog is not due today: the permission is requested at once.
                    requestNotificationPermission();
                }
            } else {
                // The response carries no home dialog: the permission is requested at once.
                requestNotificationPermission();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a grid of shortcuts from the response's bottom-grid list under its title and
     * description. The dialog is not cancelable, and item taps navigate without closing it, so the
     * close icon is its only way out. The span comes from getBottomGridSpan: "3" gives three
     * columns, while a non-number throws before show, into the try each caller wraps around it.
     */
    public void showBottomGridDialog(List<BUD_BottomGrid> bottomGridList) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.bottom_grid_dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.bud_bottom_grid_dialog_layout);
        TextView title = dialog.findViewById(R.id.titleText);
        TextView descText = dialog.findViewById(R.id.descriptionText);
        ImageView closePopup = dialog.findViewById(R.id.closePopup);
        RecyclerView gridRecyclerView = dialog.findViewById(R.id.gridRecyclerView);
        RelativeLayout frame = dialog.findViewById(R.id.sliderLayout);
        BUD_RecyclerViewPager autoGridRecyclerView = dialog.findViewById(R.id.sliderPager);
        title.setText(mainResponse.getBottomGridTitle());
        descText.setText(mainResponse.getBottomGridDesc());
        BUD_HomeBottomSheet bottomSheet = new BUD_HomeBottomSheet(getActivity(), bottomGridList, new BUD_HomeBottomSheet.ClickListener() {
            @Override
            public void onItemClick(int position) {

                // Taps read mainResponse's bottom grid, not the bottomGridList argument; both
                // callers pass that same list, so positions match. A null or empty url is sent as
                // "".
                if (!BUD_CommonMethod.isEmptyOrNull(mainResponse.getBottomGrid().get(position).getUrl())) {
                    BUD_CommonMethod.navigateByScreenType(getActivity(), mainResponse.getBottomGrid().get(position).getScreenNo(), "", mainResponse.getBottomGrid().get(position).getUrl(), "","");
                } else {
                    BUD_CommonMethod.navigateByScreenType(getActivity(), mainResponse.getBottomGrid().get(position).getScreenNo(), "", "", "","");

                }
            }
        });
        gridRecyclerView.setAdapter(bottomSheet);
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), Integer.parseInt(mainResponse.getBottomGridSpan())));
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment that is shown again gets this callback rather than onResume, so the
        // wallet refresh runs here as well.
        if (!hidden) {
            refreshWalletState();
        }
    }

    /**
     * Redraws the points line, saves a quick task whose countdown finished, then, for a logged-in
     * user, builds a BUD_GetWalletBalanceAsync for "Home". Exceptions are printed and stop the
     * remaining steps.
     */
    public void refreshWalletState( ) {
        try {
            if (BUD_SharePreference.getInstance().getBoolean("isLogin") && mainResponse.getTaskBalance() != null) {
                pointsText.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
            } else {
                pointsText.setText(BUD_SharePreference.getInstance().getPoints() + " Points");
            }
            // A save needs both flags: a tap started a timer, and that timer finished before this
            // call. A return before the delay ends clears the pending flag below, so that tap's
            // later onFinish alone does not lead to a save.
            if (quickTaskPending && quickTaskReady) {
                if (pendingQuickTaskPosition >= 0) {

                    Log.e("#quicktask", "saveapicall");
                    // Looks up the task in the adapter's current items by the stored position and
                    // passes its points and id with the "Home" source.
                    new BUD_SaveQuickTaskAsync(getActivity(), quickTasksAdapter.items.get(pendingQuickTaskPosition).getPoints(), quickTasksAdapter.items.get(pendingQuickTaskPosition).getId(), "Home");
                }
            }
            // Reset flags
            quickTaskPending = false;
            quickTaskReady = false;
            if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {

                new BUD_GetWalletBalanceAsync(getActivity(), "Home");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume( ) {
        super.onResume( );
        // Also reached on the return from a quick task's screen, which is when a finished
        // countdown gets saved.
        refreshWalletState();
    }

}

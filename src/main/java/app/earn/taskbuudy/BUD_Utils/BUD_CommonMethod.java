/*
 * Static helpers shared by the app's screens. They build and show dialogs (loading, rating, info,
 * update, exit, login, usage access) and route server-sent screen numbers to activities, tabs or
 * dialogs. They also open URLs in external apps, a browser, a custom tab or an in-app web view,
 * format numbers and dates, and read the cached home response stored as Gson JSON under
 * "HomeData". Shared state lives in static fields: reusable dialogs, the last accepted tap time,
 * and the web-view redirect session. navigateByScreenType case "15" starts that session,
 * RedirectWebViewClient feeds it, and handleWebViewRedirect consumes and clears it. Several
 * package listener classes reach back into these fields directly.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.BUD_Activity.BUD_15DayLoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_AllPointHistoryActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_FeedbackActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ScanActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ScanAndPayActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskInfoActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskListActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WebViewActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WithdrawOptionsActivity;
import app.earn.taskbuudy.BUD_ApplicationController;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TopAds;
import app.earn.taskbuudy.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmenex.ValmeNex;
import com.willy.ratingbar.RotationRatingBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Never instantiated. Every field is static and holds its dialog, view or activity reference until
 * it is replaced or explicitly set to null.
 */
public class BUD_CommonMethod {

    /**
     * One reusable instance per kind. Each show method builds a new dialog only when the field is
     * null or not showing, so a second call while one is visible does nothing.
     * ClearRatingDialogListener resets ratingDialog to null on dismiss. loadingDialog and
     * adLoaderDialog are only replaced, never cleared.
     */
    public static Dialog adLoaderDialog, loadingDialog, ratingDialog;

    public static void showRatingDialog(Context context) {
        // Returns early while a rating dialog is visible, so repeated triggers, such as case "24"
        // tapped twice, never stack two rating dialogs.
        if (ratingDialog != null && ratingDialog.isShowing()) return;

        try {
            // Assigned before the setup calls. If any later step throws, the catch only logs, and
            // the field holds a dialog that was never shown; the isShowing guard then lets the
            // next call rebuild.
            ratingDialog = new Dialog(context, android.R.style.Theme_Light);
            ratingDialog.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setContentView(R.layout.rating_dialog);
            TextView txtMessage = (TextView) ratingDialog.findViewById(R.id.txtMessage);
            TextView txtSubmit = (TextView) ratingDialog.findViewById(R.id.txtSubmit);
            TextView txtMayBeLater = (TextView) ratingDialog.findViewById(R.id.txtMayBeLater);
            ImageView imgHand = (ImageView) ratingDialog.findViewById(R.id.img_hand);

            Animation animationHand = AnimationUtils.loadAnimation(context, R.anim.shake_left_to_right);
            // The hand hint plays the shake animation once; HideViewOnAnimationEnd then hides the
            // image so it does not stay on screen.
            animationHand.setAnimationListener(new HideViewOnAnimationEnd(imgHand));
            imgHand.startAnimation(animationHand);

            RotationRatingBar ratingBar = (RotationRatingBar) ratingDialog.findViewById(R.id.RatingBar);
            // Below 4 stars the message and later texts are shown and submit is hidden; at 4 or
            // more only submit shows. The submit click is handled by RatingSubmitListener with the
            // same threshold.
            ratingBar.setOnRatingChangeListener(new RatingChangeListener(txtMessage, txtSubmit, txtMayBeLater));
            txtSubmit.setOnClickListener(new RatingSubmitListener(ratingBar, context));
            txtMayBeLater.setOnClickListener(new DismissRatingListener());
            // Nulling the field on dismiss is what lets the guard at the top build a fresh dialog
            // on the next call.
            ratingDialog.setOnDismissListener(new ClearRatingDialogListener());
            ratingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog only when none is showing. A dialog created for an earlier screen that
     * is no longer visible is simply replaced, not dismissed. Pair each call with
     * dismissLoadingDialog. Exceptions while building, for example from a context whose window is
     * gone, are logged and nothing is shown.
     */
    public static void showLoadingDialog(Context context) {
        try {
            Log.e("DialogLoader--)", "Show" + context);

            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new Dialog(context, android.R.style.Theme_Light);
                loadingDialog.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Back presses and outside taps also close it, so the field can hold an already
                // dismissed dialog; the isShowing check above then treats it as absent.
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.setContentView(R.layout.progress_dialog);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reuse rule as the loading dialog, but using the ad-processing layout with its header
     * replaced by a fixed wait message. Nothing in this class dismisses adLoaderDialog, so closing
     * it is up to the caller or the user, since it is cancelable by back and outside taps.
     */
    public static void showPleaseWaitDialog(BUD_15DayLoginActivity activity) {
        try {
            if (adLoaderDialog == null || !adLoaderDialog.isShowing()) {
                Log.e("DialogLoader11ad--)", "dialogAdLoader.isShowing()");
                adLoaderDialog = new Dialog(activity, android.R.style.Theme_Light);
                adLoaderDialog.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
                adLoaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adLoaderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                adLoaderDialog.setCancelable(true);
                adLoaderDialog.setCanceledOnTouchOutside(true);
                adLoaderDialog.setContentView(R.layout.ad_processing_dialog);
                TextView txtHeader = (TextView) adLoaderDialog.findViewById(R.id.txtHeader);
                txtHeader.setText("Please wait...");

                adLoaderDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for null, for empty or whitespace-only text, and for the literal word "null" after
     * trimming. Example: " null " gives true, " " gives true, "0" gives false.
     */
    public static boolean isEmptyOrNull(String string) {
        return string == null || string.trim().equals("null") || string.trim().length() <= 0;
    }

    /**
     * Parses both strings as doubles, divides, and strips a trailing ".0" from whole results.
     * Example: "10" and "4" give 2.5, returned as "2.5"; "10" and "5" give 2.0, returned as "2".
     * Null or unparsable input is caught silently and returns "". A zero divisor does not throw,
     * because double division gives "Infinity" or "NaN".
     */
    public static String formatQuotient(String dividend, String divisor) {
        try {
            double quotient = Double.parseDouble(dividend) / Double.parseDouble(divisor);

            String finalValue = String.valueOf(quotient);
            if (finalValue.endsWith(".00")) {
                finalValue = finalValue.replace(".00", "");
            }

            if (finalValue.endsWith(".0")) {
                finalValue = finalValue.replace(".0", "");
            }

            return finalValue;
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Re-parses a "yyyy-MM-dd HH:mm:ss" text into "dd MMM yyyy, hh:mm a". An input hour of 14
     * comes out as 02 with the marker lowercased to pm. Both formats use the device's default
     * locale and time zone, so no zone conversion happens. Null or a text in another shape returns
     * "".
     */
    public static String formatDateTime(String startTime) {
        try {
            String INPUT_PATTERN="yyyy-MM-dd HH:mm:ss";
            String OUTPUT_PATTERN="dd MMM yyyy, hh:mm a";
            SimpleDateFormat inputFormat=new SimpleDateFormat(INPUT_PATTERN);
            SimpleDateFormat outputFormat=new SimpleDateFormat(OUTPUT_PATTERN);
            Date date=inputFormat.parse(startTime);
            String sTime=  outputFormat.format(date);
            // Only markers printed exactly as AM or PM are lowercased; locales that print a
            // different marker keep it unchanged.
            sTime = sTime.replace("AM","am");
            sTime = sTime.replace("PM","pm");

            return sTime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * The toast is centred on screen; the context is handed straight to Toast.makeText.
     */
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Ignores empty or "null" URLs. A URL containing one of the listed messaging, social, video or
     * store markers is sent as a plain ACTION_VIEW intent, so an installed app for that site can
     * take it. If nothing resolves it, and for every other URL, openInChrome handles it. The check
     * is a substring match anywhere in the URL, so a query parameter containing "telegram" also
     * takes the app path.
     */
    public static void openUrl(Context context, String url) {
        if (!isEmptyOrNull(url)) {
            if (url.contains("/t.me/") || url.contains("telegram") ||
                    url.contains("facebook.com") ||
                    url.contains("instagram.com") ||
                    url.contains("youtube.com") ||
                    url.contains("play.google.com/store/apps/details") ||
                    url.contains("market.android.com/details")) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the launched screen out of the back stack once the user leaves
                // it. MULTIPLE_TASK with NEW_DOCUMENT starts it in a separate task on every call.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    openInChrome(context, url);
                }
            } else {
                openInChrome(context, url);
            }
        }
    }

    /**
     * Three attempts in order. First the fixed browser package; if that launch throws because the
     * package is missing, the package is cleared and the system picks any handler; if that also
     * fails, a toast is shown. NEW_TASK is added before the first attempt and stays on the intent
     * for the retry, so a non-activity context works in both.
     */
    public static void openInChrome(Context context, String url) {
        if (!isEmptyOrNull(url)) {
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);

            try {
                i.setPackage("com.android.chrome");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    i.setPackage(null);
                    context.startActivity(i);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    showToast(context, "No application found to handle this url");
                }
            }
        }
    }

    public static String getCurrentDate() {
        // Today's date in the device time zone, padded as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getWalletBalanceText() {
        Gson gson = new Gson();
        String json = BUD_SharePreference.getInstance().getString("HomeData");
        BUD_MainResponseModel data = gson.fromJson(json, BUD_MainResponseModel.class);
        String siteRs = data.getPointValue();

        if (data.getTaskBalance().getPoints() != null) {
            double finalRupees = Math.floor(Float.parseFloat(data.getTaskBalance().getPoints()) / Integer.parseInt(siteRs));

            int finalValue = (int) finalRupees;
            return "\u20B9 " + finalValue;
        }

        return "0";
    }

    public static int getRandomId() {
        // nextInt(999999) yields 0 to 999998, so the result lies in 1 to 999999. Values can repeat
        // between calls.
        Random rand = new Random();
        return rand.nextInt(999999) + 1;
    }

    /**
     * Logs the user out by wiping all preferences and keeping only what must outlive it. Before
     * the wipe it copies a few keys and a reduced HomeData with the login sliders, policy and
     * terms URLs, offer-provider switches and their settings. Afterwards it writes those back
     * together with fixed flag values, then opens the login screen and finishes every activity in
     * the task affinity. Any exception is only logged, leaving done whatever steps had already
     * run.
     */
    public static void logoutAndRestart(Activity activity) {
        try {
            // Keep the values that must survive a logout
            String isShowWhatsAppAuth = BUD_SharePreference.getInstance().getString("isShowWhatsAppAuth");
            String adID = BUD_SharePreference.getInstance().getString("AdID");
            String regID = BUD_SharePreference.getInstance().getString("FCMregId");
            boolean isWelcomePopupShown = BUD_SharePreference.getInstance().getBoolean("isWelcomePopupShown");

            Gson gson = new Gson();
            String json = BUD_SharePreference.getInstance().getString("HomeData");
            // Requires a cached HomeData. With none, fromJson returns null, the next line throws
            // before anything is cleared, and the logout reduces to a logged exception.
            BUD_MainResponseModel homeData = gson.fromJson(json, BUD_MainResponseModel.class);
            BUD_MainResponseModel tempData = new BUD_MainResponseModel();
            tempData.setLoginSlider(homeData.getLoginSlider());
            tempData.setLoginSliderWhatsApp(homeData.getLoginSliderWhatsApp());
            tempData.setPrivacyPolicy(homeData.getPrivacyPolicy());
            tempData.setTermsConditionUrl(homeData.getTermsConditionUrl());

            tempData.setIsShowPubScale(homeData.getIsShowPubScale());
            tempData.setIsShowAdjump(homeData.getIsShowAdjump());
            tempData.setIsShowAppPrize(homeData.getIsShowAppPrize());
            tempData.setIsShowOfferToro(homeData.getIsShowOfferToro());
            tempData.setIsShowPlaytimeSDK(homeData.getIsShowPlaytimeSDK());

            tempData.setOfferToroSecretKey(homeData.getOfferToroSecretKey());
            tempData.setOfferToroAppId(homeData.getOfferToroAppId());

            tempData.setAppPrizeTargetCountryLocale(homeData.getAppPrizeTargetCountryLocale());

            // The SDK session is destroyed before the wipe. Case "60" later re-initialises it
            // through the application object when it finds the SDK not initialised.
            ValmeNex.getInstance().destroy();

            // clear().apply() empties the in-memory preference map immediately and writes to disk
            // in the background, so the puts below land on an empty set.
            BUD_SharePreference.getInstance().preferences.edit().clear().apply();

            BUD_SharePreference.getInstance().putString("HomeData", new Gson().toJson(tempData));

            BUD_SharePreference.getInstance().putString("isShowWhatsAppAuth", isShowWhatsAppAuth);
            BUD_SharePreference.getInstance().putString("AdID", adID);
            BUD_SharePreference.getInstance().putString("FCMregId", regID);
            // These four flags are forced to fixed values whatever was stored before. Only
            // isWelcomePopupShown keeps its earlier value, and isSkippedLogin is always set to
            // true.
            BUD_SharePreference.getInstance().putBoolean("isOnBoding", true);
            BUD_SharePreference.getInstance().putBoolean("isprivacyaccept", true);
            BUD_SharePreference.getInstance().putBoolean("isUserConsentAccepted", true);
            BUD_SharePreference.getInstance().putBoolean("isFirstLogin", false);

            BUD_SharePreference.getInstance().putBoolean("isSkippedLogin", true);
            BUD_SharePreference.getInstance().putBoolean("isWelcomePopupShown", isWelcomePopupShown);

            // Restart the app at the login screen
            Intent intent = new Intent(activity, BUD_LoginActivity.class);
            activity.startActivity(intent);
            // finishAffinity closes this activity and all below it in the same task affinity, so
            // pressing back on the login screen cannot return to screens of the old session.
            activity.finishAffinity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports itself connected. Reachability of any
     * particular server is not checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Does nothing when no loading dialog exists or it is already hidden. An exception from
     * dismissing a dialog whose window is gone is logged, not thrown.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable one-button dialog. OK dismisses it and, when isFinish is true, also finishes
     * the activity. A null activity returns at once, and a finishing activity skips show(), so no
     * window is attached to a screen being torn down.
     */
    public static void showInfoDialog(Activity activity, String header, String message, boolean isFinish) {
        if (activity == null) return;

        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setContentView(R.layout.info_dialog);
            d.setCancelable(false);
            final Button btnOk = (Button) d.findViewById(R.id.btnOk);
            final TextView txtHeader = (TextView) d.findViewById(R.id.txtHeader);
            TextView txtMessage = (TextView) d.findViewById(R.id.txtMessage);
            txtHeader.setText(header);
            txtMessage.setText(message);
            btnOk.setOnClickListener(v -> {
                d.dismiss();

                if (isFinish) activity.finish();

            });

            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow and rules as showInfoDialog, using the common dialog layout instead of the info
     * layout.
     */
    public static void showMessageDialog(Activity activity, String header, String message, boolean isFinish) {
        if (activity == null) return;

        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setContentView(R.layout.common_dialog);
            d.setCancelable(false);
            final Button btnOk = (Button) d.findViewById(R.id.btnOk);
            final TextView txtHeader = (TextView) d.findViewById(R.id.txtHeader);
            TextView txtMessage = (TextView) d.findViewById(R.id.txtMessage);
            txtHeader.setText(header);
            txtMessage.setText(message);
            btnOk.setOnClickListener(v -> {
                d.dismiss();

                if (isFinish) activity.finish();
            });

            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update or ad prompt. isForceUpdate "1" makes it non-cancelable with only the update button;
     * any other value adds the close button and allows back to dismiss it. is_link_available "1"
     * shows the link text, which opens adURL through AdLinkClickListener. The update button
     * receives downloadURL together with the downloading and update rows, the progress bar and the
     * dialog.
     */
    public static void showAdDialog(FragmentActivity activity, String isForceUpdate,
                                    String adURL, String message, String is_link_available, String downloadURL) {

        if (activity == null) return;

        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setContentView(R.layout.update_dialog);
            Button btnUpdate = (Button) d.findViewById(R.id.btnUpdate);
            Button btnClose = (Button) d.findViewById(R.id.btnClose);
            TextView txtMessage = (TextView) d.findViewById(R.id.txtMessage);
            TextView txtLink = (TextView) d.findViewById(R.id.txtLink);
            LinearLayout llDownloading = (LinearLayout) d.findViewById(R.id.llDownloading);
            LinearLayout llUpdate = (LinearLayout) d.findViewById(R.id.llUpdate);
            ProgressBar progressbar = (ProgressBar) d.findViewById(R.id.progressbar);
            txtMessage.setText(message);

            // isForceUpdate must not be null. A null throws here, the catch logs it, and the
            // dialog is never shown.
            if (isForceUpdate.equals("1")) {
                d.setCancelable(false);
                btnUpdate.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.GONE);
            } else {
                d.setCancelable(true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
            }

            if (is_link_available != null && is_link_available.equals("1")) {
                txtLink.setVisibility(View.VISIBLE);
            } else {
                txtLink.setVisibility(View.GONE);
            }

            // The same isForceUpdate value goes to the link listener, which keeps a forced dialog
            // open after the link is used.
            btnUpdate.setOnClickListener(new DownloadProgressListener(activity, downloadURL, llDownloading, llUpdate, progressbar, d));

            txtLink.setOnClickListener(new AdLinkClickListener(activity, isForceUpdate, d, adURL));

            btnClose.setOnClickListener(new DismissDialogClickListener(activity, d));

            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cannot be closed by back or outside taps. Yes closes the dialog and finishes every activity
     * of the task affinity; No only closes the dialog.
     */
    public static void showExitConfirmDialog(Activity activity) {
        if (activity == null) return;

        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setContentView(R.layout.exit_confirm_dialog);
            d.setCancelable(false);
            final AppCompatButton btnNo = (AppCompatButton) d.findViewById(R.id.btnNo);
            final AppCompatButton btnYes = (AppCompatButton) d.findViewById(R.id.btnYes);

            btnYes.setOnClickListener(v -> {
                d.dismiss();

                activity.finishAffinity();
            });

            btnNo.setOnClickListener(v -> {
                d.dismiss();
            });

            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only button dismisses the dialog and then calls the activity's goToWelcomeActivity, so the
     * next screen opens only after the dialog is gone. A null activity makes the Dialog
     * constructor throw, and the catch just logs it.
     */
    public static void showLoginDialog(BUD_LoginActivity activity) {
        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setContentView(R.layout.login_success_dialog);
            d.setCancelable(false);
            final Button btnContinue = (Button) d.findViewById(R.id.btnContinue);
            btnContinue.setOnClickListener(v -> {
                d.dismiss();

                activity.goToWelcomeActivity();
            });

            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the exit-confirm layout with the delete-account icon, header and message, and hides
     * its mainProgressMessage view. Both buttons only close the dialog: Yes does so while the
     * activity is not finishing, and No always does. The second button's label is set to "No".
     */
    public static void showDeleteAccountDialog(FragmentActivity activity) {
        if (activity == null) return;

        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setContentView(R.layout.exit_confirm_dialog);
            d.setCancelable(false);
            final TextView txtHeader = (TextView) d.findViewById(R.id.txtHeader);
            TextView txtMessage = (TextView) d.findViewById(R.id.txtMessage);
            RelativeLayout mainProgressMessage = (RelativeLayout) d.findViewById(R.id.mainProgressMessage);
            ImageView imgExit = (ImageView) d.findViewById(R.id.imgExit);
            imgExit.setImageResource(R.drawable.delete_account_icon);
            txtHeader.setText("Delete Account");
            txtMessage.setText("You will not be able to use Task Buddy with same account details in future. Are you sure you want to permanently delete your Task Buddy account?");
            mainProgressMessage.setVisibility(View.GONE);

            final AppCompatButton btnNo = (AppCompatButton) d.findViewById(R.id.btnNo);
            final AppCompatButton btnYes = (AppCompatButton) d.findViewById(R.id.btnYes);

            btnYes.setOnClickListener(v -> {
                if (!activity.isFinishing()) {
                    d.dismiss();
                }
            });

            btnNo.setText("No");

            btnNo.setOnClickListener(v -> {
                d.dismiss();
            });

            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompt used by navigateByScreenType for destinations that need the stored isLogin flag.
     * Login closes it, opens the login screen and finishes the current activity, but only while
     * that activity is not finishing. No just closes it. setCancelable(false) runs after
     * setCanceledOnTouchOutside(true), and outside-touch closing requires a cancelable dialog, so
     * only the two buttons close it.
     */
    public static void showLoginRequiredDialog(Activity activity) {
        if (activity == null) return;

        try {
            final Dialog d = new Dialog(activity, android.R.style.Theme_Light);
            d.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            d.setCanceledOnTouchOutside(true);
            d.setContentView(R.layout.delete_account_dialog);
            d.setCancelable(false);
            final AppCompatButton btnLogin = (AppCompatButton) d.findViewById(R.id.btnLogin);

            btnLogin.setOnClickListener(v -> {
                if (!activity.isFinishing()) {
                    d.dismiss();

                    Intent intent = new Intent(activity, BUD_LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });

            final AppCompatButton btnNo = (AppCompatButton) d.findViewById(R.id.btnNo);

            btnNo.setOnClickListener(v -> {
                try {
                    d.dismiss();
                } catch (Exception ex) {
                }
            });


            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A lookup that throws NameNotFoundException means the package is not visible as installed;
     * the exception is logged and false is returned.
     */
    public static boolean isPackageInstalled(FragmentActivity fragmentActivity, String packagename) {
        PackageManager pm = fragmentActivity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Routes a server-provided screen number to a tab, activity, dialog or URL handler. Tab cases
     * switch tabs in place when already on the home activity, otherwise they start it with a
     * "type" extra naming the tab. Cases 5, 6, 7, 9 and 15 require the stored isLogin flag and
     * otherwise show the login-required dialog. Null, empty or unknown numbers do nothing.
     */
    public static void navigateByScreenType(Activity activity, String screenNo, String title, String URL, String id, String taskId) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - BUD_CommonMethod.lastClickTime < 1000) {
            return;
        }
        // Stamped before the screen number is checked, so even a tap that routes nowhere blocks
        // further taps for one second. The stamp is static and shared by every caller, including
        // TopAdClickListener.
        BUD_CommonMethod.lastClickTime = SystemClock.elapsedRealtime();

        if (screenNo != null && screenNo.length() > 0) {
            switch (screenNo) {

                case "1": //Home
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).showHomeTab();
                    } else {
                        Intent intent = new Intent(activity, BUD_HomeActivity.class);
                        intent.putExtra("type", "home");
                        activity.startActivity(intent);
                    }
                    break;

                case "2": //Open URL in an external app or browser
                    if (isNetworkAvailable(activity)) {
                        openUrl(activity, URL);
                    } else {
                        BUD_CommonMethod.showToast(activity, "No internet connection");
                    }
                    break;

                case "3": //Open URL in webview within the app
                    // Proceeds when at least one of title and URL is non-null, and both are passed
                    // as extras exactly as given.
                    if (title != null || URL != null) {
                        if (isNetworkAvailable(activity)) {
                            Intent intent = new Intent(activity, BUD_WebViewActivity.class);
                            intent.putExtra("Title", title);
                            intent.putExtra("URL", URL);
                            activity.startActivity(intent);
                        } else {
                            BUD_CommonMethod.showToast(activity, "No internet connection");
                        }
                    }
                    break;

                case "5": //Withdraw options, only when logged in
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        Intent intent = new Intent(activity, BUD_WithdrawOptionsActivity.class);
                        activity.startActivity(intent);
                    } else {
                        showLoginRequiredDialog(activity);
                    }
                    break;

                case "6":
                    //Withdrawal history, only when logged in
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        Intent intent = new Intent(activity, BUD_AllPointHistoryActivity.class);
                        intent.putExtra("type", "17");
                        intent.putExtra("title", "Withdrawal History");
                        activity.startActivity(intent);
                    } else {
                        showLoginRequiredDialog(activity);
                    }
                    break;

                case "7": //Points history, only when logged in
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        Intent intent = new Intent(activity, BUD_AllPointHistoryActivity.class);
                        activity.startActivity(intent);
                    } else {
                        showLoginRequiredDialog(activity);
                    }
                    break;

                case "8":
                    //Referral tab in home activity
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).showReferTab();
                    } else {
                        Intent intent = new Intent(activity, BUD_HomeActivity.class);
                        intent.putExtra("type", "invite");
                        activity.startActivity(intent);
                    }
                    break;

                case "9":
                    //Wallet, only when logged in
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        Intent intent = new Intent(activity, BUD_WalletActivity.class);
                        activity.startActivity(intent);
                    } else {
                        showLoginRequiredDialog(activity);
                    }
                    break;

                case "10":
                    //Profile tab in home activity
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).showProfileTab();
                    } else {
                        Intent intent = new Intent(activity, BUD_HomeActivity.class);
                        intent.putExtra("type", "me");
                        activity.startActivity(intent);
                    }
                    break;

                case "11":
                    //Task list
                    Intent taskListIntent = new Intent(activity, BUD_TaskListActivity.class);
                    activity.startActivity(taskListIntent);
                    break;

                case "12": //Task details
                    Intent taskIntent = new Intent(activity, BUD_TaskInfoActivity.class);
                    // taskId takes precedence over id when both are given; with neither, the extra
                    // is stored as null.
                    if (taskId != null) {
                        taskIntent.putExtra("taskId", taskId);
                    } else {
                        taskIntent.putExtra("taskId", id);
                    }
                    activity.startActivity(taskIntent);
                    break;

                case "14":
                    //Rewards tab in home activity
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).showRewardTab();
                    } else {
                        Intent intent = new Intent(activity, BUD_HomeActivity.class);
                        intent.putExtra("type", "reward");
                        activity.startActivity(intent);
                    }
                    break;

                case "15": //Load URL in a webview dialog and follow its redirect, only when logged in
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        if (URL != null) {
                            if (isNetworkAvailable(activity)) {
                                // Starts a redirect session. A dialog with the progress layout
                                // hosts a web view that loads URL with JavaScript on.
                                // RedirectWebViewClient records each http(s), market or intent URL
                                // as pendingUrl and ends the session at once for market or intent
                                // URLs. Otherwise the timer calls handleWebViewRedirect with the
                                // last URL seen. A session started while another is open
                                // overwrites the shared fields.
                                currentActivity = activity;
                                webDialog = new Dialog(activity, android.R.style.Theme_Light);
                                webDialog.getWindow().setBackgroundDrawableResource(R.color.gray_out1);
                                webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                webDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                webDialog.setCancelable(true);
                                webDialog.setCanceledOnTouchOutside(true);
                                webDialog.setContentView(R.layout.progress_dialog);
                                webView = (WebView) webDialog.findViewById(R.id.webView);
                                // Shown before loading starts, so the spinner covers the whole
                                // redirect chain.
                                if (!activity.isFinishing() && !webDialog.isShowing()) {
                                    webDialog.show();
                                }
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.setWebViewClient(new RedirectWebViewClient());
                                webView.loadUrl(URL);
                                // Removes the timer of any earlier session first, so it cannot
                                // fire and close the new dialog or act on the new pendingUrl.
                                if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
                                // Handle the last loaded URL if no app redirect comes within 8 seconds
                                timeoutHandler = new Handler();
                                timeoutHandler.postDelayed(BUD_CommonMethod::handleWebViewRedirect, 8000);
                            } else {
                                BUD_CommonMethod.showToast(activity, "No internet connection");
                            }
                        }
                    } else {
                        showLoginRequiredDialog(activity);
                    }
                    break;

                case "17":
                    //Task list
                    activity.startActivity(new Intent(activity, BUD_TaskListActivity.class));
                    break;

                case "18": //Exit application
                    showExitConfirmDialog(activity);
                    break;

                case "22":
                    //Open URL in webview within the app
                    if (URL != null && URL.length() > 0) {
                        Intent intent = new Intent(activity, BUD_WebViewActivity.class);
                        intent.putExtra("URL", URL);
                        intent.putExtra("Title", title);
                        activity.startActivity(intent);
                    }
                    break;

                // Feedback / support
                case "23": {
                    Intent intent = new Intent(activity, BUD_FeedbackActivity.class).putExtra("title", title);
                    activity.startActivity(intent);
                }
                break;

                // Rating dialog
                case "24":
                    showRatingDialog(activity);
                    break;

                // Giveaway tab in home activity
                case "27": {
                    if (activity instanceof BUD_HomeActivity) {
                        ((BUD_HomeActivity) activity).showGiveawayTab();
                    } else {
                        Intent intent = new Intent(activity, BUD_HomeActivity.class);
                        intent.putExtra("type", "giveaway");
                        activity.startActivity(intent);
                    }
                }
                break;

                // 15 days login
                case "53":
                    Intent intent = new Intent(activity, BUD_15DayLoginActivity.class);
                    activity.startActivity(intent);
                    break;

                // Scan and pay, asking for the camera permission first
                case "56":
                    // With isShowScanAndPayInfo set, the scanner opens directly if the camera
                    // permission is granted. Otherwise the permission is requested with request
                    // code 111, which reaches the activity's permission-result callback. Without
                    // the flag, the scan-and-pay info screen opens instead.
                    try {
                        if (BUD_SharePreference.getInstance().getBoolean("isShowScanAndPayInfo")) {
                            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
                            } else {
                                activity.startActivity(new Intent(activity, BUD_ScanActivity.class));
                            }
                        } else {
                            activity.startActivity(new Intent(activity, BUD_ScanAndPayActivity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Open URL in a custom tab
                case "58":
                    try {
                        // A null URL makes Uri.parse throw; the exception is logged and nothing
                        // opens.
                        Uri uri = Uri.parse(URL);
                        new CustomTabsIntent.Builder().build().launchUrl(activity, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Opens ValmeNex only when HomeData's isShowPlaytimeSDK is exactly "1". If the SDK
                // is initialised, it also needs usage-stats access, checked through AppOpsManager
                // for this app's uid and package; without it the usage-access dialog is shown. If
                // the SDK is not initialised, it is destroyed, re-initialised through the
                // application object, and a toast reports the state. Any exception, including a
                // missing HomeData, is logged.
                case "60":
                    try {
                        Gson gson = new Gson();
                        String json = BUD_SharePreference.getInstance().getString("HomeData");
                        BUD_MainResponseModel data = gson.fromJson(json, BUD_MainResponseModel.class);
                        if (!BUD_CommonMethod.isEmptyOrNull(data.getIsShowPlaytimeSDK())) {
                            // matches("1") demands the whole string be "1", so " 1" or "01" do not
                            // pass.
                            if (data.getIsShowPlaytimeSDK().matches("1")) {

                                BUD_ApplicationController applicationController = (BUD_ApplicationController) activity.getApplication();
                                if (ValmeNex.getInstance().isInitialized()) {
                                    // Tracking needs usage access: without it the user is asked for it first.
                                    AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                                    if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_ALLOWED)
                                        ValmeNex.getInstance().open(activity);
                                    else
                                        showUsageAccessDialog(activity);
                                } else {
                                    ValmeNex.getInstance().destroy();
                                    applicationController.initPlaytimeSdk();
                                    BUD_CommonMethod.showToast(activity, "ValmeNex is not initialized");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sets a white status bar, a navigation bar in the secondary colour, and dark navigation-bar
     * icons. setSystemUiVisibility replaces every other visibility flag on the decor view rather
     * than adding to them. Failures are logged.
     */
    public static void applyWindowColors(Activity activity) {
        try {
            Window w = activity.getWindow();
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            w.setNavigationBarColor(activity.getColor(R.color.secondary));
            w.setStatusBarColor(activity.getColor(R.color.white));
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * elapsedRealtime value of the last accepted navigateByScreenType tap; the initial 0 always
     * lets the first tap through.
     */
    public static long lastClickTime = 0;

    /**
     * Last candidate URL of the redirect session. RedirectWebViewClient writes it and
     * handleWebViewRedirect reads it and resets it to "". If it stays "", openUrl ignores it and
     * the session just closes.
     */
    public static String pendingUrl = "";
    /**
     * Redirect-session state set up by case "15". currentActivity must be non-null whenever
     * handleWebViewRedirect runs, because it dereferences it without a check.
     */
    public static Activity currentActivity = null;
    public static Dialog webDialog = null;
    public static WebView webView = null;
    public static Handler timeoutHandler = null;

    /**
     * Exactly ten digits with the first in 6 to 9. A ten-digit string starting with 9 matches; one
     * starting with 5, or with a leading +91, does not.
     */
    public static final Pattern phonePattern = Pattern.compile("^[6-9]\\d{9}$", Pattern.CASE_INSENSITIVE);

    /**
     * Ends a redirect session. It closes the dialog and acts on pendingUrl. An intent: URI is
     * launched if an app resolves it; otherwise its browser_fallback_url is loaded; otherwise the
     * store page of the intent's package opens. A market: URL is reduced to its package id and
     * opened in a store app. Anything left, including plain http(s), goes to openUrl. Each return
     * inside skips the reset at the end: the fallback branch relies on that to keep the session
     * alive, and the launch branches leave the fields set.
     */
    public static void handleWebViewRedirect() {
        try {
            // Dismisses only while the activity is not finishing; the fields are still cleared
            // below either way.
            if (webDialog != null && !currentActivity.isFinishing()) webDialog.dismiss();

            if (pendingUrl != null) {
                if (pendingUrl.startsWith("intent:")) {
                    try {
                        Intent intent = Intent.parseUri(pendingUrl, Intent.URI_INTENT_SCHEME);
                        // Restricts the page-provided intent to what a browsable link may do. It
                        // gets the BROWSABLE category, no explicit component or selector, and none
                        // of the URI grant flags. So it can reach only activities that accept
                        // browsable links, and it carries no URI access grants.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(intent);
                            return;
                        }

                        // An intent URI may carry browser_fallback_url. That page is loaded in the
                        // same web view instead of leaving it, with the spinner and the timeout back.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            webView.loadUrl(fallbackUrl);
                            webDialog.show();
                            timeoutHandler.postDelayed(BUD_CommonMethod::handleWebViewRedirect, 8000);
                            return;
                        }

                        // Last try for an intent URI: the store listing of the package named in
                        // the intent. If this does not resolve either, control falls through to
                        // openUrl.
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        if (marketIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(marketIntent);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pendingUrl.startsWith("market://")) {
                    try {
                        String packageId = pendingUrl.substring(20);
                        if (packageId.contains("&")) packageId = packageId.substring(0, packageId.indexOf("&"));
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageId));
                        if (marketIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(marketIntent);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Reached for http(s) URLs and for intent or market URLs that nothing
                    // resolved.
                    BUD_CommonMethod.openUrl(currentActivity, pendingUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops any pending timeout, so the timer cannot run this method again for a finished
        // session.
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);

        // Back to the idle state that case "15" expects: empty pendingUrl and null references, so
        // no dialog, view or activity is held after the session.
        pendingUrl = "";
        currentActivity = null;
        webView = null;
        timeoutHandler = null;
        webDialog = null;
    }

    /**
     * Disables the view now and re-enables it about two seconds later. The Timer runs
     * DisableViewTimerTask on its own thread, and that task posts the change back to the
     * activity's UI thread. Each call creates a new Timer.
     */
    public static void disableViewTemporarily(FragmentActivity activity, View view) {
        view.setEnabled(false);
        Timer timer = new Timer();
        DisableViewTimerTask task = new DisableViewTimerTask(activity, view);
        timer.schedule(task, 2000);
    }

    /**
     * Logs a Firebase Analytics event named usabilityEvent, carrying the given item id plus fixed
     * item-name and content-type labels. Any failure is logged.
     */
    public static void logFeatureUsage(Context context, String usabilityEvent, String usabilityEventItemId) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, usabilityEventItemId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FeatureUsabilityItemId");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FeatureUsabilityEvent");
            firebaseAnalytics.logEvent(usabilityEvent, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the file in a content URI from the app's FileProvider, whose authority is the package
     * name plus ".provider", and offers it through a share chooser with the app name as subject
     * and the message as text. The file must lie under a path the provider exposes, or
     * getUriForFile throws and only a log follows.
     */
    public static void shareImage(AppCompatActivity activity, String filePath, String message) {
        try {
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(filePath));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setDataAndType(contentUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to shared_images/payment.jpg in the cache
     * directory, replacing the previous file. The path is returned even when writing failed.
     */
    public static String saveBitmapForShare(AppCompatActivity activity, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "shared_images");
        try {
            file.mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file + "/payment.jpg");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath() + "/payment.jpg";
    }

    /**
     * Renders the layout at its current laid-out size into an ARGB_8888 bitmap: first its
     * background, or the given colour when it has none, then the layout itself. It must be called
     * after layout; a width or height of 0 makes createBitmap throw.
     */
    public static Bitmap captureLayoutBitmap(LinearLayout layout, int backgroundColor) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable backgroundDrawable = layout.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            // If no background, paint with a solid color
            canvas.drawColor(backgroundColor);
        }
        layout.draw(canvas);

        return bitmap;
    }

    /**
     * The dialog is built on the first call and reused while the calls come from the same screen.
     * If the lookup fails, the label falls back to the fixed name and no icon is set.
     */
    public static void showUsageAccessDialog(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        // Load app label and icon
        String appName = "Task Buddy";
        Drawable appIcon = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            appName = pm.getApplicationLabel(info).toString();
            appIcon = pm.getApplicationIcon(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built again for another screen: a dialog of a closed screen can no longer be shown.
        if (usageAccessDialog == null || usageAccessDialog.getOwnerActivity() != context) {
            // The Dialog constructor records an activity context as owner. With a non-activity
            // context the owner stays null and never equals context, so the dialog is rebuilt on
            // every call.
            usageAccessDialog = new Dialog(context, android.R.style.Theme_Light);
            usageAccessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            usageAccessDialog.setCancelable(true);
            usageAccessDialog.setContentView(R.layout.usage_access_dialog);
            usageAccessDialog.getWindow().setBackgroundDrawableResource(R.color.gray_out1);

            AppCompatButton btnAllow = (AppCompatButton) usageAccessDialog.findViewById(R.id.btnAllow);
            AppCompatButton btnDeny = (AppCompatButton) usageAccessDialog.findViewById(R.id.btnDeny);
            TextView txtTitle = (TextView) usageAccessDialog.findViewById(R.id.txtTitle);
            TextView txtMessage = (TextView) usageAccessDialog.findViewById(R.id.txtMessage);
            ImageView imgIcon = (ImageView) usageAccessDialog.findViewById(R.id.imgIcon);

            String message = "To track this feature you need to give " +
                    "<b>Usage Access Permission</b>. " +
                    "Kindly go to settings screen and turn on toggle button to allow this permission.";
            txtMessage.setText(Html.fromHtml(message));

            txtTitle.setText(appName);
            if (appIcon != null) {
                imgIcon.setImageDrawable(appIcon);
            }

            // Allow opens the usage-access settings; both buttons dismiss the dialog through the
            // static field below.
            btnAllow.setOnClickListener(new UsageAccessClickListener(context));

            btnDeny.setOnClickListener(new UsageAccessDismissListener());
        }

        usageAccessDialog.show();
    }

    /**
     * Read directly by UsageAccessClickListener and UsageAccessDismissListener, so it must be set
     * before either button can be tapped, which showUsageAccessDialog guarantees.
     */
    public static Dialog usageAccessDialog = null;

    /**
     * Replaces Lottie's default failure listener with one that ignores errors, so a bad URL leaves
     * the view empty instead of raising. Exceptions thrown synchronously by the calls are logged.
     */
    public static void loadLottieUrl(LottieAnimationView lottieAnimationView, String jsonName) {
        try {
            lottieAnimationView.setFailureListener(new LottieErrorListener());
            lottieAnimationView.setAnimationFromUrl(jsonName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three views. A non-empty Lottie URL wins over the image URL. An image URL
     * containing "gif" anywhere goes to the GIF view, for example ".../giftcard.png", and any
     * other to the plain image view. The progress bar is hidden when the animation starts or the
     * image is ready, and stays visible on failure. With both URLs null or empty, nothing changes.
     */
    public static void loadAdMedia(Activity activity, String lottieURL, String imageURL,
                                   LottieAnimationView lottieAnimationView, ImageView imgView,
                                   ImageView gifImgView, ProgressBar progressbar) {
        if (lottieURL != null && lottieURL.length() > 0) {
            gifImgView.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);

            BUD_CommonMethod.loadLottieUrl(lottieAnimationView, lottieURL);
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.playAnimation();
            lottieAnimationView.addAnimatorListener(new ProgressHideAnimatorListener(progressbar));
        } else if (imageURL != null && imageURL.length() > 0) {
            if (imageURL.contains("gif")) {
                gifImgView.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                imgView.setVisibility(View.GONE);

                Glide.with(activity)
                        .load(imageURL)
                        .listener(new GifLoadListener(progressbar))
                        .into(gifImgView);
            } else {
                gifImgView.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);

                Glide.with(activity)
                        .load(imageURL)
                        .listener(new ImageLoadListener(progressbar))
                        .into(imgView);
            }
        }
    }

    /**
     * Fills the banner container from one BUD_TopAds entry. An image ending in ".json" is loaded
     * as a Lottie animation; anything else goes through Glide with disk caching for both source
     * and result. An empty image or any exception hides the whole container. Taps on either view
     * go to navigateByScreenType via TopAdClickListener.
     */
    public static void showTopAds(Activity activity, LinearLayout llImageNBanner, BUD_TopAds listTopAds) {
        try {
            if (!isEmptyOrNull(listTopAds.getImage())) {
                llImageNBanner.setVisibility(View.VISIBLE);

                ProgressBar progressbar = (ProgressBar) llImageNBanner.findViewById(R.id.progressBanner);
                if (listTopAds.getImage().endsWith(".json")) {
                    LottieAnimationView avBanner = (LottieAnimationView) llImageNBanner.findViewById(R.id.av_banner);

                    avBanner.setVisibility(View.VISIBLE);

                    loadLottieUrl(avBanner, listTopAds.getImage());
                    avBanner.setRepeatCount(LottieDrawable.INFINITE);
                    avBanner.setOnClickListener(new TopAdClickListener(activity, listTopAds));

                    // For Lottie, the progress bar is hidden immediately, without waiting for the
                    // animation to load.
                    progressbar.setVisibility(View.GONE);
                } else {
                    ImageView imgBanner = (ImageView) llImageNBanner.findViewById(R.id.img_banner);

                    imgBanner.setVisibility(View.VISIBLE);

                    imgBanner.setOnClickListener(new TopAdClickListener(activity, listTopAds));

                    // Using the application context keeps the load from being cancelled with the
                    // activity's lifecycle; failure and success are handled by
                    // AdImageLoadListener.
                    Glide.with(activity.getApplicationContext())
                            .load(listTopAds.getImage())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .listener(new AdImageLoadListener(llImageNBanner, progressbar))
                            .into(imgBanner);
                }
            } else {
                llImageNBanner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            llImageNBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the text from 0 up to value over 1.5 seconds, one frame at a time via
     * CounterUpdateListener. value must be an integer string: "12.5" or null throws
     * NumberFormatException to the caller.
     */
    public static void animateCounter(TextView counterView, String value) {
        ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(value));
        animator.setDuration(1500);
        animator.addUpdateListener(new CounterUpdateListener(counterView));
        animator.start();
    }

    public static boolean isInstalledFromPlayStore(Activity activity) {
        ArrayList<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // True only when the installer recorded for this package is one of the two listed
        // installer package names. Sideloaded installs report null or another name and give false.
        String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Reads the "_data" column of the first row, or returns null when the cursor is null or empty.
     * getColumnIndexOrThrow throws if the provider lacks that column; the finally block still
     * closes the cursor.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Resolves a URI to a filesystem path. External-storage documents are handled only on the
     * "primary" volume, mapped under the external storage directory. Download documents with
     * "msf:" or "raw:" ids are copied into the cache, and the copy's path is returned; other
     * download ids are looked up as numeric rows of public downloads. Media documents are looked
     * up by _id in the image, video or audio table. Other content URIs query _data directly, file
     * URIs return their path, and anything else returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Example: id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving
                // the external storage path plus "/DCIM/a.jpg". Other volumes fall through to
                // return null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId != null && (documentId.startsWith("msf:") || documentId.startsWith("raw:"))) {
                    // Copy the document into the cache and return the copy's path
                    File cacheDir = context.getCacheDir();
                    String mimeType = context.getContentResolver().getType(uri);
                    Objects.requireNonNull(mimeType);
                    // The extension is the MIME subtype, so "application/pdf" gives temp.pdf, and
                    // each copy replaces the previous one. A null MIME type throws from
                    // requireNonNull.
                    File file = new File(cacheDir, "temp." + mimeType.split("/")[1]);
                    try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                         OutputStream outputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.flush();
                        return file.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // Reached for ids without those prefixes, which must be numeric; otherwise
                // Long.valueOf throws NumberFormatException to the caller.
                return getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)),
                        null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

}

/*
 * Shows the wallet screen: onCreate reads the cached home response stored under "HomeData" in
 * BUD_SharePreference, wires the withdraw and point-history buttons, and fills an optional
 * task-balance card whose icon is either a Lottie JSON animation or a Glide image.
 * showTaskBalanceDialog repeats the same icon and text logic in a full-screen dialog. That dialog
 * opens on creation, and again when the total text is tapped, whenever the task balance's dialog
 * flag is "1". The balance and total texts are filled in onResume rather than onCreate, so they
 * are rebuilt each time the screen returns to the foreground. They use points from preferences and
 * the point value held in homeData.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

/**
 * The view fields are bound in onCreate and read again in onResume, which Android always calls
 * after onCreate, so they are already set when onResume fills them.
 */
public class BUD_WalletActivity extends AppCompatActivity {

    public View animatedView;
    public Animation loopAnimation;
    /**
     * Deserialized once in onCreate and not reloaded in onResume, so a newer "HomeData" stored by
     * other screens appears here only after the activity is recreated.
     */
    public BUD_MainResponseModel homeData;
    public LinearLayout balanceLayout;
    public ProgressBar iconProgress;
    public ImageView iconImage;
    public LottieAnimationView iconAnimation;
    public TextView titleText, descriptionText, endDateText, pointsText, amountText;
    public TextView balanceText, totalText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.activity_wallet);

        // Gson turns the JSON stored under "HomeData" into a BUD_MainResponseModel. Every later
        // read of the task balance and point value in this class goes through this object.
        homeData = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);

        balanceLayout = findViewById(R.id.balanceLayout);
        iconProgress = findViewById(R.id.iconProgress);
        iconImage = findViewById(R.id.iconImage);
        iconAnimation = findViewById(R.id.iconAnimation);
        titleText = findViewById(R.id.titleText);
        descriptionText = findViewById(R.id.descriptionText);
        endDateText = findViewById(R.id.endDateText);
        pointsText = findViewById(R.id.pointsText);
        amountText = findViewById(R.id.amountText);

        ImageView withdrawImage = findViewById(R.id.withdrawImage);
        // Unlike the two history rows below, this opens BUD_WithdrawOptionsActivity without
        // checking isLogin.
        withdrawImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BUD_WalletActivity.this, BUD_WithdrawOptionsActivity.class));
            }
        });

        ImageView backView = findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout totalEarning = findViewById(R.id.totalEarning);
        totalEarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History screens open only when getBoolean("isLogin") is true. Otherwise
                // BUD_CommonMethod.showLoginRequiredDialog is called instead.
                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    startActivity(new Intent(BUD_WalletActivity.this, BUD_AllPointHistoryActivity.class));
                } else {
                    BUD_CommonMethod.showLoginRequiredDialog(BUD_WalletActivity.this);
                }
            }
        });

        LinearLayout withdrawEarning = findViewById(R.id.withdrawEarning);
        withdrawEarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    Intent transIntent = new Intent(BUD_WalletActivity.this, BUD_AllPointHistoryActivity.class);
                    // This row starts the same history activity as the total-earning row, but adds
                    // a "type" extra of "17" and a "Withdrawal History" title. The total-earning
                    // row passes no extras.
                    transIntent.putExtra("type", "17");
                    transIntent.putExtra("title", "Withdrawal History");
                    startActivity(transIntent);
                } else {
                    BUD_CommonMethod.showLoginRequiredDialog(BUD_WalletActivity.this);
                }
            }
        });

        balanceText = findViewById(R.id.balanceText);
        totalText = findViewById(R.id.totalText);
        // The card appears only when a task balance exists and getBoolean("isLogin") is true. Otherwise
        // it is GONE and has no click listener.
        if (homeData.getTaskBalance() != null && BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            balanceLayout.setVisibility(View.VISIBLE);
            // The icon URL's suffix picks the renderer. A URL ending in ".json", such as
            // ".../coin.json", plays as an endless Lottie animation and the progress bar is hidden
            // at once. Any other URL goes to Glide, whose callbacks hide the progress bar later.
            if (homeData.getTaskBalance().getIcon().endsWith(".json")) {
                iconAnimation.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.GONE);
                iconAnimation.setAnimationFromUrl(homeData.getTaskBalance().getIcon());
                iconAnimation.setRepeatCount(LottieDrawable.INFINITE);
                iconProgress.setVisibility(View.GONE);
            } else {
                iconAnimation.setVisibility(View.GONE);
                iconImage.setVisibility(View.VISIBLE);
                // CenterCrop scales the image to fill iconImage and trims whatever overflows.
                Glide.with(this)
                        .load(homeData.getTaskBalance().getIcon())
                        .transform(new CenterCrop())
                        .listener(new RequestListener<Drawable>() {
                            // Both listener callbacks return false, so Glide still does its own
                            // handling. Both hide the progress bar, whether the image came or not.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                iconProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                iconProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(iconImage);
            }

            // Each text is set only when its value is non-null, so a missing field keeps the
            // layout's default text. pointsText is filled only here; the dialog has no points
            // field.
            if (homeData.getTaskBalance().getTitle() != null) {
                titleText.setText(homeData.getTaskBalance().getTitle());
            }
            if (homeData.getTaskBalance().getDescription() != null) {
                descriptionText.setText(homeData.getTaskBalance().getDescription());
            }
            if (homeData.getTaskBalance().getPoints() != null) {
                pointsText.setText(homeData.getTaskBalance().getPoints());
            }
            // The card shows the end date exactly as received, while the dialog adds an "Expiry
            // Date : " prefix.
            if (homeData.getTaskBalance().getEndDate() != null) {
                endDateText.setText(homeData.getTaskBalance().getEndDate());
            }

            balanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card and the dialog action button pass the same task-balance fields to
                    // BUD_CommonMethod.navigateByScreenType.
                    BUD_CommonMethod.navigateByScreenType(BUD_WalletActivity.this, homeData.getTaskBalance().getScreenNo(), homeData.getTaskBalance().getTitle(),
                            homeData.getTaskBalance().getUrl(), null, homeData.getTaskBalance().getId());
                }
            });
        } else {
            // GONE removes the card from the layout, so it reserves no space on the screen.
            balanceLayout.setVisibility(View.GONE);
        }

        // animatedView and loopAnimation are fields because the anonymous listener below refers
        // back to both of them to restart the pulse.
        animatedView = findViewById(R.id.animated_view);
        loopAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        loopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // restart so the animation keeps looping
                animatedView.startAnimation(loopAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animatedView.startAnimation(loopAnimation);

        // The dialog opens automatically only when a task balance exists and its flag equals
        // exactly "1". Unlike the card, this check does not look at isLogin.
        if (homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            showTaskBalanceDialog();
        }

        // Tapping the total reopens the dialog under the same condition, so it can be seen again
        // after it has been dismissed.
        totalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
                    showTaskBalanceDialog();
                }
            }
        });
    }

    /**
     * Builds a full-screen dialog from dialog_task_balance and fills it from
     * homeData.getTaskBalance(). Callers must first check that the task balance is non-null, and
     * both call sites in this class do. Any exception during setup is caught and printed, so a
     * failure means no dialog appears instead of the screen crashing.
     */
    public void showTaskBalanceDialog() {
        try {
            // A full activity theme is used instead of a dialog theme, together with a translucent
            // background drawable and a translucent status bar.
            final Dialog dialogView = new Dialog(BUD_WalletActivity.this, android.R.style.Theme_Light);
            dialogView.getWindow().setBackgroundDrawableResource(R.color.AppTranslucentTransparent);
            // requestWindowFeature has to run before setContentView below, because Android throws
            // if features are requested after content has been added.
            dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogView.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With back-press cancel and outside-touch cancel both off, the dialog closes only
            // through okButton, closedImage or taskActionButton.
            dialogView.setCancelable(false);
            dialogView.setCanceledOnTouchOutside(false);
            dialogView.setContentView(R.layout.dialog_task_balance);

            // These locals reuse the names of the activity's fields (balanceText, titleText,
            // iconImage and others) but are looked up in the dialog, so the card's views are never
            // touched.
            TextView balanceText = dialogView.findViewById(R.id.taskBalanceText);
            TextView endDateText = dialogView.findViewById(R.id.endDateText);
            TextView titleText = dialogView.findViewById(R.id.titleText);
            TextView descriptionText = dialogView.findViewById(R.id.descriptionText);
            Button okButton = dialogView.findViewById(R.id.okButton);
            Button taskActionButton = dialogView.findViewById(R.id.taskActionButton);
            ImageView iconImage = dialogView.findViewById(R.id.iconImage);
            // This is declared final because the anonymous Glide listener reads it in its
            // callbacks.
            final ProgressBar iconProgress = dialogView.findViewById(R.id.iconProgress);
            LottieAnimationView iconAnimation = dialogView.findViewById(R.id.iconAnimation);
            ImageView closedImage = dialogView.findViewById(R.id.closedImage);

            // The balance text gets the same zoom_in_out animation that onResume gives amountText.
            balanceText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_out));

            // The icon choice works as on the card: URLs ending in ".json" go to Lottie, and all
            // other URLs go to Glide.
            if (homeData.getTaskBalance().getIcon().endsWith(".json")) {
                iconAnimation.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.GONE);
                iconAnimation.setAnimationFromUrl(homeData.getTaskBalance().getIcon());
                iconAnimation.setRepeatCount(LottieDrawable.INFINITE);
                iconProgress.setVisibility(View.GONE);
            } else {
                iconAnimation.setVisibility(View.GONE);
                iconImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(homeData.getTaskBalance().getIcon())
                        .transform(new CenterCrop())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                iconProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                iconProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(iconImage);
            }

            if (homeData.getTaskBalance().getTitle() != null) {
                titleText.setText(homeData.getTaskBalance().getTitle());
            }
            if (homeData.getTaskBalance().getDescription() != null) {
                descriptionText.setText(homeData.getTaskBalance().getDescription());
            }
            if (homeData.getTaskBalance().getEndDate() != null) {
                endDateText.setText("Expiry Date : " + homeData.getTaskBalance().getEndDate());
            }
            balanceText.setText(BUD_CommonMethod.getWalletBalanceText());

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                }
            });
            closedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                }
            });

            taskActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before navigating, so it does not remain over this
                    // activity when the user comes back.
                    dialogView.dismiss();
                    BUD_CommonMethod.navigateByScreenType(BUD_WalletActivity.this, homeData.getTaskBalance().getScreenNo(),
                            homeData.getTaskBalance().getTitle(), homeData.getTaskBalance().getUrl(),
                            null, homeData.getTaskBalance().getId());
                }
            });
            // isFinishing prevents showing a window for an activity that is closing, which Android
            // would reject with a BadTokenException.
            if (!isFinishing()) {
                dialogView.show();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (homeData.getPointValue() != null) {
                // The points come from preferences rather than from homeData, so updates written
                // by other screens appear here on resume.
                balanceText.setText(BUD_SharePreference.getInstance().getPoints());
                if (homeData.getTaskBalance() != null) {
                    // The total is formatQuotient(balance, pointValue). When a task balance exists,
                    // " + " and BUD_CommonMethod.getWalletBalanceText() are appended, the same value
                    // the dialog shows.
                    totalText.setText(BUD_CommonMethod.formatQuotient(BUD_SharePreference.getInstance().getPoints(), homeData.getPointValue()) + " + " + BUD_CommonMethod.getWalletBalanceText());
                } else {
                    totalText.setText(BUD_CommonMethod.formatQuotient(BUD_SharePreference.getInstance().getPoints(), homeData.getPointValue()));
                }
                amountText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_out));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only delegates to the default behaviour, which finishes the activity. The back icon in
     * onCreate goes through the same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

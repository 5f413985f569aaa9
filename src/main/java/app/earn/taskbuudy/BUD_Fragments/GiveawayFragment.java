/*
 * Runs the giveaway screen. The user types a code, and submitting it, when logged in, starts
 * BUD_SaveGiveawayGiftAsync. BUD_GetGiveawayGiftListAsync is started at the end of onViewCreated.
 * The public methods bindGiftData and showGiftResult fill the screen from a BUD_GiveawayGiftModel
 * and react to a redemption result. Both read views and mainResponse that onViewCreated sets, so
 * they must run after it. Login state, points and the cached home data all come from
 * BUD_SharePreference, and the balance label is rebuilt from them with the same rule in two
 * places.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Activity.ActionClickListener;
import app.earn.taskbuudy.BUD_Activity.BUD_AllPointHistoryActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity;
import app.earn.taskbuudy.BUD_Adapter.BUD_GiveawayGifListAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_GiveawaySocialMediaAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetGiveawayGiftListAsync;
import app.earn.taskbuudy.BUD_Async.BUD_SaveGiveawayGiftAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_GiveawayGiftModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

public class GiveawayFragment extends Fragment {

    public static final int DEFAULT_STATUS = 0;
    public EditText codeInput;
    public AppCompatButton submitButton;
    public TextView helpVideoButton;
    public TextView balanceView;

    public RecyclerView recyclerView;
    public View rootView;

    /**
     * Set only by bindGiftData. The click listeners read it at click time, so after a later bind
     * they use the newer model's lists.
     */
    public BUD_GiveawayGiftModel giftModel;
    /**
     * Parsed from the cached "HomeData" JSON. It decides whether the wallet part of the balance is
     * shown and supplies the celebration animation URL.
     */
    public BUD_MainResponseModel mainResponse;

    public GiveawayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself. The view is
        // kept in rootView so bindGiftData can look up views later.
        rootView = inflater.inflate(R.layout.fragment_giveaway, container, false);
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsed on each view creation, so it reflects whatever "HomeData" holds at that moment.
        mainResponse = new Gson().fromJson(BUD_SharePreference.getInstance().getString("HomeData"), BUD_MainResponseModel.class);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.welcome_slide_up);
        animation.setFillAfter(true);

        codeInput = view.findViewById(R.id.codeInput);
        codeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // beforeTextChanged fires while the old text is still in place, so the spacing
                // update is posted and reads the text after the edit. Typing the first character
                // into an empty field gives length 1 and spacing 0.2f. Deleting the last character
                // gives length 0 and spacing 0f.
                codeInput.post(() -> codeInput.setLetterSpacing(codeInput.getText().toString().length() > 0 ? 0.2f : 0f));

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        submitButton = view.findViewById(R.id.sumbmitButton);
        helpVideoButton = view.findViewById(R.id.helpVideoButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before any check, so the button is disabled on every tap, even taps that
                // end in a toast or the login dialog.
                BUD_CommonMethod.disableViewTemporarily(getActivity(), submitButton);
                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    // The code is trimmed before both the check and the send. "  AB12 " is sent as
                    // "AB12", and a field holding only spaces gets the "Enter giveaway code"
                    // toast.
                    if (codeInput.getText().toString().trim().length() > 0) {
                        new BUD_SaveGiveawayGiftAsync(getActivity(), codeInput.getText().toString().trim());
                    } else {
                        BUD_CommonMethod.showToast(getActivity(), "Enter giveaway code");
                    }
                } else {
                    BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                }
            }
        });

        recyclerView = view.findViewById(R.id.social_list);

        TextView historyText = view.findViewById(R.id.histroy_box);
        historyText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    // Opens the shared history screen with type "19" and a fixed title. Both go
                    // through intent extras.
                    startActivity(new Intent(getActivity(), BUD_AllPointHistoryActivity.class).putExtra("type", "19").putExtra("title", "Giveaway Code History"));
                } else {
                    BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                }
            }
        });

        LinearLayout addMore = view.findViewById(R.id.addMore);
        addMore.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                    startActivity(new Intent(getActivity(), BUD_WalletActivity.class));
                } else {
                    BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                }
            }
        });

        balanceView = view.findViewById(R.id.points);
        // When logged in with a non-null task balance, the label joins the points and the wallet
        // text. Points "120" and wallet text "5" show "120 + 5". Otherwise only the points are
        // shown. The dismiss listener in showGiftResult repeats this rule.
        if (BUD_SharePreference.getInstance().getBoolean("isLogin") && mainResponse.getTaskBalance() != null) {
            balanceView.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
        } else {
            balanceView.setText(BUD_SharePreference.getInstance().getPoints());
        }

        // The gift list load starts only after every view field above is assigned, since
        // bindGiftData uses them.
        new BUD_GetGiveawayGiftListAsync(getActivity());
    }

    /**
     * Fills the social list, the gift code list, the HTML note and the help video button from the
     * model. The code list and the note each sit in their own try block, so a failure in one is
     * printed and the later sections still run.
     */
    public void bindGiftData(BUD_GiveawayGiftModel model) {
        this.giftModel = model;
        // A null or empty social list leaves the RecyclerView with no adapter; nothing is cleared.
        if (giftModel.getSocialMedia() != null && giftModel.getSocialMedia().size() > 0) {
            BUD_GiveawaySocialMediaAdapter mAdapter = new BUD_GiveawaySocialMediaAdapter(getActivity(), giftModel.getSocialMedia(), new BUD_GiveawaySocialMediaAdapter.ClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Looks up the item through the giftModel field by position, so the position
                    // must index the list that was current when the adapter was built.
                    BUD_CommonMethod.openUrl(getActivity(),giftModel.getSocialMedia().get(pos).getUrl());
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
        try {
            LinearLayout giftPopupContainer = rootView.findViewById(R.id.giftPopupContainer);
            if (giftModel.getGiveawayCodeList() != null && giftModel.getGiveawayCodeList().size() > 0) {
                // The popup container is only made visible here. It is never hidden when the list
                // is empty.
                giftPopupContainer.setVisibility(View.VISIBLE);
                RecyclerView giftHistoryList = rootView.findViewById(R.id.giftHistoryList);
                BUD_GiveawayGifListAdapter mAdapter = new BUD_GiveawayGifListAdapter(getActivity(), giftModel.getGiveawayCodeList(), new BUD_GiveawayGifListAdapter.ClickListener() {
                    @Override
                    public void onFirstButtonClick(int pos) {
                        String couponCode=giftModel.getGiveawayCodeList().get(pos).getCouponCode();
                        // A null coupon code does nothing, with no toast. A non-null code goes to
                        // the clipboard as plain text labelled "Copied Text".
                        if(couponCode!=null){
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", couponCode);
                            clipboard.setPrimaryClip(clip);
                            BUD_CommonMethod.showToast(getActivity(),"Copied!");
                        }
                    }

                    @Override
                    public void onSecondButtonClick(int pos) {
                        // Navigation uses only the item's screen number; the other four arguments
                        // are passed as empty strings.
                        BUD_CommonMethod.navigateByScreenType(getActivity(),
                                giftModel.getGiveawayCodeList().get(pos).getScreenNo(),"",
                                "","","");
                    }

                    @Override
                    public void onActionClick() {

                    }
                });
                giftHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
                giftHistoryList.setAdapter(mAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!BUD_CommonMethod.isEmptyOrNull(giftModel.getHomeNote())) {
                WebView msgTxt = rootView.findViewById(R.id.webNote);
                msgTxt.getSettings().setJavaScriptEnabled(true);
                msgTxt.setVisibility(View.VISIBLE);
                // A null base URL and the "text/html", "UTF-8" arguments make the WebView render
                // the note string as inline HTML.
                msgTxt.loadDataWithBaseURL(null, giftModel.getHomeNote(), "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button is hidden when the URL is empty or null. Otherwise it is shown and opens that
        // URL.
        if (!BUD_CommonMethod.isEmptyOrNull(giftModel.getHelpVideoUrl())) {
            helpVideoButton.setVisibility(View.VISIBLE);
            helpVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BUD_CommonMethod.openUrl(getActivity(),giftModel.getHelpVideoUrl());
                }
            });
        } else {
            helpVideoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Status "1" shows the reward dialog. "0" and "2" show an alert with the server message. Any
     * other status does nothing.
     */
    public void showGiftResult(BUD_GiveawayGiftModel model) {
        if (model.getStatus().equals("1")) {
            // The earned points string is stored under "EarnedPoints" before the dialog is built.
            BUD_SharePreference.getInstance().putString("EarnedPoints", model.getEarningPoint());
            BUD_CommonMethod.logFeatureUsage(getActivity(), "TaskBuddy_Giveaway", "Giveaway Got Reward");

            final String couponPoints = model.getCouponPoints();

            // The dialog cannot be cancelled by back or an outside touch, so only the two buttons
            // close it, and closing it triggers the dismiss listener below.
            @SuppressLint("ResourceType") final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_100);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_alert_special);

            WindowManager.LayoutParams windowAttributes = dialog.getWindow().getAttributes();
            windowAttributes.windowAnimations = R.style.AnimationPopup;

            TextView pointsTV = dialog.findViewById(R.id.points);

            final LottieAnimationView lottieView = dialog.findViewById(R.id.animationView);
            // The animation URL comes from mainResponse, the cached home data, not from the result
            // model.
            BUD_CommonMethod.loadLottieUrl(lottieView,mainResponse.getCelebrationLottieUrl());
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    super.onAnimationStart(animation, isReverse);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The point counter starts together with the celebration animation. The points
                    // field is only filled once the animation begins.
                    BUD_CommonMethod.animateCounter(pointsTV,couponPoints);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The animation view is hidden when the animation ends, leaving the dialog
                    // content visible.
                    lottieView.setVisibility(View.GONE);
                }
            });

            AppCompatButton btn_got_it = dialog.findViewById(R.id.confirm_button);
            btn_got_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null)
                        dialog.dismiss();
                }
            });

            TextView pointsTextTV = dialog.findViewById(R.id.pointsText);
            final AppCompatButton btn_close_popup = dialog.findViewById(R.id.btn_close_popup);

            try {
                // Picks the singular or plural label. "1", "0" or "-3" give "Point", and "25"
                // gives "Points". A null or non-numeric value makes parseInt throw, and the catch
                // falls back to "Points".
                int couponPointsValue = Integer.parseInt(couponPoints);
                if (couponPointsValue <= 1) {
                    pointsTextTV.setText("Point");
                } else pointsTextTV.setText("Points");
            } catch (Exception e) {
                e.printStackTrace();
                pointsTextTV.setText("Points");
            }
            btn_close_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Both buttons end here, so the balance label is refreshed from the preferences after
            // every reward dialog, using the same rule as onViewCreated.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    boolean isLogin = BUD_SharePreference.getInstance().getBoolean("isLogin");
                    if (isLogin && mainResponse.getTaskBalance() != null) {
                        balanceView.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
                    } else {
                        balanceView.setText(BUD_SharePreference.getInstance().getPoints());
                    }
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
                // Handler() binds to the calling thread's looper, so this method must run on a
                // thread with one. The 500 ms delay lets the dialog appear before the animation
                // view is shown and played.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.playAnimation();
                    }
                }, 500);
            }
        } else if (model.getStatus().equals("0") || model.getStatus().equals("2")) {
            try {
                // The alert uses the same transparent full-screen style as the reward dialog but
                // the plain alert layout. The whole setup sits in a try block, so a failure here
                // is printed and no dialog appears.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_100);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.custom_alert);
                dialog.setCancelable(false);
                Button cancelBtn = dialog.findViewById(R.id.btn_close_popup);
                TextView alert_title_txt = dialog.findViewById(R.id.alert_title_txt);
                alert_title_txt.setText("Daily Giveaway");
                TextView alert_msg_txt = dialog.findViewById(R.id.alert_msg_txt);
                alert_msg_txt.setText(model.getMessage());
                // The button keeps its layout text unless the model gives a non-empty name.
                if (!BUD_CommonMethod.isEmptyOrNull(model.getBtnName())) {
                    cancelBtn.setText(model.getBtnName());
                }
                // The button's click is handed to ActionClickListener along with this fragment,
                // the dialog and the result model.
                cancelBtn.setOnClickListener(new ActionClickListener(this,dialog,model));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

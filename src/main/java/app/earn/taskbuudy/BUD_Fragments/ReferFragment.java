/*
 * Shows the referral screen and shares or copies the user's referral details. onViewCreated parses
 * cached home data from the "HomeData" preference, wires every tap, then either starts
 * BUD_GetReferAsync for a logged-in user or shows only the logged-out container. Copy taps put
 * text built from userData on the clipboard. Share taps set shareTo and call shareMsgWithDelay,
 * which after one second checks login and storage permission and calls shareContent. When
 * permission must be requested, the message waits in mTempSendData until
 * onRequestPermissionsResult with request code 1000 resumes the share.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ReferHistoryActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity;
import app.earn.taskbuudy.BUD_Async.BUD_DownloadShareImageAsync;
import app.earn.taskbuudy.BUD_Async.BUD_GetReferAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ReferResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

import java.io.File;

public class ReferFragment extends Fragment {
    public RelativeLayout RLReferring;
    public TextView TVWalletBalance;
    public LinearLayout animatedLayout;
    public LinearLayout llBuddyContainer1;
    public TextView btnCopyReferLink;
    /**
     * Elapsed-realtime millis of the last accepted btnShareWhatsapp tap. Starting at 0 lets the
     * first tap through once the device has been up for a second.
     */
    public long mLastClickTime = 0;
    public TextView referralCodeTV;
    public TextView referralCountTV;
    // Share target: "0" = chooser, "1" = Telegram, "2" = WhatsApp
    public String shareTo = "0";
    /**
     * Read by every copy and share listener and by the permission callback, so it must be non-null
     * by the time any of those run.
     */
    public BUD_ReferResponseModel userData;
    /**
     * Message kept across a storage permission request. While null, onRequestPermissionsResult
     * falls back to userData's default share message.
     */
    public String mTempSendData = null;
    public View view;
    /**
     * Set in onViewCreated from the stored JSON. When the preference string is missing, Gson
     * yields null. For a logged-in user the getTaskBalance call in onResume then throws, and its
     * catch leaves the balance text unset.
     */
    public BUD_MainResponseModel mainData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onViewCreated finds every child through this.view rather than
        // through its parameter.
        this.view = inflater.inflate(R.layout.fragment_refer, container, false);
        return this.view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One try covers every lookup and listener, so an exception skips wiring the remaining
        // taps. The login branch after the catch still runs.
        try {
            Gson gson = new Gson();
            this.mainData = gson.fromJson(BUD_SharePreference.getInstance().getString("HomeData"), BUD_MainResponseModel.class);
            RelativeLayout relativeLayout = (RelativeLayout) this.view.findViewById(R.id.RLReferMain);
            this.llBuddyContainer1 = (LinearLayout) this.view.findViewById(R.id.llBuddyContainer1);
            LinearLayout llBuddyContainer = (LinearLayout) this.view.findViewById(R.id.llBuddyContainer);
            this.animatedLayout = (LinearLayout) this.view.findViewById(R.id.animatedLayout);
            RelativeLayout RLLoading = (RelativeLayout) this.view.findViewById(R.id.RLLoading);
            this.RLReferring = (RelativeLayout) this.view.findViewById(R.id.RLReferring);
            LinearLayout btnCopyEarn2 = (LinearLayout) this.view.findViewById(R.id.btnCopyEarn2);
            btnCopyEarn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Produces text such as "<app name> Referral Link: <link>", using userData as
                    // it stands at tap time.
                    copyToClipboard(getString(R.string.app_name) + " Referral Link: " + userData.getReferralLink());
                }
            });
            ((LinearLayout) this.view.findViewById(R.id.btnReferralList)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Login is read at tap time, so a login that happens after the view was built
                    // is honoured without rebuilding it.
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        startActivity(new Intent(getActivity(), BUD_ReferHistoryActivity.class));
                    } else {
                        BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                    }
                }
            });
            ((LinearLayout) this.view.findViewById(R.id.btnRedeemPoints)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        startActivity(new Intent(getActivity(), BUD_WalletActivity.class));
                    } else {
                        BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                    }
                }
            });
            this.TVWalletBalance = (TextView) this.view.findViewById(R.id.TVWalletBalance);
            ImageView IVKycStatus = (ImageView) this.view.findViewById(R.id.IVKycStatus);
            // This tap opens the same referral history screen as btnReferralList, behind the same
            // login check.
            IVKycStatus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                        startActivity(new Intent(getActivity(), BUD_ReferHistoryActivity.class));
                    } else {
                        BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                    }
                }
            });
            TextView TVEmail = (TextView) this.view.findViewById(R.id.TVEmail);
            this.referralCodeTV = (TextView) this.view.findViewById(R.id.referralCodeTV);
            this.referralCountTV = (TextView) this.view.findViewById(R.id.referralCountTV);
            ((ImageView) this.view.findViewById(R.id.TVEmailCopy1)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    copyToClipboard(getString(R.string.app_name) + " Invite Code: " + userData.getReferralCode());
                }
            });
            this.btnCopyReferLink = (TextView) this.view.findViewById(R.id.btnCopyReferLink);
            this.btnCopyReferLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    copyToClipboard(getString(R.string.app_name) + " Invite Code: " + userData.getReferralCode());
                }
            });
            TextView TVDeActiveBuddy = (TextView) this.view.findViewById(R.id.TVDeActiveBuddy);
            TextView TVPlayGame = (TextView) this.view.findViewById(R.id.TVPlayGame);
            TextView TVStartEarningIn = (TextView) this.view.findViewById(R.id.TVStartEarningIn);
            ((LinearLayout) this.view.findViewById(R.id.btnCopycode)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // shareTo is read only when the delayed runnable reaches shareContent. A
                    // second share tap within the one-second delay therefore changes the target of
                    // the share still pending from the first tap.
                    shareTo = "0";
                    shareMsgWithDelay(userData.getShareMessage());
                }
            });
            ((AppCompatButton) this.view.findViewById(R.id.btnLogin8)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        startActivity(new Intent(getActivity(), BUD_LoginActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ((LinearLayout) this.view.findViewById(R.id.btnsharTelegram)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    shareTo = "1";
                    shareMsgWithDelay(userData.getShareMessageTelegram());
                }
            });
            ((LinearLayout) this.view.findViewById(R.id.btnShareWhatsapp)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Debounce example: an accepted tap at 5000 ms makes a tap at 5600 ms fail the
                    // check (600 < 1000), while a tap at 6100 ms passes. Only accepted taps update
                    // mLastClickTime, so the window counts from the last accepted tap.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Ignore repeated taps within one second
                    if (elapsedRealtime - ReferFragment.this.mLastClickTime >= 1000) {
                        ReferFragment.this.mLastClickTime = SystemClock.elapsedRealtime();
                        // Uses target "0" (chooser) with the general share message, like
                        // btnCopycode.
                        shareTo = "0";
                        shareMsgWithDelay(userData.getShareMessage());
                    }
                }
            });
            ((LinearLayout) this.view.findViewById(R.id.btnsharwhatsapp)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    shareTo = "2";
                    shareMsgWithDelay(userData.getShareMessageWhatsApp());
                }
            });
            LinearLayout btnShareMessanger = (LinearLayout) this.view.findViewById(R.id.btnShareMessanger);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged-in users start BUD_GetReferAsync and keep the inflated visibilities. Logged-out
        // users see only llBuddyContainer1.
        if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            new BUD_GetReferAsync(getActivity());
            return;
        }
        // These three fields were assigned inside the try above. This branch relies on those
        // lookups having succeeded.
        this.llBuddyContainer1.setVisibility(View.VISIBLE);
        this.animatedLayout.setVisibility(View.GONE);
        this.RLReferring.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The && short-circuits, so mainData is dereferenced only for a logged-in user. That
            // user sees the points, then " + ", then the wallet balance text. Anyone else sees the
            // points alone.
            if (BUD_SharePreference.getInstance().getBoolean("isLogin") && this.mainData.getTaskBalance() != null) {
                this.TVWalletBalance.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
            } else {
                this.TVWalletBalance.setText(BUD_SharePreference.getInstance().getPoints());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the fragment is detached, getActivity returns null and the call throws. The catch
     * absorbs it, so the text is not copied and no toast appears.
     */
    public void copyToClipboard(String text) {
        try {
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
            BUD_CommonMethod.showToast(getActivity(), "Copied!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, which is the main thread for these click
     * listeners. The runnable reads login state, userData and shareTo when it runs, one second
     * later, not when the tap occurred.
     */
    public void shareMsgWithDelay(final String message) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    boolean isLogin = BUD_SharePreference.getInstance().getBoolean("isLogin");
                    if (!isLogin) {
                        BUD_CommonMethod.showLoginRequiredDialog(getActivity());
                    } else if (!BUD_CommonMethod.isEmptyOrNull(userData.getShareImage())) {
                        // Sharing an image needs storage access; remember the message until the permission result
                        if (ContextCompat.checkSelfPermission(getActivity(), Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // A request is made only when both the read permission
                            // (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE below) and
                            // WRITE_EXTERNAL_STORAGE are missing. If either one is granted, the
                            // share goes straight through.
                            mTempSendData = message;
                            // The read permission is placed first because the result handler
                            // checks only index 0. The code 1000 must match the case in
                            // onRequestPermissionsResult.
                            requestPermissions(new String[]{Build.VERSION.SDK_INT < 33 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                        } else {
                            shareContent(getActivity(), userData.getShareImage(), message);
                        }
                    } else {
                        // An empty image link sends shareContent down its plain-text branch.
                        shareContent(getActivity(), "", message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                try {
                    // Only the first result is checked, which is the read permission requested. An
                    // empty array, as on a cancelled request, counts as a denial.
                    if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        BUD_CommonMethod.showToast(getActivity(), "Allow storage permissions!");
                    } else {
                        // Resumes the share with the image link, using the message saved before
                        // the request.
                        shareContent(getActivity(), userData.getShareImage(), mTempSendData == null ? this.userData.getShareMessage() : this.mTempSendData);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    public void shareContent(FragmentActivity activity, String imageLink, String shareMessage) {
        // imageLink must be non-null. An empty or whitespace-only link leads to a text-only share.
        if (imageLink.trim().length() > 0) {
            // The last path segment names the cached file. For "a/b/promo.jpg" the segment is
            // "promo.jpg", ext is ".jpg" and no suffix is added. For "a/b/banner" there is no dot,
            // so ext stays "" and the file becomes "banner.png".
            String[] tempImgSplit = imageLink.trim().split("/");
            String ext = "";
            if (tempImgSplit[tempImgSplit.length - 1].contains(".")) {
                // ext starts at the last dot, so "x.webp" gives ".webp". Because that is not one
                // of the three listed types, the file is named "x.webp.png".
                ext = tempImgSplit[tempImgSplit.length - 1].substring(tempImgSplit[tempImgSplit.length - 1].lastIndexOf("."));
            }
            String suffix = "";
            if (!ext.equals(".png") && !ext.equals(".jpg") && !ext.equals(".gif")) {
                suffix = ".png";
            }
            // Files go into the public Pictures directory, which is created when absent. A file of
            // the same name already there counts as the cached image.
            File picturesDir = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator)));
            if (!picturesDir.exists()) {
                picturesDir.mkdirs();
            }
            File imageFile = new File(picturesDir, tempImgSplit[tempImgSplit.length - 1] + suffix);
            // Share the cached image if present, otherwise download it first
            if (imageFile.exists()) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The read grant lets the receiving app open the content URI.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the package name plus ".provider" and must match a declared
                    // FileProvider. Otherwise getUriForFile throws, and the catch below ends the
                    // share silently.
                    Uri imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", imageFile);
                    sharingIntent.setType("image/*");
                    // The gif test looks for ".gif" anywhere in the link, not only in the
                    // extension. It replaces the type set just above.
                    if (imageLink.contains(".gif")) {
                        sharingIntent.setType("image/gif");
                    } else {
                        sharingIntent.setType("image/*");
                    }
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // "2" targets WhatsApp and "1" targets Telegram, each only when that package
                    // is installed. Otherwise a toast appears and nothing is shared. Any other
                    // value opens the system chooser.
                    if (this.shareTo.equals("2")) {
                        if (BUD_CommonMethod.isPackageInstalled(activity, "com.whatsapp")) {
                            sharingIntent.setPackage("com.whatsapp");
                            activity.startActivity(sharingIntent);
                        } else {
                            BUD_CommonMethod.showToast(activity, "Please Install Whatsapp");
                        }
                    } else if (this.shareTo.equals("1")) {
                        if (BUD_CommonMethod.isPackageInstalled(activity, "org.telegram.messenger")) {
                            sharingIntent.setPackage("org.telegram.messenger");
                            activity.startActivity(sharingIntent);
                        } else {
                            BUD_CommonMethod.showToast(activity, "Please Install Telegram");
                        }
                    } else {
                        activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (BUD_CommonMethod.isNetworkAvailable(getActivity())) {
                // The task gets the destination file, source link, message and the current shareTo
                // value.
                new BUD_DownloadShareImageAsync(activity, imageFile, imageLink, shareMessage, this.shareTo).execute(new String[0]);
            }
        } else {
            try {
                // The text-only path picks its target exactly as the image path does, but it sends
                // text/plain with no stream extra and no URI grant.
                Intent sharingIntent2 = new Intent(Intent.ACTION_SEND);
                sharingIntent2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent2.putExtra(Intent.EXTRA_TEXT, shareMessage);
                sharingIntent2.setType("text/plain");
                if (this.shareTo.equals("2")) {
                    if (BUD_CommonMethod.isPackageInstalled(activity, "com.whatsapp")) {
                        sharingIntent2.setPackage("com.whatsapp");
                        activity.startActivity(sharingIntent2);
                    } else {
                        BUD_CommonMethod.showToast(activity, "Please Install Whatsapp");
                    }
                } else if (this.shareTo.equals("1")) {
                    if (BUD_CommonMethod.isPackageInstalled(activity, "org.telegram.messenger")) {
                        sharingIntent2.setPackage("org.telegram.messenger");
                        activity.startActivity(sharingIntent2);
                    } else {
                        BUD_CommonMethod.showToast(activity, "Please Install Telegram");
                    }
                } else {
                    activity.startActivity(Intent.createChooser(sharingIntent2, "Share"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}

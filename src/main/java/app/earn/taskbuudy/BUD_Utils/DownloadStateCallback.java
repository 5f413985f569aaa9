/*
 * Download callback for the update dialog. Each progress report swaps the update row for the
 * downloading row and moves the progress bar. Success closes the dialog only if the activity is
 * not finishing and the dialog is still showing. The no-argument onProgress only logs.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alpha.common.utility.CommonUtilities;

class DownloadStateCallback implements CommonUtilities.DownloadCallback {
    public final LinearLayout llDownloading;
    public final LinearLayout llUpdate;
    public final ProgressBar progressbar;
    public final Activity activity;
    public final Dialog dialog;

    public DownloadStateCallback(LinearLayout llDownloading, LinearLayout llUpdate, ProgressBar progressbar, Activity activity, Dialog dialog) {
        this.llDownloading = llDownloading;
        this.llUpdate = llUpdate;
        this.progressbar = progressbar;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onProgress() {
        Log.e("onprogress", "onProgress: wasasasas ");
    }

    @Override
    public final void onProgress(int progress) {
        Log.e("onprogress", "onProgress: " + progress);
        // Visibility is set on every report: the first one switches the rows, and later ones
        // repeat the same state harmlessly.
        this.llDownloading.setVisibility(View.VISIBLE);
        this.llUpdate.setVisibility(View.GONE);
        this.progressbar.setProgress(progress);
    }

    @Override
    public final void onSuccess() {
        Log.e("onprogress", "onProgress: ssdfsaf ");

        if (!this.activity.isFinishing()) {
            if (this.dialog.isShowing()) this.dialog.dismiss();
        }
    }
}

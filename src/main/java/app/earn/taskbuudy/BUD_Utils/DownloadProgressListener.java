/*
 * Picks a download folder and a file name, then hands both to CommonUtilities.downloadFile. A
 * DownloadStateCallback gets the same two layouts, progress bar, activity and dialog, so the
 * dialog's views follow the download. All six fields are set once in the constructor.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.alpha.common.utility.CommonUtilities;

import java.io.File;

/**
 * The update dialog's Update button: downloads downloadURL into the app's download folder under
 * the URL's file name, with the dialog's progress area following the download.
 */
class DownloadProgressListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final String downloadURL;
    public final LinearLayout llDownloading;
    public final LinearLayout llUpdate;
    public final ProgressBar progressbar;
    public final Dialog dialog;

    public DownloadProgressListener(FragmentActivity activity, String downloadURL, LinearLayout llDownloading, LinearLayout llUpdate, ProgressBar progressbar, Dialog dialog) {
        this.activity = activity;
        this.downloadURL = downloadURL;
        this.llDownloading = llDownloading;
        this.llUpdate = llUpdate;
        this.progressbar = progressbar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when shared storage is unavailable, so the file goes to
        // internal storage instead.
        if (folder == null) folder = activity.getFilesDir();
        String name = Uri.parse(downloadURL).getLastPathSegment();
        // A URL whose path ends in app.apk is saved as app.apk; a URL with no path segment falls
        // back to update.apk.
        File file = new File(folder, name == null || name.isEmpty() ? "update.apk" : name);
        CommonUtilities.downloadFile(downloadURL, file, new DownloadStateCallback(llDownloading, llUpdate, progressbar, activity, dialog));
    }
}

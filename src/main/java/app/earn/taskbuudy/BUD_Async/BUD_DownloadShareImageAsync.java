/*
 * Downloads an image from a URL into a given file in the background, then shares that file through
 * an ACTION_SEND intent. onPreExecute shows a wait dialog that can't be cancelled, and
 * doInBackground copies the stream into the file. onPostExecute dismisses the dialog and checks
 * whether the file exists, which decides between an error dialog and sharing. The share tag picks
 * the target: "1" and "2" each go to one fixed app package, and any other value opens a chooser.
 */
package app.earn.taskbuudy.BUD_Async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BUD_DownloadShareImageAsync extends AsyncTask<String, String, Bitmap> {
    /**
     * url is the download source and also sets the MIME type. file is both the download target and
     * the shared content.
     */
    public final String url, text, shareTag;
    public final File file;
    public ProgressDialog progressDialog;
    public final Activity activity;


    public BUD_DownloadShareImageAsync(Activity mActivity, File file, String imagePath, String text, String shareTag) {
        this.activity = mActivity;
        this.url = imagePath;
        this.text = text;
        this.file = file;
        this.shareTag = shareTag;
    }

    @Override
    public final Bitmap doInBackground(String... strings) {

        try (InputStream input = FirebasePerfUrlConnection.openStream(new URL(url));
             OutputStream output = new FileOutputStream(file)) {

            // Data is copied in 2048-byte chunks, writing only count bytes each time, because a
            // read can return fewer bytes than the buffer holds.
            byte data[] = new byte[2048];
            int count;

            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no file, partial or empty, to share.
            file.delete();
        }
        return null;

    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // AsyncTask runs onPreExecute first, so the dialog has been created even when it was never
        // shown because the activity was finishing.
        progressDialog.dismiss();
        if (!file.exists()) {
            BUD_CommonMethod.showMessageDialog(activity, activity.getString(R.string.error_oops), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            return;
        }

        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.setType("image/*");
            // This is a substring match on the whole URL, so ".gif" anywhere in it, for example in
            // a query string, selects image/gif.
            if (url.contains(".gif")) {
                intent.setType("image/gif");
            } else {
                intent.setType("image/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the FileProvider declared for this package.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", file));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // If the fixed target app isn't installed, startActivity throws and the catch below
            // only logs it, so nothing is shared.
            if (shareTag.equals("1")) {
                intent.setPackage("org.telegram.messenger");
                activity.startActivity(intent);
            } else if (shareTag.equals("2")) {
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
            } else {

                activity.startActivity(Intent.createChooser(intent, "Share"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (!activity.isFinishing())
            progressDialog.show();

    }
}

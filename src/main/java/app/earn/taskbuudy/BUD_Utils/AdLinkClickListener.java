/*
 * Click handler for the link text in the update dialog built by showAdDialog. It opens the stored
 * URL with an ACTION_VIEW intent and shows a long toast when no installed app can handle it.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

class AdLinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String type;
    public final Dialog dialog;
    public final String url;

    public AdLinkClickListener(FragmentActivity activity, String type, Dialog dialog, String url) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // type carries showAdDialog's isForceUpdate flag. With "1" the forced dialog stays open
        // after the link is followed. Any other value closes the dialog first, unless the activity
        // is already finishing.
        if (!this.activity.isFinishing() && !this.type.equals("1")) {
            this.dialog.dismiss();
        }

        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "No application can handle this request. Please install a web browser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}

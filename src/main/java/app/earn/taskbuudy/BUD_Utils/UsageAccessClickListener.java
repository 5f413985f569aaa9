/*
 * Allow button of the usage-access dialog. It opens the usage-access settings pointed at this
 * app's package, but only from an activity context; from any other context it shows a toast
 * instead. Either way it then dismisses the shared dialog. On ActivityNotFoundException it retries
 * the same way without the package URI, and a failed retry shows a toast.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class UsageAccessClickListener implements View.OnClickListener {
    public final Context context;

    public UsageAccessClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // If no settings screen accepts the package-specific URI, the catch below retries with
            // the plain action.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                BUD_CommonMethod.showToast(context, "Please allow app usage permission");
            }
            BUD_CommonMethod.usageAccessDialog.dismiss();
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    BUD_CommonMethod.showToast(context, "Please allow app usage permission");
                }
                BUD_CommonMethod.usageAccessDialog.dismiss();
            } catch (Exception e1) {
                BUD_CommonMethod.showToast(context, "Not able to open settings screen");
            }
        }
    }
}

/*
 * Deny button: dismisses the shared usage-access dialog without opening settings.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.view.View;

class UsageAccessDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        BUD_CommonMethod.usageAccessDialog.dismiss();
    }
}

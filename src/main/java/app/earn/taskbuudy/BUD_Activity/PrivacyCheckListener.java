/*
 * Saves each change of the privacy checkbox under the "isprivacyaccept" preference, the same key
 * the login screen reads to restore the box.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.widget.CompoundButton;

import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BUD_SharePreference.getInstance().putBoolean("isprivacyaccept", isChecked);
    }
}

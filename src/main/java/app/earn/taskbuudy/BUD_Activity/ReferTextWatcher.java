/*
 * Watches the referral field and, before each edit, posts ReferSpacingRunnable to the field's
 * message queue.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.text.Editable;
import android.text.TextWatcher;

class ReferTextWatcher implements TextWatcher {
    public final BUD_LoginActivity activity;

    public ReferTextWatcher(BUD_LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Posting defers the check until the edit has been applied, because beforeTextChanged
        // still sees the old text and a direct read would lag one keystroke behind.
        activity.referEditText.post(new ReferSpacingRunnable(this));
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

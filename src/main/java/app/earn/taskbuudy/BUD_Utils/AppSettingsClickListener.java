package app.earn.taskbuudy.BUD_Utils;

import android.view.View;

class AppSettingsClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        try {
            // No context is available here, so opening the settings always fails
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
            BUD_CommonMethod.showToast(null, "No able to open settings screen");
        }
    }
}

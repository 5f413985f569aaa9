package app.earn.taskbuudy.BUD_Utils;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // No target is available here, so this always fails
        throw new NullPointerException();
    }
}

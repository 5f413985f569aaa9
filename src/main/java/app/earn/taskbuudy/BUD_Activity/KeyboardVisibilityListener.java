/*
 * Hides the login screen's footer image while the soft keyboard is open and shows it otherwise,
 * judging by how far the visible frame's bottom sits above the root view's height.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final BUD_LoginActivity loginActivity;

    public KeyboardVisibilityListener(BUD_LoginActivity loginActivity, View rootView) {
        this.loginActivity = loginActivity;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;

        // A gap of more than 200 px counts as a keyboard. Example: a root height of 2000 and a
        // visible bottom of 1200 give 800, so the footer hides, while a 100 px gap keeps it shown.
        boolean isKeyboardVisible = heightDiff > 200;

        if (isKeyboardVisible)
            loginActivity.footerImage.setVisibility(ImageView.GONE);
        else
            loginActivity.footerImage.setVisibility(ImageView.VISIBLE);
    }
}

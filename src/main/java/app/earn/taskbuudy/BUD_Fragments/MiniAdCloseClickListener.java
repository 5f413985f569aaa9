/*
 * Click handler that only hides the mini ad card it was given; it keeps no other state and stores
 * nothing.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.view.View;
import android.widget.RelativeLayout;

class MiniAdCloseClickListener implements View.OnClickListener {

    public final RelativeLayout cardLayout;

    public MiniAdCloseClickListener(RelativeLayout relativeLayout) {
        this.cardLayout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        this.cardLayout.setVisibility(View.GONE);
    }
}

package app.earn.taskbuudy.BUD_Fragments;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Cross button handler. It hides the mini ad card but does not clear the stored shown date.
 */
class BUD_ReferPointHistoryFragment$5 implements View.OnClickListener {

    public final RelativeLayout cardLayout;

    public BUD_ReferPointHistoryFragment$5(RelativeLayout relativeLayout) {
        this.cardLayout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        this.cardLayout.setVisibility(View.GONE);
    }
}

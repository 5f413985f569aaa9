package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.view.View;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TopAds;

/**
 * Sends a tapped top ad banner, Lottie or image, through navigateByScreenType, so it shares that
 * method's one-second tap guard.
 */
class TopAdClickListener implements View.OnClickListener {
    public final Activity activity;
    public final BUD_TopAds listTopAds;

    public TopAdClickListener(Activity activity, BUD_TopAds listTopAds) {
        this.activity = activity;
        this.listTopAds = listTopAds;
    }

    @Override
    public final void onClick(View v) {
        BUD_CommonMethod.navigateByScreenType(activity, listTopAds.getScreenNo(), listTopAds.getTitle(), listTopAds.getUrl(), listTopAds.getId(), listTopAds.getTaskId());
    }
}

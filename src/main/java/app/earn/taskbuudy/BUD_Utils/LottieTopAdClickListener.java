package app.earn.taskbuudy.BUD_Utils;

import android.app.Activity;
import android.view.View;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TopAds;

class LottieTopAdClickListener implements View.OnClickListener {
    public final Activity activity;
    public final BUD_TopAds listTopAds;

    public LottieTopAdClickListener(Activity activity, BUD_TopAds listTopAds) {
        this.activity = activity;
        this.listTopAds = listTopAds;
    }

    /**
     * Same routing as the image banner. The ad's screen number, title, URL and ids go to
     * navigateByScreenType.
     */
    @Override
    public final void onClick(View v) {
        BUD_CommonMethod.navigateByScreenType(this.activity, this.listTopAds.getScreenNo(), this.listTopAds.getTitle(), this.listTopAds.getUrl(), this.listTopAds.getId(), this.listTopAds.getTaskId());
    }
}

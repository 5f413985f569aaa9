package app.earn.taskbuudy.BUD_Fragments;

import android.view.View;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PointHistoryModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

/**
 * Click handler for the mini ad, in its Lottie and its image form. It navigates using the mini
 * ad's screen number, title, URL, id and task id, read from the model at click time.
 */
class MiniAdClickListener implements View.OnClickListener {
    public final BUD_ReferPointHistoryFragment fragment;
    public final BUD_PointHistoryModel model;

    public MiniAdClickListener(BUD_ReferPointHistoryFragment referPointHistoryFragment, BUD_PointHistoryModel pointHistoryModel) {
        this.fragment = referPointHistoryFragment;
        this.model = pointHistoryModel;
    }

    @Override
    public final void onClick(View view) {
        BUD_CommonMethod.navigateByScreenType(this.fragment.getActivity(), this.model.getMiniAds().getScreenNo(), this.model.getMiniAds().getTitle(), this.model.getMiniAds().getUrl(), this.model.getMiniAds().getId(), this.model.getMiniAds().getTaskId());
    }
}

package app.earn.taskbuudy.BUD_Activity;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager.BUD_PagerAdapter;

class SliderClickListener implements BUD_PagerAdapter.OnItemClickListener {
    public final BUD_TaskListActivity activity;

    public SliderClickListener(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onItemClick(int i) {
        // Position i indexes the slider's own list (sliderItemList), which later pages never
        // replace. The id goes fourth and the last argument is null, the reverse of task clicks.
        BUD_CommonMethod.navigateByScreenType(this.activity, this.activity.sliderPager.sliderItemList.get(i).getScreenNo(), this.activity.sliderPager.sliderItemList.get(i).getTitle(), this.activity.sliderPager.sliderItemList.get(i).getUrl(), this.activity.sliderPager.sliderItemList.get(i).getId(), null);
    }
}

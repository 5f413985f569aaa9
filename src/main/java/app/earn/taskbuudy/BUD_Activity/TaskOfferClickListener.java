/*
 * Opens the screen for a tapped task offer, which is looked up by position in the activity's
 * taskOffers list.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;

import app.earn.taskbuudy.BUD_Adapter.BUD_TaskListAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskListDataItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

import java.util.ArrayList;

/**
 * Click handler for the task list's adapters, the one set in onCreate and those rebuilt in
 * bindTaskList.
 */
class TaskOfferClickListener implements BUD_TaskListAdapter.ClickListener{

    public final BUD_TaskListActivity activity;

    public TaskOfferClickListener(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onItemClick(int i) {
        // An isShowDetails of "1" opens BUD_TaskInfoActivity with the offer id as "taskId". A null
        // or any other value routes through navigateByScreenType with the offer's screen number,
        // title and url.
        String isShowDetails = activity.taskOffers.get(i).getIsShowDetails();
        ArrayList<BUD_TaskListDataItem> taskOffers = activity.taskOffers;
        if (isShowDetails != null && activity.taskOffers.get(i).getIsShowDetails().equals("1")) {
            Intent intent = new Intent(activity, BUD_TaskInfoActivity.class);
            intent.putExtra("taskId", taskOffers.get(i).getId());
            activity.startActivity(intent);

        } else {
            String screenNo = activity.taskOffers.get(i).getScreenNo();
            String title = taskOffers.get(i).getTitle();
            String url = taskOffers.get(i).getUrl();
            String id = taskOffers.get(i).getId();
            // The offer id goes in the last argument, and the one before it is left null.
            BUD_CommonMethod.navigateByScreenType(activity, screenNo, title, url, null, id);
        }
    }
}

package app.earn.taskbuudy.BUD_Activity;

import androidx.core.widget.NestedScrollView;

import app.earn.taskbuudy.BUD_Async.BUD_GetTasksListAsync;

class BUD_TaskListActivity$2 implements NestedScrollView.OnScrollChangeListener {
    public final BUD_TaskListActivity activity;

    public BUD_TaskListActivity$2(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i3, int i4) {
        // Scroll range of the content; scrollY equals it only at the exact bottom.
        int measuredHeight = nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight();

        // Reached the bottom: request the next page; currentPage is updated from the response
        if (scrollY == measuredHeight) {

            int i5 = this.activity.currentPage;
            // No request once the last known page is reached; totalPages stays 0 until a response
            // supplies it, so nothing loads before that. Nor while a page is still on its way.
            if (i5 < this.activity.totalPages && !this.activity.pageLoading) {
                BUD_TaskListActivity activity = this.activity;
                int addition = i5 + 1;
                new BUD_GetTasksListAsync(this.activity, activity.categoryId, String.valueOf(addition));
            }
        }
    }
}

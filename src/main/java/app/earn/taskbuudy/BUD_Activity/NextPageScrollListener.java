package app.earn.taskbuudy.BUD_Activity;

import androidx.core.widget.NestedScrollView;

import app.earn.taskbuudy.BUD_Async.BUD_GetTasksListAsync;

class NextPageScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final BUD_TaskListActivity activity;

    public NextPageScrollListener(BUD_TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll range of the content; scrollY equals it only at the exact bottom.
        int measuredHeight = nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight();

        // Reached the bottom: request the next page; currentPage is updated from the response
        if (scrollY == measuredHeight) {

            int currentPage = this.activity.currentPage;
            // No request once the last known page is reached; totalPages stays 0 until a response
            // supplies it, so nothing loads before that. Nor while a page is still on its way.
            if (currentPage < this.activity.totalPages && !this.activity.pageLoading) {
                new BUD_GetTasksListAsync(this.activity, this.activity.categoryId, String.valueOf(currentPage + 1));
            }
        }
    }
}

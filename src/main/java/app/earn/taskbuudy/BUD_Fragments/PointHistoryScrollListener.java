/*
 * Requests the next "13" point-history page when the NestedScrollView reaches its bottom and the
 * fragment still has pages left.
 */
package app.earn.taskbuudy.BUD_Fragments;

import androidx.core.widget.NestedScrollView;

import app.earn.taskbuudy.BUD_Async.BUD_GetPointHistoryAsync;

class PointHistoryScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final BUD_ReferPointHistoryFragment fragment;

    public PointHistoryScrollListener(BUD_ReferPointHistoryFragment referPointHistoryFragment) {
        this.fragment = referPointHistoryFragment;
    }

    // Loads the next page once the list is scrolled to the bottom
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is where scrollY equals content height minus viewport height. For example,
        // 2000 minus 800 gives 1200, and with currentPage 2 and totalPages 3, page "3" is
        // requested.
        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && this.fragment.currentPage < this.fragment.totalPages) {
            new BUD_GetPointHistoryAsync(this.fragment.getActivity(), "13", String.valueOf(this.fragment.currentPage + 1));
        }
    }
}

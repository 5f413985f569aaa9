/*
 * Requests the next "16" referred-user page when the NestedScrollView reaches its bottom and the
 * fragment still has pages left.
 */
package app.earn.taskbuudy.BUD_Fragments;

import androidx.core.widget.NestedScrollView;

import app.earn.taskbuudy.BUD_Async.BUD_GetPointHistoryAsync;

class UserHistoryScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final BUD_ReferUserHistoryFragment fragment;

    // Loads the next page once the list is scrolled to the bottom
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The test needs an exact match with the maximum scroll offset, and once currentPage
        // reaches totalPages, for example 3 of 3, no request is made.
        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && this.fragment.currentPage < this.fragment.totalPages) {
            new BUD_GetPointHistoryAsync(this.fragment.getActivity(), "16", String.valueOf(this.fragment.currentPage + 1));
        }
    }

    public UserHistoryScrollListener(BUD_ReferUserHistoryFragment referUserHistoryFragment) {
        this.fragment = referUserHistoryFragment;
    }
}

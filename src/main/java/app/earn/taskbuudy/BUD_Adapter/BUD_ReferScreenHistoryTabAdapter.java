/*
 * Serves a two-page referral history pager: page 0 is a points history fragment and page 1 a
 * referred-user history fragment. Both are created once in the constructor and returned again on
 * every getItem call. The page count and tab titles come from the titles list the caller passes
 * in.
 */
package app.earn.taskbuudy.BUD_Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.earn.taskbuudy.BUD_Fragments.BUD_ReferPointHistoryFragment;
import app.earn.taskbuudy.BUD_Fragments.BUD_ReferUserHistoryFragment;

import java.util.ArrayList;

public class BUD_ReferScreenHistoryTabAdapter extends FragmentPagerAdapter {
    public final BUD_ReferPointHistoryFragment pointHistoryFragment;
    public final BUD_ReferUserHistoryFragment userHistoryFragment;
    public final ArrayList titles;




    public BUD_ReferScreenHistoryTabAdapter(@NonNull FragmentManager fm, ArrayList titles) {
        super(fm);

        this.titles = titles;
        pointHistoryFragment = new BUD_ReferPointHistoryFragment();
        userHistoryFragment = new BUD_ReferUserHistoryFragment();

    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return pointHistoryFragment;
        } else if (position == 1) {
            return userHistoryFragment;
        }
         return null;
    }

    @Override
    public final int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        // Each title is cast to CharSequence, so titles must hold String or other CharSequence
        // values.
        return (CharSequence) titles.get(position);
    }
}

/*
 * Supplies ViewPager pages built from two string arrays read once in the constructor. getCount
 * follows the titles array, and instantiateItem inflates a page, fills its title and description
 * for the position and adds it to the container. destroyItem removes the page again.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.earn.taskbuudy.R;

/**
 * The three onboarding pages, each a title and a description from the tutorial string arrays.
 * The onboarding screen's timer and dots count on exactly three pages.
 */
public class TutorialAdapter extends PagerAdapter {

    public final Context context;
    public final String[] titles;
    public final String[] descriptions;

    public TutorialAdapter(Context context) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.tutorial_titles);
        this.descriptions = context.getResources().getStringArray(R.array.tutorial_descriptions);
    }

    @Override
    public int getCount() {
        // The descriptions array must hold at least as many entries as titles, or instantiateItem
        // throws for the positions past its end.
        return titles.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.bud_row_tutorial_page, container, false);
        ((TextView) page.findViewById(R.id.itemTitle)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.itemDescription)).setText(descriptions[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // each page with its view.
        return view == object;
    }
}

package app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeSliderItem;

import java.util.ArrayList;

/**
 * The image slider placed in layouts: a horizontal RecyclerView that snaps to one page at a time
 * and moves to the next page every few seconds, back to the first after the last. Callers fill
 * sliderItemList and then call updateSlider.
 */
public class BUD_RecyclerViewPager extends RecyclerView {

    /**
     * Time each page stays before the slider moves on.
     */
    public static final long PAGE_DELAY = 3000;

    public final ArrayList<BUD_HomeSliderItem> sliderItemList = new ArrayList<>();
    public final BUD_PagerAdapter pagerAdapter;
    public int currentPage = 0;

    public final Runnable nextPageTask = new Runnable() {
        @Override
        public void run() {
            if (sliderItemList.size() > 1) {
                currentPage = (currentPage + 1) % sliderItemList.size();
                smoothScrollToPosition(currentPage);
                postDelayed(this, PAGE_DELAY);
            }
        }
    };

    public BUD_RecyclerViewPager(@NonNull Context context) {
        super(context);
        pagerAdapter = setUpPager(context);
    }

    public BUD_RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pagerAdapter = setUpPager(context);
    }

    public BUD_RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pagerAdapter = setUpPager(context);
    }

    /**
     * One page across, snapping to whole pages, over sliderItemList.
     */
    private BUD_PagerAdapter setUpPager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        BUD_PagerAdapter adapter = new BUD_PagerAdapter(context, sliderItemList);
        setAdapter(adapter);
        // A swipe moves the page the timer continues from.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != NO_POSITION) {
                        currentPage = position;
                    }
                }
            }
        });
        return adapter;
    }

    public int getListSize() {
        return sliderItemList.size();
    }

    /**
     * Shows sliderItemList from its first page and restarts the timer.
     */
    public void updateSlider() {
        pagerAdapter.notifyDataSetChanged();
        currentPage = 0;
        scrollToPosition(0);
        removeCallbacks(nextPageTask);
        postDelayed(nextPageTask, PAGE_DELAY);
    }

    public void setOnItemClickListener(BUD_PagerAdapter.OnItemClickListener onItemClickListener) {
        pagerAdapter.onItemClickListener = onItemClickListener;
    }

    /**
     * The timer stops while the slider is off screen and starts again when it comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextPageTask);
        postDelayed(nextPageTask, PAGE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPageTask);
        super.onDetachedFromWindow();
    }
}

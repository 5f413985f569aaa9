/*
 * Shows a paged list of task offers, with an optional HTML note, a top ad and an image slider
 * above it, and a balance header. onCreate wires the views and listeners, then asks
 * BUD_GetTasksListAsync for page 1. bindTaskList takes a page response, appends its offers to the
 * shared taskOffers list and updates the page counters. The first response that has offers also
 * shows the note and the top ad. The listener classes keep a reference to this activity and read
 * its public fields (taskOffers, currentPage, totalPages, sliderPager) directly. onResume
 * refreshes the balance text each time the screen returns.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Adapter.BUD_TaskListAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetTasksListAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskListDataItem;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskListResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager.BUD_RecyclerViewPager;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BUD_TaskListActivity extends AppCompatActivity {

    /**
     * Set to "0" by the constructor and sent with every page request.
     */
    public final String categoryId;
    public BUD_MainResponseModel homeData;
    /**
     * Last page number reported by the server. It stays 0 until a response carries it, which keeps
     * the scroll listener from asking for more pages.
     */
    public long totalPages;
    /**
     * Starts at 1 for the request in onCreate, then is overwritten from each response's page
     * number.
     */
    public int currentPage = 1;
    public ImageView emptyView;
    public TextView balanceView;
    public RecyclerView taskRecycler;
    public RelativeLayout sliderLayout;
    public BUD_RecyclerViewPager sliderPager;
    public BUD_TaskListResponseModel taskListResponse;
    /**
     * Holds the offers of every page loaded so far. The adapters and TaskOfferClickListener index
     * into this same list, so their positions must match it.
     */
    public final ArrayList<BUD_TaskListDataItem> taskOffers = new ArrayList<>();
    /**
     * Becomes true after the first response that has offers, so the note and the top ad are set up
     * only once.
     */
    public boolean adsShown;
    /**
     * Set while a page request is on its way (BUD_GetTasksListAsync), so the bottom of the scroll
     * asks for the next page only once.
     */
    public boolean pageLoading;

    public BUD_TaskListActivity() {
        this.categoryId = "0";
    }

    /**
     * Null page fields leave the counters as they were. For example, a response with currentPage
     * "3" and totalPage 5 sets currentPage to 3, so the next scroll to the bottom asks for page 4.
     * Integer.parseInt throws on a non-numeric page string.
     */
    public final void bindTaskList(BUD_TaskListResponseModel taskListResp) {
        this.taskListResponse = taskListResp;

        if (taskListResp.getTotalPage() != null) {
            this.totalPages = taskListResp.getTotalPage();
        }
        if (taskListResp.getCurrentPage() != null) {
            this.currentPage = Integer.parseInt(taskListResp.getCurrentPage());
        }

        if (taskListResp != null && taskListResp.getTaskOffers() != null && taskListResp.getTaskOffers().size() > 0) {
            // Offers are appended, not replaced, so page 2 follows page 1. A new adapter over the
            // whole list is then set.
            taskOffers.addAll(taskListResp.getTaskOffers());
            BUD_TaskListAdapter taskListAdapter = new BUD_TaskListAdapter(taskOffers, this, new TaskOfferClickListener(this));
            taskRecycler.setAdapter(taskListAdapter);

            if (!this.adsShown) {
                try {
                    if (!BUD_CommonMethod.isEmptyOrNull(taskListResp.getHomeNote())) {
                        WebView webView = findViewById(R.id.webView);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL(null, taskListResp.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (taskListResp.getTopAds() != null && !BUD_CommonMethod.isEmptyOrNull(taskListResp.getTopAds().getImage())) {
                        BUD_CommonMethod.showTopAds(this, findViewById(R.id.layer_topads_view), taskListResp.getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set inside the offers branch, so a response without offers does not use up the
            // one-time note and ad display.
            this.adsShown = true;
        }

        try {
            // The slider is filled only while it is empty, so later pages do not reset it. Any
            // failure in this block is caught and logged.
            if (this.sliderPager.getListSize() == 0) {
                if (taskListResp.getHomeSlider() != null && taskListResp.getHomeSlider().size() > 0) {
                    this.sliderLayout.setVisibility(View.VISIBLE);
                    this.sliderPager.sliderItemList.clear();
                    this.sliderPager.sliderItemList.addAll(taskListResp.getHomeSlider());
                    this.sliderPager.updateSlider();
                    this.sliderPager.setOnItemClickListener(new SliderClickListener(this));
                } else {
                    this.sliderLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visibility follows the accumulated list, so an empty later page still leaves the earlier
        // offers on screen.
        taskRecycler.setVisibility(taskOffers.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(taskOffers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_taskcategory_list);
        // onResume reads homeData, and any exception there is swallowed.
        this.homeData = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);

        ((RecyclerView) findViewById(R.id.cat_RecyclerView)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        this.sliderPager = findViewById(R.id.slider_pager);
        this.sliderLayout = findViewById(R.id.layout_slider);
        this.taskRecycler = findViewById(R.id.taskRecyclerView);
        this.taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to taskOffers before any data arrives, so the list starts out empty
        // instead of unset.
        BUD_TaskListAdapter taskListAdapter = new BUD_TaskListAdapter(this.taskOffers, this, new TaskOfferClickListener(this));
        this.taskRecycler.setAdapter(taskListAdapter);
        this.emptyView = findViewById(R.id.empty_view);

        ((NestedScrollView) findViewById(R.id.nestedScrollView)).setOnScrollChangeListener(new NextPageScrollListener(this));

        ((RelativeLayout) findViewById(R.id.lay_top_bal)).setOnClickListener(new WalletClickListener(this));

        this.balanceView = findViewById(R.id.tv_balance);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));

        ((ImageView) findViewById(R.id.iv_history)).setOnClickListener(new OffersHistoryClickListener(this));

        // Sent last, after taskRecycler, sliderPager, sliderLayout and emptyView are assigned,
        // because bindTaskList uses all of them.
        new BUD_GetTasksListAsync(this, this.categoryId, String.valueOf(this.currentPage));
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Logged-in users whose home data has a task balance see points plus the wallet text,
            // and everyone else sees points alone. Any exception, including a null homeData,
            // leaves the previous text.
            if (BUD_SharePreference.getInstance().getBoolean("isLogin") && this.homeData.getTaskBalance() != null) {
                balanceView.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
            } else {
                balanceView.setText(BUD_SharePreference.getInstance().getPoints());
            }
        } catch (Exception ignored) {
        }
    }
}

package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Adapter.BUD_PointHistoryAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetPointHistoryAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PointHistoryModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WalletListItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

import java.util.ArrayList;

/**
 * Point history of the "type" extra ("11" offers, "17" withdrawals, "19" giveaway codes; none
 * means every entry) under the "title" extra, one page at a time: scrolling to the bottom asks for
 * the next page until the last one.
 */
public class BUD_AllPointHistoryActivity extends AppCompatActivity {

    public final ArrayList<BUD_WalletListItem> items = new ArrayList<>();
    public String type;
    public int currentPage = 1;
    /**
     * 0 until the first page arrives, so nothing more is asked for before that.
     */
    public long totalPages;
    public RecyclerView recyclerView;
    public ImageView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_point_history);

        // The wallet's total opens this screen without extras: every entry, under a general title.
        type = getIntent().getStringExtra("type") != null ? getIntent().getStringExtra("type") : "";
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.titleText)).setText(title != null ? title : getString(R.string.points_history_title));
        findViewById(R.id.backView).setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.historyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BUD_PointHistoryAdapter(items, this, type));
        emptyView = findViewById(R.id.empty_view);

        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // At the exact bottom, the next page while there is one.
            if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight() && currentPage < totalPages) {
                new BUD_GetPointHistoryAsync(BUD_AllPointHistoryActivity.this, type, String.valueOf(currentPage + 1));
            }
        });

        new BUD_GetPointHistoryAsync(this, type, String.valueOf(currentPage));
    }

    /**
     * Appends one page. An empty page changes only the empty-state toggle.
     */
    public void setPointHistory(BUD_PointHistoryModel model) {
        if (model.getWalletList() != null && model.getWalletList().size() > 0) {
            int startIndex = items.size();
            items.addAll(model.getWalletList());
            if (startIndex == 0) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.getAdapter().notifyItemRangeInserted(startIndex, model.getWalletList().size());
            }
            totalPages = model.getTotalPage();
            currentPage = Integer.parseInt(model.getCurrentPage());
        }
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

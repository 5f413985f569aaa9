/*
 * Lists referred users for the code "16" page by page. It uses the same inflate-once view,
 * shared-list adapter and bottom-of-scroll paging as the point-history fragment, but shows no note
 * or ads. UserHistoryScrollListener reads currentPage and totalPages to decide whether to request
 * the next page.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Adapter.BUD_ReferredUsersListHistoryAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetPointHistoryAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PointHistoryModel;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BUD_ReferUserHistoryFragment extends Fragment {
    /**
     * Raw list shared with BUD_ReferredUsersListHistoryAdapter; displayHistoryPage only appends to
     * it.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView recyclerView;
    public int currentPage = 1;
    /**
     * Stays zero until a non-empty page arrives, which keeps UserHistoryScrollListener from
     * requesting page 2 early.
     */
    public long totalPages;
    public ImageView emptyView;


    public View rootView;
    public boolean dataLoaded = false;
    public BUD_ReferUserHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Appends one page of referred users, as BUD_ReferPointHistoryFragment.displayHistoryPage does
     * for its list. A null or empty page changes nothing except the empty-state toggle at the end.
     */
    public final void displayHistoryPage(BUD_PointHistoryModel model) {
        if (model.getWalletList() != null && model.getWalletList().size() > 0) {
            int startIndex = items.size();
            items.addAll(model.getWalletList());
            // A first batch gets a full refresh and later ones announce only the new range. For
            // example, 20 rows shown plus 10 new gives positions 20 to 29.
            if (startIndex == 0) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.getAdapter().notifyItemRangeInserted(startIndex, model.getWalletList().size());
            }

            // The counters change only when the page had items, so an empty reply leaves the next
            // request number unchanged.
            totalPages = model.getTotalPage();
            currentPage = Integer.parseInt(model.getCurrentPage());
        }
        // Runs on every call, so an empty first reply shows emptyView.
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once; a recreated view reuses the same tree.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.bud_fragment_tab_child, container, false);
        return rootView;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BUD_MainResponseModel mainResponseModel = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);


        recyclerView = view.findViewById(R.id.rv_list);
        // Unlike the point-history adapter, this one gets no code, only the list and the activity.
        recyclerView.setAdapter(new BUD_ReferredUsersListHistoryAdapter(items, getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = view.findViewById(R.id.empty_view);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // The outer NestedScrollView, not the RecyclerView, decides when the next page is
        // requested.
        nestedScrollView.setOnScrollChangeListener(new UserHistoryScrollListener(this));

        // This starts from currentPage, which is 1 on first creation. "16" must match the value
        // used in UserHistoryScrollListener.
        new BUD_GetPointHistoryAsync(getActivity(), "16", String.valueOf(currentPage));

    }
}

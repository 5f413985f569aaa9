/*
 * Shows paged point-history entries for the code "13" and, on the first non-empty page, also shows
 * an HTML note, a top ad and a mini ad card. onViewCreated wires the list to the shared items
 * field and requests page currentPage, and PointHistoryScrollListener requests currentPage + 1
 * once the NestedScrollView reaches its bottom. displayHistoryPage appends each page it is given
 * and copies that page's currentPage and totalPages, which the scroll listener then compares.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Adapter.BUD_PointHistoryAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetPointHistoryAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PointHistoryModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WalletListItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BUD_ReferPointHistoryFragment extends Fragment {
    /**
     * Backing list handed to the adapter in onViewCreated; the code here only ever appends to it,
     * so rows already shown keep their positions.
     */
    public final ArrayList<BUD_WalletListItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public int currentPage = 1;
    /**
     * Stays zero until a non-empty page arrives, so the scroll listener's test of currentPage (1)
     * < totalPages (0) fails and no next page is requested before the first one.
     */
    public long totalPages;
    public ImageView emptyView;
    public boolean adsLoaded = false;

    /**
     * Kept so onCreateView can hand back the same inflated tree, and so displayHistoryPage can
     * look up the note and ad views.
     */
    public View rootView;
    public BUD_ReferPointHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Appends the page's wallet list, refreshes the adapter and copies the paging counters, and on
     * the first non-empty page it also sets up the note and ads; a null or empty list only reaches
     * the visibility toggle at the end.
     */
    public final void displayHistoryPage(BUD_PointHistoryModel model) {
        if (model.getWalletList()!=null && model.getWalletList().size()>0) {
            int startIndex = items.size();
            items.addAll(model.getWalletList());
            // The first batch gets a full refresh and later ones announce only the inserted range.
            // For example, with 10 rows shown and a page of 10 arriving, startIndex is 10 and
            // positions 10 to 19 are reported.
            if (startIndex == 0) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.getAdapter().notifyItemRangeInserted(startIndex, model.getWalletList().size());
            }

            totalPages = model.getTotalPage();
            currentPage = Integer.parseInt(model.getCurrentPage());
            if (!adsLoaded) {
                // The note and the top ad each have their own try, so an exception in one is
                // printed and the next block still runs.
                try{
                    if (!BUD_CommonMethod.isEmptyOrNull(model.getHomeNote())) {
                        WebView webViewHtml = rootView.findViewById(R.id.webview);
                        webViewHtml.getSettings().setJavaScriptEnabled(true);
                        webViewHtml.setVisibility(View.VISIBLE);
                        webViewHtml.loadDataWithBaseURL(null, model.getHomeNote(), "text/html", "UTF-8", null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    if(model.getTopAds()!=null && !BUD_CommonMethod.isEmptyOrNull(model.getTopAds().getImage())){
                        LinearLayout topAdsLayout = rootView.findViewById(R.id.ad_layout);
                        BUD_CommonMethod.showTopAds(getActivity(),topAdsLayout,model.getTopAds());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The mini ad needs a non-empty image address, and its shown date is stored under
                // a key that includes the ad id, so a different id is checked separately.
                if(model.getMiniAds()!=null && !BUD_CommonMethod.isEmptyOrNull(model.getMiniAds().getImage())){
                    // The mini ad is shown at most once per day
                    if(BUD_SharePreference.getInstance().getString("pointHistoryMiniAdShownDate"+model.getMiniAds().getId()).length()==0
                            || !BUD_SharePreference.getInstance().getString("pointHistoryMiniAdShownDate"+model.getMiniAds().getId()).equals(BUD_CommonMethod.getCurrentDate())){
                        try{
                            RelativeLayout cardLayout = rootView.findViewById(R.id.cardView);
                            ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

                            if(model.getMiniAds()!=null) {
                                // An address ending in ".json" is shown as a looping Lottie
                                // animation; any other address is loaded by Glide as an image.
                                if(model.getMiniAds().getImage().endsWith(".json")) {
                                    LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottieAnimation);
                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                    BUD_CommonMethod.loadLottieUrl(lottieAnimationView, model.getMiniAds().getImage());
                                    lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                                    lottieAnimationView.setOnClickListener(new MiniAdClickListener(this, model));
                                    // The Lottie path has no load callback here, so the spinner is
                                    // hidden at once. For images, MiniAdImageLoadListener hides it
                                    // when the image is ready.
                                    progressBar.setVisibility(View.GONE);
                                }else {
                                    ImageView adsImage = rootView.findViewById(R.id.ads_image);
                                    adsImage.setOnClickListener(new MiniAdClickListener(this, model));
                                    // Glide loads the image at dp200 by dp150, center-crops it and
                                    // rounds the corners by dp10; MiniAdImageLoadListener reveals
                                    // the image once it is ready.
                                    Glide.with(this).load(model.getMiniAds().getImage())
                                            .override(getResources().getDimensionPixelSize(R.dimen.dp200), getResources().getDimensionPixelSize(R.dimen.dp150))
                                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp10))))
                                            .listener(new MiniAdImageLoadListener(progressBar, adsImage)).into(adsImage);
                                }

                                ImageView crossBtn = rootView.findViewById(R.id.cross);
                                // The cross only hides the card, and the date stored below still
                                // counts the ad as shown for today.
                                crossBtn.setOnClickListener(new MiniAdCloseClickListener(cardLayout));

                                cardLayout.setVisibility(View.VISIBLE);
                                // The date is recorded when the card is displayed, not when it is
                                // clicked or closed, so the date check above skips the card until
                                // getCurrentDate returns another value.
                                BUD_SharePreference.getInstance().putString("pointHistoryMiniAdShownDate" + model.getMiniAds().getId(), BUD_CommonMethod.getCurrentDate());
                            } else {
                                cardLayout.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }

            }
            // Set only inside the non-empty branch, so an empty first reply leaves the ad setup
            // for the next page that has items.
            adsLoaded = true;
        }
        // Runs on every call, so an empty first reply shows emptyView and hides the list.
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once, and a later call returns the earlier tree, so displayHistoryPage's
        // rootView lookups still find the views on screen.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.bud_fragment_tab_child, container, false);
        return rootView;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BUD_MainResponseModel mainResponseModel = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);

        recyclerView = view.findViewById(R.id.rv_list);
        // The adapter gets items, the same list displayHistoryPage appends to and notifies about.
        // "13" must match the value used in PointHistoryScrollListener.
        recyclerView.setAdapter(new BUD_PointHistoryAdapter(items, getActivity(),"13"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = view.findViewById(R.id.empty_view);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new PointHistoryScrollListener(this));

        new BUD_GetPointHistoryAsync(getActivity(), "13", String.valueOf(currentPage));
    }
}

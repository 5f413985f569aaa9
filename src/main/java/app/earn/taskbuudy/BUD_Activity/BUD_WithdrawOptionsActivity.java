/*
 * Shows the user's withdrawal categories, their balance and an optional promo slider. onCreate
 * parses the cached "HomeData" JSON from preferences, binds the views, sets the balance text and
 * then starts BUD_GetRedeemOptionsAsync with this activity. showRedeemOptions takes a
 * redeem-options response and does three things: it appends its categories to withdrawTypes behind
 * a one-column list, fills the slider, and switches between the list and the empty image. onResume
 * rebuilds the balance text with the same rules onCreate uses.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Adapter.BUD_WithdrawAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_GetRedeemOptionsAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_RedeemOptionsResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WithdrawType;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager.BUD_RecyclerViewPager;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BUD_WithdrawOptionsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Entries are added by showRedeemOptions, and the adapter click handler indexes into this list
     * by position.
     */
    public final ArrayList<BUD_WithdrawType> withdrawTypes = new ArrayList<>();
    public ImageView emptyImage;
    public BUD_RedeemOptionsResponseModel redeemOptions;
    public RelativeLayout sliderLayout;
    public BUD_RecyclerViewPager sliderPager;
    public TextView balanceText;
    /**
     * Only getTaskBalance is read from it, to decide whether the wallet text is appended to the
     * balance.
     */
    public BUD_MainResponseModel homeData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_withdraw_options);
        Gson gson = new Gson();
        String response = BUD_SharePreference.getInstance().preferences.getString("HomeData", "");
        homeData = gson.fromJson(response, BUD_MainResponseModel.class);
        LinearLayout linBalanceNew = findViewById(R.id.linBalanceNew);
        ImageView chart = findViewById(R.id.chart);

        // Withdrawal history opens through BUD_AllPointHistoryActivity with type "17", and only
        // for logged-in users. Others get the login dialog.
        chart.setOnClickListener(view -> {
            if (BUD_SharePreference.getInstance().preferences.getBoolean("isLogin", false)) {
                Intent i = new Intent(BUD_WithdrawOptionsActivity.this, BUD_AllPointHistoryActivity.class);
                i.putExtra("type", "17");
                i.putExtra("title", "Withdrawal History");
                startActivity(i);
            } else {
                BUD_CommonMethod.showLoginRequiredDialog(BUD_WithdrawOptionsActivity.this);
            }
        });

        balanceText = findViewById(R.id.balance);
        // Logged-in users whose home data has a task balance see points plus the wallet text, for
        // example "points + wallet". Everyone else sees points alone.
        if (BUD_SharePreference.getInstance().preferences.getBoolean("isLogin", false)){
            if (homeData.getTaskBalance() != null){
                balanceText.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
            }else {
                balanceText.setText(BUD_SharePreference.getInstance().getPoints());
            }
        }else {
            balanceText.setText(BUD_SharePreference.getInstance().getPoints());
        }

        recyclerView = findViewById(R.id.recyclerview);
        emptyImage = findViewById(R.id.no_internet);
        sliderPager = findViewById(R.id.slider_pager);
        sliderLayout = findViewById(R.id.slider_layout);
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        // Runs last, after every view is bound, because showRedeemOptions writes to recyclerView,
        // emptyImage, sliderLayout and sliderPager.
        new BUD_GetRedeemOptionsAsync(BUD_WithdrawOptionsActivity.this);
    }

    public void showRedeemOptions(BUD_RedeemOptionsResponseModel redeemOptions) {
        this.redeemOptions = redeemOptions;
        // A null or empty type list leaves the list unset, and the visibility lines at the end
        // then show the empty image.
        if (this.redeemOptions.getType() != null && this.redeemOptions.getType().size() > 0) {
            withdrawTypes.addAll(this.redeemOptions.getType());
            BUD_WithdrawAdapter adapter = new BUD_WithdrawAdapter(withdrawTypes, BUD_WithdrawOptionsActivity.this, (pos) -> {
                // Only entries whose isActive is "1" react to a tap. The sub-list receives the
                // entry's type and title as extras, and RedeemClickListener later reads "type"
                // back, with "1" selecting its phone-number check.
                if (withdrawTypes.get(pos).getIsActive() != null && withdrawTypes.get(pos).getIsActive().equals("1")) {
                    startActivity(new Intent(BUD_WithdrawOptionsActivity.this, BUD_WithdrawOptionsSubListActivity.class)
                            .putExtra("type", withdrawTypes.get(pos).getType())
                            .putExtra("title", withdrawTypes.get(pos).getTitle())
                    );
                }
            });
            // A GridLayoutManager with a span of 1 lays items out as a single vertical column. It
            // can be held as a LinearLayoutManager because it extends that class.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        // A slider failure is printed and ignored, so the list visibility below is still applied.
        try {
            if (this.redeemOptions.getHomeSlider() != null && this.redeemOptions.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps only this response's items in the slider.
                sliderPager.sliderItemList.clear();
                sliderPager.sliderItemList.addAll(this.redeemOptions.getHomeSlider());
                sliderPager.updateSlider();
                // The click position indexes the same getHomeSlider list that was copied into the
                // pager, so the positions line up.
                sliderPager.setOnItemClickListener(pos -> BUD_CommonMethod.navigateByScreenType(BUD_WithdrawOptionsActivity.this, redeemOptions.getHomeSlider().get(pos).getScreenNo(), redeemOptions.getHomeSlider().get(pos).getTitle(), redeemOptions.getHomeSlider().get(pos).getUrl(), redeemOptions.getHomeSlider().get(pos).getId(), null));
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visibility depends on the accumulated list, not on this response alone.
        recyclerView.setVisibility(withdrawTypes.isEmpty() ? View.GONE : View.VISIBLE);
        emptyImage.setVisibility(withdrawTypes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the balance whenever the screen returns to the foreground, so points changed on
        // another screen are shown.
        if (BUD_SharePreference.getInstance().preferences.getBoolean("isLogin", false)){
            if (homeData.getTaskBalance() != null){
                balanceText.setText(BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText());
            }else {
                balanceText.setText(BUD_SharePreference.getInstance().getPoints());
            }
        }else {
            balanceText.setText(BUD_SharePreference.getInstance().getPoints());
        }
    }
}

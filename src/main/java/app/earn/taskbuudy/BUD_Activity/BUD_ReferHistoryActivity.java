package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.earn.taskbuudy.BUD_Adapter.BUD_ReferScreenHistoryTabAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_PointHistoryModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The refer history in two tabs: the referral points ("13") and the users referred ("16"). Each
 * tab asks for its own pages; the answers come back here and go to the tab of their type.
 */
public class BUD_ReferHistoryActivity extends AppCompatActivity {

    public BUD_ReferScreenHistoryTabAdapter tabAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_refer_history);
        findViewById(R.id.backView).setOnClickListener(view -> onBackPressed());

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.refer_points_tab));
        titles.add(getString(R.string.referred_users_tab));
        tabAdapter = new BUD_ReferScreenHistoryTabAdapter(getSupportFragmentManager(), titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /**
     * A page of either tab, by the type its request was sent with.
     */
    public void setReferHistory(String type, BUD_PointHistoryModel model) {
        if (type.equals("13")) {
            tabAdapter.pointHistoryFragment.displayHistoryPage(model);
        } else if (type.equals("16")) {
            tabAdapter.userHistoryFragment.displayHistoryPage(model);
        }
    }
}

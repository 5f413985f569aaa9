package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Adapter.BUD_15DayloginAdapter;
import app.earn.taskbuudy.BUD_Async.BUD_DailyLoginBonusAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_EverydayBonusItem;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_EverydayBonusModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import java.util.ArrayList;

/**
 * The daily login bonus: fifteen days from BUD_DailyLoginBonusAsync, the days claimed so far in
 * green and the next one to claim highlighted. A tap on that day claims it (logged in only).
 */
public class BUD_15DayLoginActivity extends AppCompatActivity {

    public final ArrayList<BUD_EverydayBonusItem> days = new ArrayList<>();
    /**
     * The last day claimed (0 for none) and 1 when today's day is claimed already.
     */
    public int currentDay = 0, status = 0;
    public RecyclerView dayRecyclerView;
    public TextView balanceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_15day_login);
        findViewById(R.id.backView).setOnClickListener(view -> onBackPressed());
        balanceText = findViewById(R.id.balanceText);
        balanceText.setText(BUD_SharePreference.getInstance().getPoints());

        dayRecyclerView = findViewById(R.id.dayRecyclerView);
        dayRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        dayRecyclerView.setAdapter(new BUD_15DayloginAdapter(days, this, currentDay, status, this::onDayClick));

        new BUD_DailyLoginBonusAsync(this, "");
    }

    /**
     * The days and the user's progress, after the first read and after each claim.
     */
    public void setDailyBonus(BUD_EverydayBonusModel model) {
        if (model.getDailyBonus() != null) {
            days.clear();
            days.addAll(model.getDailyBonus());
        }
        try {
            currentDay = Integer.parseInt(model.getCurrentDay());
            status = Integer.parseInt(model.getTodayStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dayRecyclerView.setAdapter(new BUD_15DayloginAdapter(days, this, currentDay, status, this::onDayClick));
        balanceText.setText(BUD_SharePreference.getInstance().getPoints());
    }

    /**
     * Only the highlighted day (the one after the last claimed, while today's is not claimed)
     * can be claimed, and only by a logged-in user.
     */
    public void onDayClick(int position) {
        if (position < 0 || position >= days.size()) {
            return;
        }
        if (!BUD_SharePreference.getInstance().getBoolean("isLogin")) {
            BUD_CommonMethod.showLoginRequiredDialog(this);
            return;
        }
        String dayId = days.get(position).getDay_id();
        boolean isNextDay;
        try {
            isNextDay = Integer.parseInt(dayId) == currentDay + 1;
        } catch (NumberFormatException e) {
            isNextDay = false;
        }
        if (status == 1 || !isNextDay) {
            BUD_CommonMethod.showToast(this, getString(status == 1 ? R.string.daily_bonus_come_tomorrow : R.string.daily_bonus_not_available));
        } else if (BUD_CommonMethod.isNetworkAvailable(this)) {
            new BUD_DailyLoginBonusAsync(this, dayId);
        } else {
            BUD_CommonMethod.showToast(this, "No internet connection");
        }
    }
}

/*
 * Binds the rows of a daily login bonus list. Each row shows a day number and its points, and, for
 * a logged-in user, a style chosen by comparing the row's day id with currentDay. Days up to
 * currentDay are drawn green. The next day is drawn blue unless status is 1 or isLockUnlock is
 * set. Later days are gray with their lock layout shown. Taps on a row's day button go to the
 * ClickListener with the row position.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Activity.BUD_15DayLoginActivity;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_EverydayBonusItem;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import java.util.ArrayList;
import java.util.List;

public class BUD_15DayloginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<BUD_EverydayBonusItem> items;
    public final ClickListener clickListener;
    public final Context context;
    /**
     * Last day reached, compared with each row's parsed day id; a status of 1 turns off the
     * next-day highlight. Both are set at construction but are public, and they are read only
     * while binding, so new values show on a row's next bind.
     */
    public int currentDay = 0, status = 0;

    public BUD_15DayloginAdapter(ArrayList<BUD_EverydayBonusItem> items, BUD_15DayLoginActivity activity, int currentDay, int status, ClickListener listener) {
        this.context = activity;
        this.items = items;
        this.currentDay = currentDay;
        this.status = status;
        this.clickListener = listener;
    }

    /**
     * When true, no row gets the next-day highlight. It is read only in onBindViewHolder, so rows
     * already on screen keep their look until they are bound again.
     */
    public boolean isLockUnlock = false;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bud_view_day, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            // The three texts are filled for every row; the styling below runs only when the
            // shared preference flag isLogin is true.
            savedHolder.dayText.setText(items.get(position).getDay_id());
            savedHolder.pointsText.setText("Earn " + items.get(position).getDay_points() + " Points");
            savedHolder.bonusText.setText("+ " + items.get(position).getDay_points());
            if (BUD_SharePreference.getInstance().getBoolean("isLogin")) {
                // A day id that is not a number throws here. The catch below only prints the
                // trace, so the row keeps whatever styling it already had.
                int dayId = Integer.parseInt(items.get(position).getDay_id());

                // the next day to claim is highlighted unless claiming is blocked
                if ((dayId == currentDay + 1 || (currentDay == 0 && position == 0)) && status != 1 && !isLockUnlock && context instanceof BUD_15DayLoginActivity) {
                    savedHolder.dayButton.setBackground(context.getDrawable(R.drawable.bud_day_header_bg));
                    savedHolder.dayContainer.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.blue)));
                    savedHolder.checkIcon.setVisibility(View.VISIBLE);
                    savedHolder.lockLayout.setVisibility(View.GONE);
                } else {
                    savedHolder.dayButton.setBackground(context.getDrawable(R.drawable.bud_circle_light_gray_bg));
                    savedHolder.lockLayout.setVisibility(View.VISIBLE);
                    savedHolder.dayContainer.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.white3)));
                    savedHolder.checkIcon.setVisibility(View.GONE);
                }
                // The following unconditional settings overwrite parts of the branch above. For a
                // day at or below currentDay the label hides, the lock icon shows and the tint and
                // button turn green. For later days the lock layout is shown again and the tint
                // reset to white3, which also undoes the blue.
                savedHolder.dayLabel.setVisibility(Integer.parseInt(items.get(position).getDay_id()) <= currentDay ? View.GONE : View.VISIBLE);

                savedHolder.lockIcon.setVisibility(Integer.parseInt(items.get(position).getDay_id()) <= currentDay ? View.VISIBLE : View.GONE);
                savedHolder.lockLayout.setVisibility(Integer.parseInt(items.get(position).getDay_id()) <= currentDay ? View.GONE : View.VISIBLE);

                savedHolder.dayContainer.setBackgroundTintList(ColorStateList.valueOf(Integer.parseInt(items.get(position).getDay_id()) <= currentDay ? context.getColor(R.color.green) : context.getColor(R.color.white3)));
                savedHolder.dayButton.setBackground(Integer.parseInt(items.get(position).getDay_id()) <= currentDay ? context.getDrawable(R.drawable.bud_circle_green_bg) : context.getDrawable(R.drawable.bud_circle_light_gray_bg));

                if (savedHolder.lockIcon.getVisibility() == View.VISIBLE) {
                    savedHolder.lockLayout.setVisibility(View.GONE);
                }
                // The check icon stays visible only on the highlighted row, so this hides the lock
                // layout that the lines above showed again for it.
                if (savedHolder.checkIcon.getVisibility() == View.VISIBLE) {
                    savedHolder.lockLayout.setVisibility(View.GONE);
                }

                // Restores the blue button and tint that the lines above replaced with gray and
                // white3. Example with currentDay 3, status 0 and isLockUnlock false: day 4 ends
                // blue with the check icon, days 1 to 3 end green with the lock icon, and days 5
                // on end gray with the lock layout. With currentDay 0 the row at position 0 is
                // highlighted.
                if ((Integer.parseInt(items.get(position).getDay_id()) == currentDay + 1 || (currentDay == 0 && position == 0)) && status != 1 && !isLockUnlock) {
                    savedHolder.dayButton.setBackground(context.getDrawable(R.drawable.bud_day_header_bg));
                    savedHolder.dayContainer.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.blue)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views. Only dayButton is wired to clicks, so taps elsewhere in the row do
     * nothing here.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView pointsText;
        public final TextView bonusText;
        public final ImageView checkIcon;
        public final RelativeLayout dayContainer;
        public final TextView dayText;

        public final RelativeLayout dayButton;
        public final TextView dayLabel;

        public final ImageView lockIcon;
        public final LinearLayout lockLayout;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            pointsText = itemView.findViewById(R.id.txtPoints);
            bonusText = itemView.findViewById(R.id.txtBonus);
            checkIcon = itemView.findViewById(R.id.imgCheck);
            dayContainer = itemView.findViewById(R.id.dayContainer);
            dayText = itemView.findViewById(R.id.txtDay);
            dayButton = itemView.findViewById(R.id.dayButton);
            dayLabel = itemView.findViewById(R.id.lblDay);
            lockIcon = itemView.findViewById(R.id.imgLock);
            lockLayout = itemView.findViewById(R.id.llLock);

            dayButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the layout position for every tap on a green, blue or gray day alike; what a
            // tap on each day does is decided by the listener.
            clickListener.onDayClick(getLayoutPosition());
        }
    }

    public interface ClickListener {
        void onDayClick(int position);
    }
}

/*
 * Lists withdrawal options in a RecyclerView. onBindViewHolder sets each row's title, fades the
 * whole row by its isActive flag and loads its icon with Glide, with no loading spinner. Taps go
 * through SavedHolder to the ClickListener as layout positions, whether the option is active or
 * not.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WithdrawType;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One row per withdrawal option: its icon and title. An option whose isActive is not "1" is shown
 * faded; the screen decides what a tap on it does.
 */
public class BUD_WithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<BUD_WithdrawType> items;
    public final Activity context;
    public final ClickListener clickListener;

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;

        public SavedHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.itemIcon);
            titleView = itemView.findViewById(R.id.itemTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    public BUD_WithdrawAdapter(ArrayList<BUD_WithdrawType> items, Activity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_withdraw_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedHolder _holder = (SavedHolder) holder;
        try {
            _holder.titleView.setText(items.get(position).getTitle());
            // Only the exact string "1" counts as active, so null, "0" or "true" all give alpha
            // 0.5; calling equals on the literal keeps a null flag from throwing. Alpha is set on
            // every bind so a recycled faded row turns opaque again for an active option.
            _holder.itemView.setAlpha("1".equals(items.get(position).getIsActive()) ? 1f : 0.5f);
            // Glide.with(Activity) ties the load to the activity's lifecycle, so it pauses and
            // stops with the screen.
            Glide.with(context).load(items.get(position).getIcon()).into(_holder.iconView);
        } catch (Exception e) {
            // Any binding exception is printed and the remaining steps of that bind are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the clicked row's layout position.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }
}

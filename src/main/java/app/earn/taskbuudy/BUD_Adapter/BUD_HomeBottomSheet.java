/*
 * Adapts a list of BUD_BottomGrid items to RecyclerView rows, inflating bud_row_bottom_grid for
 * each and binding its title and an icon loaded by Glide. Each SavedHolder is its own row's click
 * handler and passes the row's layout position to the ClickListener given to the constructor, so
 * the caller maps that position back to its own list.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_BottomGrid;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid of the home bottom sheet dialog: one icon and title per item.
 */
public class BUD_HomeBottomSheet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FragmentActivity context;
    /**
     * The caller's list is kept by reference, not copied; its size is the item count and positions
     * index it directly.
     */
    public final List<BUD_BottomGrid> items;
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
            // The layout position is the index the row had in the last layout pass, so the
            // listener should index the same list that was given to the constructor.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    public BUD_HomeBottomSheet(FragmentActivity context, List<BUD_BottomGrid> items, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_bottom_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedHolder _holder = (SavedHolder) holder;
        // Any exception while binding is printed, and the row keeps whatever the bind managed to
        // set before it.
        try {
            _holder.titleView.setText(items.get(position).getTitle());
            Glide.with(context).load(items.get(position).getIcon()).into(_holder.iconView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the clicked item's layout position.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }
}

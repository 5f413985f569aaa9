/*
 * Shows referred users as read-only rows from bud_row_referred_user, binding each
 * BUD_WalletListItem's title, entry date, signed points and a circular photo. No click listener is
 * set, so the rows only display data.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WalletListItem;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per referred user of the refer history's users tab (the "16" history pages): photo,
 * name, date and the points the referral earned.
 */
public class BUD_ReferredUsersListHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given; positions index it directly, and its size is the row count.
     */
    public final List<BUD_WalletListItem> items;
    public final FragmentActivity context;

    public class SavedHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView pointsView;

        public SavedHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImage);
            titleView = itemView.findViewById(R.id.itemTitle);
            dateView = itemView.findViewById(R.id.itemDate);
            pointsView = itemView.findViewById(R.id.itemPoints);
        }
    }

    /**
     * Takes the list before the activity; the activity supplies the inflater and the Glide
     * context.
     */
    public BUD_ReferredUsersListHistoryAdapter(List<BUD_WalletListItem> items, FragmentActivity context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_referred_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SavedHolder.
        SavedHolder _holder = (SavedHolder) holder;
        BUD_WalletListItem item = items.get(position);
        try {
            _holder.titleView.setText(item.getTitle());
            _holder.dateView.setText(item.getEntryDate());
            // Empty or null points give an empty label rather than "+ Points"; "10" shows as "+10
            // Points". The plus sign is added to the string exactly as received.
            _holder.pointsView.setText(TextUtils.isEmpty(item.getPoints()) ? "" : "+" + item.getPoints() + " Points");
            // A user without a photo keeps the grey circle.
            Glide.with(context).load(item.getImage()).circleCrop().placeholder(R.drawable.bud_circle_light_gray_bg).into(_holder.imageView);
        } catch (Exception e) {
            // A bind failure is printed, and any later fields of that row stay as they were last
            // set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

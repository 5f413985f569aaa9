/*
 * Binds the BUD_HomeDataItem entries of a home grid into tiles from bud_row_home_grid: a title, an
 * optional points line, and an icon loaded by Glide under a progress spinner. The adapter keeps
 * the caller's list and listener, and each SavedHolder forwards taps on its tile as a layout
 * position to ClickListener. On each bind, onBindViewHolder sets the visibility of both the points
 * line and the spinner, because holders are reused across positions.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataItem;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * One tile per item of an "earnGrid" home section: icon, title and points.
 */
public class BUD_HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FragmentActivity context;
    /**
     * Held by reference, not copied; the positions that getLayoutPosition reports index this list.
     */
    public final List<BUD_HomeDataItem> items;
    public final ClickListener clickListener;

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ProgressBar progressBar;
        public final TextView titleView;
        public final TextView pointsView;

        public SavedHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.itemIcon);
            progressBar = itemView.findViewById(R.id.itemProgress);
            titleView = itemView.findViewById(R.id.itemTitle);
            pointsView = itemView.findViewById(R.id.itemPoints);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Reports the tile's layout position; the listener resolves it to an item itself.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    public BUD_HomeGridAdapter(FragmentActivity context, List<BUD_HomeDataItem> items, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_home_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SavedHolder _holder = (SavedHolder) holder;
        BUD_HomeDataItem item = items.get(position);
        try {
            _holder.titleView.setText(item.getTitle());
            // "0" or no points hides the points line.
            if (TextUtils.isEmpty(item.getPoints()) || item.getPoints().equals("0")) {
                _holder.pointsView.setVisibility(View.GONE);
            } else {
                _holder.pointsView.setVisibility(View.VISIBLE);
                // The text is the raw points string plus a suffix, so "50" shows as "50 Points".
                // The string is not parsed as a number, so "00" or "0.0" is still shown.
                _holder.pointsView.setText(item.getPoints() + " Points");
            }

            // Shown again on every bind, because a reused holder may have hidden it after an
            // earlier icon loaded.
            _holder.progressBar.setVisibility(View.VISIBLE);
            // The spinner is hidden only once the icon is ready.
            Glide.with(context)
                    .load(item.getIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its own failure handling
                            // for the target. The spinner is not hidden on this path, so it stays
                            // visible over an icon that failed to load.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            _holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still set the drawable into iconView;
                            // true would mean the listener had handled it.
                            return false;
                        }
                    })
                    .into(_holder.iconView);
        } catch (Exception e) {
            // A failure anywhere in the bind is printed, and the remaining steps are skipped for
            // that tile.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the clicked tile's layout position.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }
}

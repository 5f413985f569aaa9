/*
 * Fills task rows from bud_row_home_task with BUD_HomeDataItem data. Each row gets a title, plus a
 * description, points line and button that are each shown only when their value is present. It
 * also gets an icon loaded by Glide behind a spinner and a button tinted with the item's colour.
 * The whole row and its button are wired to the same SavedHolder click handler, so either tap
 * reports the same layout position to the ClickListener. All binding runs in one try block in a
 * fixed order, so a failure skips only the steps after it.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import androidx.core.content.ContextCompat;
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
 * One row per task of a "taskList" home section: icon, title, description, points and a button
 * in the task's button colour.
 */
public class BUD_HomeTasksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, used directly for the item count and for binding.
     */
    public final List<BUD_HomeDataItem> items;
    public final FragmentActivity context;
    public final ClickListener clickListener;

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ProgressBar progressBar;
        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView pointsView;
        public final TextView buttonView;

        public SavedHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.itemIcon);
            progressBar = itemView.findViewById(R.id.itemProgress);
            titleView = itemView.findViewById(R.id.itemTitle);
            descriptionView = itemView.findViewById(R.id.itemDescription);
            pointsView = itemView.findViewById(R.id.itemPoints);
            buttonView = itemView.findViewById(R.id.itemButton);
            itemView.setOnClickListener(this);
            // The button shares the row's handler, so tapping it gives the same result as tapping
            // the row.
            buttonView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    public BUD_HomeTasksListAdapter(List<BUD_HomeDataItem> items, FragmentActivity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_home_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SavedHolder _holder = (SavedHolder) holder;
        BUD_HomeDataItem item = items.get(position);
        try {
            _holder.titleView.setText(item.getTitle());
            // TextUtils.isEmpty treats null and "" alike, so a missing description hides the line
            // instead of leaving empty space.
            if (TextUtils.isEmpty(item.getDescription())) {
                _holder.descriptionView.setVisibility(View.GONE);
            } else {
                _holder.descriptionView.setVisibility(View.VISIBLE);
                _holder.descriptionView.setText(item.getDescription());
            }

            // "0" or no points hides the points line.
            if (TextUtils.isEmpty(item.getPoints()) || item.getPoints().equals("0")) {
                _holder.pointsView.setVisibility(View.GONE);
            } else {
                _holder.pointsView.setVisibility(View.VISIBLE);
                // For example, points "20" binds as "20 Points"; only the exact string "0" counts
                // as zero.
                _holder.pointsView.setText(item.getPoints() + " Points");
            }

            // A missing button name hides the button, but its tint below is still applied when a
            // colour is given.
            if (TextUtils.isEmpty(item.getBtnName())) {
                _holder.buttonView.setVisibility(View.GONE);
            } else {
                _holder.buttonView.setVisibility(View.VISIBLE);
                _holder.buttonView.setText(item.getBtnName());
            }

            // Reset to visible on each bind, because a recycled holder may carry a spinner hidden
            // for its previous item.
            _holder.progressBar.setVisibility(View.VISIBLE);
            // The spinner is hidden only once the icon is ready.
            Glide.with(context)
                    .load(item.getIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the spinner is left as it is, and Glide handles the
                            // target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            _holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide place the drawable in iconView after the
                            // spinner is hidden.
                            return false;
                        }
                    })
                    .into(_holder.iconView);

            // The colour comes last: Color.parseColor throws on a malformed value.
            if (!TextUtils.isEmpty(item.getBtnColor())) {
                // mutate() gives this row its own drawable state, so the colour filter does not
                // tint other views that use bg_view.
                Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_view).mutate();
                // SRC_IN paints the parsed colour over the drawable's shape only; for example,
                // "#FF5722" gives an orange button with bg_view's outline.
                buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(item.getBtnColor()), PorterDuff.Mode.SRC_IN));
                _holder.buttonView.setBackground(buttonDrawable);
            }
        } catch (Exception e) {
            // Any exception is printed, and the steps after the failing one are skipped for this
            // row.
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

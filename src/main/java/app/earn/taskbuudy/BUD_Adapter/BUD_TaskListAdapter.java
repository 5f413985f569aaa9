/*
 * Fills a RecyclerView from a caller-owned list kept by reference, so the row count follows that
 * list. onCreateViewHolder inflates bud_row_task_list, and SavedHolder keeps the row's icon,
 * spinner and title views. onBindViewHolder fills them for one position and starts a Glide load
 * into the icon, whose listener hides the spinner. Taps reach the ClickListener only as a layout
 * position.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskListDataItem;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * One row per task offer of the task list screen: its icon and title. A tap hands the row's
 * position to the screen, which opens the task's details or its screen.
 */
public class BUD_TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<BUD_TaskListDataItem> items;
    public final Activity context;
    public final ClickListener clickListener;

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ProgressBar progressBar;
        public final TextView titleView;

        public SavedHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.itemIcon);
            progressBar = itemView.findViewById(R.id.itemProgress);
            titleView = itemView.findViewById(R.id.itemTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getLayoutPosition is RecyclerView.NO_POSITION (-1) for a row not in the current
            // layout, a value that is out of range as an index into items.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    public BUD_TaskListAdapter(ArrayList<BUD_TaskListDataItem> items, Activity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_task_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SavedHolder _holder = (SavedHolder) holder;
        try {
            _holder.titleView.setText(items.get(position).getTitle());
            // The spinner is turned back on at every bind because a recycled row may have hidden
            // it when its previous icon loaded.
            _holder.progressBar.setVisibility(View.VISIBLE);
            // The spinner is hidden only once the icon is ready.
            Glide.with(context)
                    .load(items.get(position).getIcon())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks leaves Glide's own handling in
                        // place: on failure it applies any error drawable, on success it sets the
                        // icon into the view.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Runs on the main thread when the icon is ready, so changing the
                            // progress bar here is allowed; into() on a recycled view cancels that
                            // view's earlier request, so a stale icon does not hide the new row's
                            // spinner.
                            _holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(_holder.iconView);
        } catch (Exception e) {
            // An exception, such as a position outside items, is only printed, and the steps after
            // it in this bind are skipped.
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

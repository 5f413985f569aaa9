/*
 * Binds one slider item per page. Each bind shows the spinner, starts a Glide load of the item's
 * image into the page's ImageView, and sets the item's title as its content description. A tap
 * anywhere on a page goes through its holder to the adapter's current onItemClickListener,
 * together with the page position.
 */
package app.earn.taskbuudy.BUD_Utils.BUD_RecyclerviewPager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeSliderItem;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * One full-width page per slider item, showing its image. The click listener is read at click
 * time, so a listener set after the pages are bound still receives the clicks.
 */
public class BUD_PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its size on each call, so later changes show only
     * after a notify call.
     */
    public final List<BUD_HomeSliderItem> items;
    public final Context context;
    /**
     * May stay null; taps then do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final ProgressBar progressBar;

        public SavedHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImage);
            progressBar = itemView.findViewById(R.id.itemProgress);
            // The whole page is clickable, not just the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (onItemClickListener != null) {
                // getLayoutPosition is the position as last laid out, which matches the page the
                // user tapped.
                onItemClickListener.onItemClick(this.getLayoutPosition());
            }
        }
    }

    public BUD_PagerAdapter(Context context, List<BUD_HomeSliderItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.bud_row_slider_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SavedHolder; it sits
        // outside the try.
        final SavedHolder _holder = (SavedHolder) holder;
        try {
            // Reset on each bind because a recycled page may have hidden it for an earlier image.
            _holder.progressBar.setVisibility(View.VISIBLE);
            // The spinner is hidden only once the image is ready.
            Glide.with(context)
                    .load(items.get(position).getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the spinner keeps showing, and returning false lets Glide
                            // apply its normal error handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            _holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still put the image into the view.
                            return false;
                        }
                    })
                    .into(_holder.imageView);
            _holder.imageView.setContentDescription(items.get(position).getTitle());
        } catch (Exception e) {
            // Glide.with, for example, throws for a destroyed activity context; the page then
            // stays blank with its spinner.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the clicked page's position in the pager's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

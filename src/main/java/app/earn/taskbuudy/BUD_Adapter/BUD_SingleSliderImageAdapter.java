/*
 * Shows one image per item in a RecyclerView. onCreateViewHolder inflates a row and fixes its
 * height by isGrid, and onBindViewHolder sets the item's title as the image's content description.
 * It then starts a Glide load that hides the row's spinner when the image arrives. The items list
 * and click listener are the caller's own objects, kept by reference, so getItemCount follows the
 * list's current size and later changes show once the caller notifies the adapter. A tap on a row
 * goes through SavedHolder.onClick to the ClickListener with that row's position.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
 * One image per item of a home or reward section. In a list (isGrid false) each image is a full
 * width banner; in a grid it is a shorter tile.
 */
public class BUD_SingleSliderImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FragmentActivity context;
    public final List<BUD_HomeDataItem> items;
    public final boolean isGrid;
    public final ClickListener clickListener;

    /**
     * Looks up the row's views once at creation and registers itself as the row's click handler,
     * so rebinding a recycled row needs no new listener.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final ProgressBar progressBar;

        public SavedHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImage);
            progressBar = itemView.findViewById(R.id.itemProgress);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getLayoutPosition is the row's position in the last layout pass; it is
            // RecyclerView.NO_POSITION (-1) when the row is not laid out, and the listener
            // receives that value unchanged.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    public BUD_SingleSliderImageAdapter(FragmentActivity context, List<BUD_HomeDataItem> items, boolean isGrid, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.isGrid = isGrid;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bud_row_single_slider_image, parent, false);
        // The height can be set here because inflate with the parent and attachToRoot false gives
        // the view layout params generated by the parent; getDimensionPixelSize turns the
        // dimension into whole pixels for the screen's density.
        view.getLayoutParams().height = context.getResources().getDimensionPixelSize(isGrid ? R.dimen.dp150 : R.dimen.dp200);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SavedHolder _holder = (SavedHolder) holder;
        try {
            _holder.progressBar.setVisibility(View.VISIBLE);
            _holder.imageView.setContentDescription(items.get(position).getTitle());
            // The spinner is hidden only once the image is ready.
            Glide.with(context)
                    .load(items.get(position).getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            _holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(_holder.imageView);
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

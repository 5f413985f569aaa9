/*
 * Binds a list of social media giveaway rows. Each row has a title, an optional label that may
 * blink, and an icon drawn by Lottie when its URL contains ".json" or by Glide otherwise. A tap
 * anywhere on a row reports its layout position to the ClickListener.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_IconListItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class BUD_GiveawaySocialMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<BUD_IconListItem> items;
    public final ClickListener clickListener;
    /**
     * Used as Glide's request owner and to read dimensions; row layouts are inflated with the
     * parent's context instead.
     */
    public final Activity context;

    public BUD_GiveawaySocialMediaAdapter(FragmentActivity context, List<BUD_IconListItem> giveaway, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
        this.items = giveaway;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bud_row_giveaway_social_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Shown at the start of every bind and hidden when an image path completes. With an
        // empty icon it is hidden at once, with the previous item's icon and animation.
        viewHolder.loadingBar.setVisibility(View.VISIBLE);

        if (!BUD_CommonMethod.isEmptyOrNull(items.get(position).getIcon())) {
            // On the Lottie path the loading bar is hidden right after the load starts. Only Glide
            // loads keep it up until onResourceReady.
            if (items.get(position).getIcon().contains(".json")) {
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.animationView.setVisibility(View.VISIBLE);
                BUD_CommonMethod.loadLottieUrl(viewHolder.animationView, items.get(position).getIcon());
                viewHolder.animationView.setRepeatCount(LottieDrawable.INFINITE);
                viewHolder.loadingBar.setVisibility(View.GONE);
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.animationView.setVisibility(View.GONE);
                // The 40dp override makes Glide decode the icon at that size in device pixels.
                // Only onResourceReady hides the bar; a failed load leaves it as this bind set it.
                Glide.with(context).load(items.get(position).getIcon()).override(context.getResources().getDimensionPixelSize(R.dimen._40dp), context.getResources().getDimensionPixelSize(R.dimen._40dp)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.loadingBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder.iconView);
            }
        } else {
            viewHolder.loadingBar.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.animationView.setVisibility(View.GONE);
        }

        String title = items.get(position).getTitle();
        viewHolder.titleText.setText(title);

        // A null or empty label hides the label view. The blink below is decided separately from
        // this.
        if (items.get(position).getLabel() != null && items.get(position).getLabel().length() > 0) {
            viewHolder.labelText.setVisibility(View.VISIBLE);
            viewHolder.labelText.setText(items.get(position).getLabel());
        } else {
            viewHolder.labelText.setVisibility(View.GONE);
        }

        // The blink depends only on isBlink being exactly "1", not on whether the label is shown.
        if (items.get(position).getIsBlink() != null && items.get(position).getIsBlink().equals("1")) {
            // Alpha rises from 0.3 to 1.0 over 500 ms after a 20 ms start offset. REVERSE mode
            // then fades it back over the next 500 ms, repeating without end.
            Animation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            viewHolder.labelText.startAnimation(anim);
        } else {
            // Holders are recycled, so clearing stops a blink started for an item bound earlier to
            // this holder.
            viewHolder.labelText.clearAnimation();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final LottieAnimationView animationView;
        public final ImageView iconView;
        public final TextView titleText;

        public final TextView labelText;
        public final ProgressBar loadingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            animationView = itemView.findViewById(R.id.animationView);
            iconView = itemView.findViewById(R.id.iconView);
            loadingBar = itemView.findViewById(R.id.loadingBar);
            titleText = itemView.findViewById(R.id.txtTitle);
            labelText = itemView.findViewById(R.id.lblNew);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position can differ from the adapter position while an update is still
            // pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}

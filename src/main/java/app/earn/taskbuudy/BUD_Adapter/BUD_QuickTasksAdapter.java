/*
 * Shows home quick tasks or reward tasks from a list of BUD_HomeDataItem. The type string given at
 * construction, "home" or "Reward", picks the holder and layout that onCreateViewHolder builds and
 * the branch that onBindViewHolder runs. Both branches load the icon as a Lottie animation for
 * .json URLs or as an 80sdp Glide image otherwise. They set the title, hide the points box when
 * the points are exactly "0", and tint a bg_view background with the item's button colour. Each
 * holder passes a tap on its row to the ClickListener with the row's layout position. All rows of
 * one adapter use the same holder, since the viewType argument is not read.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class BUD_QuickTasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions reported to the ClickListener index into this list in the same order.
     */
    public final List<BUD_HomeDataItem> items;
    public final Context context;
    /**
     * Chooses both the holder that is created and the bind branch; "home" and "Reward" are the two
     * values handled.
     */
    public final String type;
    /**
     * Both holders call it directly on every tap, with no null check before the call.
     */
    public final BUD_QuickTasksAdapter.ClickListener clickListener;

    /**
     * Holder for "home" rows; it registers itself as click listener on the whole row.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final LinearLayout container;
        public final TextView pointsView;

        public final TextView titleView;
        public final ImageView iconView;
        public final ProgressBar progressBar;
        public final LottieAnimationView animationView;
        public final RelativeLayout iconContainer;
        public SavedHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.quick_task_container);
            pointsView = itemView.findViewById(R.id.quick_task_points);

            titleView = itemView.findViewById(R.id.quick_task_profile_title);
            LinearLayout iconLayout = itemView.findViewById(R.id.quick_layout);
            TextView btnTextView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.wallet_icon);
            progressBar = itemView.findViewById(R.id.progressBar);
            animationView = itemView.findViewById(R.id.animationView);
            iconContainer = itemView.findViewById(R.id.icon_container);
            itemView.setOnClickListener(this);

        }

        @Override
        public final void onClick(View view) {
            // getLayoutPosition gives the row's position as currently laid out, which the caller
            // uses to look up the tapped item.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }


    public class RewardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These initializers run right after super(itemView) in the constructor, so the inherited
         * itemView is already set when they call findViewById.
         */
        public final ImageView colorIconView = itemView.findViewById(R.id.color_icon);

        public final LinearLayout container = itemView.findViewById(R.id.quick_task_container);
        public final TextView pointsView = itemView.findViewById(R.id.quick_task_points);

        public final TextView titleView = itemView.findViewById(R.id.quick_task_profile_title);
        /**
         * Filled from the view with id title and shows the item's description.
         */
        public final TextView descriptionView;
        public final ImageView iconView;
        public final ProgressBar progressBar;
        public final LottieAnimationView animationView;
        public final RelativeLayout iconContainer;
        public RewardHolder(View itemView) {
            super(itemView);
            LinearLayout iconLayout = itemView.findViewById(R.id.quick_layout);

            descriptionView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.wallet_icon);
            progressBar = itemView.findViewById(R.id.progressBar);
            animationView = itemView.findViewById(R.id.animationView);
            iconContainer = itemView.findViewById(R.id.icon_container);
            itemView.setOnClickListener(this);

        }

        @Override
        public final void onClick(View view) {
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }




    /**
     * The activity is kept as the Context for Glide, resources and drawables; the list is stored
     * as passed, not copied.
     */
    public BUD_QuickTasksAdapter(List items, String type, FragmentActivity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.clickListener =clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // "home" rows use quick_task_adapter_layout inside SavedHolder.
        if (type == "home") {

            return new SavedHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quick_task_adapter_layout, parent, false));

        } else if (type == "Reward") {
            // "Reward" rows use reward_task_adapter_layout inside RewardHolder.
            return new RewardHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reward_task_adapter_layout, parent, false));


        }

        return null;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        Context context = this.context;

        if (type == "home") {
            // The cast matches the holder onCreateViewHolder builds for "home".
            final SavedHolder _holder = (SavedHolder) holder;


            try {

                if (((BUD_HomeDataItem) items.get(listPosition)).getIcon() != null) {
                    // The icon area shows only when an icon URL exists; a null URL hides it so the
                    // row has no empty icon gap.
                    _holder.iconContainer.setVisibility(View.VISIBLE);
                    // .json icons are Lottie animations
                    if (((BUD_HomeDataItem) items.get(listPosition)).getIcon().contains(".json")) {
                        _holder.iconView.setVisibility(View.GONE);
                        _holder.animationView.setVisibility(View.VISIBLE);
                        BUD_CommonMethod.loadLottieUrl(_holder.animationView, ((BUD_HomeDataItem) items.get(listPosition)).getIcon());
                        _holder.animationView.setRepeatCount(ValueAnimator.INFINITE);
                        // The Lottie path has no Glide callback, so the progress bar is hidden at
                        // once.
                        _holder.progressBar.setVisibility(View.GONE);
                    } else {

                        _holder.iconView.setVisibility(View.VISIBLE);
                        _holder.animationView.setVisibility(View.GONE);

                        // Glide decodes the image at a fixed 80sdp by 80sdp. The progress bar
                        // hides only when a drawable arrives, and both callbacks return false so
                        // Glide still sets the image or applies its own failure handling.
                        Glide.with(context)
                                .load(((BUD_HomeDataItem) items.get(listPosition)).getIcon())
                                .override(this.context.getResources().getDimensionPixelSize(R.dimen._80sdp), this.context.getResources().getDimensionPixelSize(R.dimen._80sdp))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }


                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                        _holder.progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(_holder.iconView);

                    }
                } else {
                    _holder.iconContainer.setVisibility(View.GONE);
                }


                if (((BUD_HomeDataItem) items.get(listPosition)).getTitle() != null) {
                    String listTitle = ((BUD_HomeDataItem) items.get(listPosition)).getTitle();
                    _holder.titleView.setText(listTitle);
                }
                // matches("0") is a full-string regex match: "0" hides the points box, but "00" or
                // "0.0" keep it visible; null points keep it visible with its text unchanged.
                if (((BUD_HomeDataItem) items.get(listPosition)).getPoints() != null && ((BUD_HomeDataItem) items.get(listPosition)).getPoints().matches("0")) {
                    _holder.container.setVisibility(View.GONE);

                } else {
                    _holder.container.setVisibility(View.VISIBLE);
                    if (((BUD_HomeDataItem) items.get(listPosition)).getPoints() != null) {
                        String points = ((BUD_HomeDataItem) items.get(listPosition)).getPoints();
                        // Example: points "50" shows "50 Points".
                        _holder.pointsView.setText(points + " Points");
                    }
                }

                // SRC_IN keeps bg_view's shape and replaces its colour with btnColor. This step
                // runs last, so a null or unparsable colour throws into the catch after the rest
                // of the row is bound.
                Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_view);
                buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BUD_HomeDataItem) items.get(listPosition)).getBtnColor()), PorterDuff.Mode.SRC_IN));
                _holder.container.setBackground(buttonDrawable);






            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (type == "Reward") {
            // The cast matches the holder onCreateViewHolder builds for "Reward".
            final RewardHolder _holder = (RewardHolder) holder;


            try {

                if (((BUD_HomeDataItem) items.get(listPosition)).getIcon() != null) {
                    _holder.iconContainer.setVisibility(View.VISIBLE);
                    if (((BUD_HomeDataItem) items.get(listPosition)).getIcon().contains(".json")) {
                        _holder.iconView.setVisibility(View.GONE);
                        _holder.animationView.setVisibility(View.VISIBLE);
                        BUD_CommonMethod.loadLottieUrl(_holder.animationView, ((BUD_HomeDataItem) items.get(listPosition)).getIcon());
                        _holder.animationView.setRepeatCount(ValueAnimator.INFINITE);
                        _holder.progressBar.setVisibility(View.GONE);
                    } else {

                        _holder.iconView.setVisibility(View.VISIBLE);
                        _holder.animationView.setVisibility(View.GONE);

                        // Same fixed 80sdp decode and progress bar handling as the "home" branch.
                        Glide.with(context)
                                .load(((BUD_HomeDataItem) items.get(listPosition)).getIcon())
                                .override(this.context.getResources().getDimensionPixelSize(R.dimen._80sdp), this.context.getResources().getDimensionPixelSize(R.dimen._80sdp))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }


                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                        _holder.progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(_holder.iconView);

                    }
                } else {
                    _holder.iconContainer.setVisibility(View.GONE);
                }


                if (((BUD_HomeDataItem) items.get(listPosition)).getTitle() != null) {
                    String listTitle = ((BUD_HomeDataItem) items.get(listPosition)).getTitle();
                    _holder.titleView.setText(listTitle);
                }
                if (((BUD_HomeDataItem) items.get(listPosition)).getDescription() != null) {
                    String description = ((BUD_HomeDataItem) items.get(listPosition)).getDescription();
                    _holder.descriptionView.setText(description);
                }
                if (((BUD_HomeDataItem) items.get(listPosition)).getPoints() != null && ((BUD_HomeDataItem) items.get(listPosition)).getPoints().matches("0")) {
                    _holder.container.setVisibility(View.GONE);

                } else {
                    _holder.container.setVisibility(View.VISIBLE);
                    if (((BUD_HomeDataItem) items.get(listPosition)).getPoints() != null) {
                        String points = ((BUD_HomeDataItem) items.get(listPosition)).getPoints();
                        // Example: points "50" shows "Get 50 Points".
                        _holder.pointsView.setText("Get " + points + " Points");
                    }
                }

                Log.e("#btncoors", ((BUD_HomeDataItem) items.get(listPosition)).getBtnColor());

                // With a null btnColor no colouring happens, so a recycled row keeps its earlier
                // tint and text colour.
                if (((BUD_HomeDataItem) items.get(listPosition)).getBtnColor() != null) {
                    Log.e("#btncoor", ((BUD_HomeDataItem) items.get(listPosition)).getBtnColor());
                    // The background gets a see-through btnColor, while the points text and
                    // colorIconView get it at full strength. For example "#1E88E5" becomes
                    // "#4D1E88E5", alpha 0x4D = 77 of 255, about 30%. An eight-digit colour would
                    // become ten digits and parseColor throws into the catch.
                    Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_view);
                    // "#4D" prefix gives the background a translucent alpha
                    buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BUD_HomeDataItem) items.get(listPosition)).getBtnColor().replace("#", "#4D")), PorterDuff.Mode.SRC_IN));


                    _holder.container.setBackground(buttonDrawable);
                    _holder.pointsView.setTextColor(Color.parseColor(((BUD_HomeDataItem) items.get(listPosition)).getBtnColor()));
                    _holder.colorIconView.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BUD_HomeDataItem) items.get(listPosition)).getBtnColor()), PorterDuff.Mode.SRC_IN));

                }






            } catch (Exception e) {
                // A failure is printed and swallowed, leaving the rest of the row as it was.
                e.printStackTrace();
            }
        }


    }

    @Override
    public final int getItemCount() {
        // The count follows the shared items list as it stands.
        return items.size();
    }


    /**
     * Implemented by the screen that owns the list; it receives the tapped row's layout position.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }


}

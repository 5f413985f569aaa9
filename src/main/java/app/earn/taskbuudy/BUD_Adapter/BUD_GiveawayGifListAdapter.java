/*
 * Binds giveaway rows that each show a title, description, coupon code, an optional action button
 * and an image that is either a Lottie animation or a bitmap loaded by Glide. The image source
 * prefers the item's JSON image field over its icon. Whether the URL contains ".json" picks the
 * player. Three kinds of tap leave the row through one ClickListener: the whole row, the copy icon
 * and the action button, and the last two carry the row position.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataItem;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;
import app.earn.taskbuudy.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.List;

public class BUD_GiveawayGifListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference to the caller's list, so changes to that list show once the adapter is
     * notified.
     */
    public final List<BUD_HomeDataItem> items;
    public final ClickListener clickListener;
    public final Context context;

    public BUD_GiveawayGifListAdapter(FragmentActivity context, List<BUD_HomeDataItem> giveaway, ClickListener clickListener) {

        BaseRequestOptions<RequestOptions> options;
        int radius = context.getResources().getDimensionPixelSize(R.dimen._10dp);
        options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));

        this.items = giveaway;
        this.context = context;
        this.clickListener = clickListener;

        BUD_MainResponseModel commonResponse = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bud_row_giveaway_gift, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            // A null or empty button name hides the button, so onSecondButtonClick can only come
            // from rows whose item has a button name.
            if (!BUD_CommonMethod.isEmptyOrNull(items.get(position).getBtnName())) {
                savedHolder.actionButton.setVisibility(View.VISIBLE);
                savedHolder.actionButton.setText(items.get(position).getBtnName());
            } else {
                savedHolder.actionButton.setVisibility(View.GONE);
            }

            // The JSON image field wins over the icon. With both empty, imageUrl stays null and
            // the image views keep the visibility from the holder's previous bind.
            String imageUrl = null;
            if (!BUD_CommonMethod.isEmptyOrNull(items.get(position).getJsonImage())) {
                imageUrl = items.get(position).getJsonImage();
            } else if (!BUD_CommonMethod.isEmptyOrNull(items.get(position).getIcon())) {
                imageUrl = items.get(position).getIcon();
            }
            if (imageUrl != null) {
                // Any URL containing ".json" anywhere, not only at the end, goes to the Lottie
                // player. Its loading bar is hidden at once, since no Glide listener runs on this
                // path.
                if (imageUrl.contains(".json")) {
                    savedHolder.iconView.setVisibility(View.GONE);
                    savedHolder.animationView.setVisibility(View.VISIBLE);
                    BUD_CommonMethod.loadLottieUrl(savedHolder.animationView, imageUrl);
                    savedHolder.animationView.setRepeatCount(LottieDrawable.INFINITE);
                    savedHolder.loadingBar.setVisibility(View.GONE);
                } else {
                    savedHolder.iconView.setVisibility(View.VISIBLE);
                    savedHolder.animationView.setVisibility(View.GONE);
                    // Glide decodes the bitmap at 60dp by 60dp, converted to this device's pixels.
                    // The listener hides the loading bar only when a drawable arrives. Returning
                    // false from both callbacks lets Glide go on to deliver the result, or its
                    // failure handling, to iconView.
                    Glide.with(context).load(imageUrl).override(context.getResources().getDimensionPixelSize(R.dimen._60dp), context.getResources().getDimensionPixelSize(R.dimen._60dp)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            savedHolder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(savedHolder.iconView);
                }
            }
            // These lines sit inside the same try. An exception from the image code skips them,
            // and the row keeps the texts of its earlier bind.
            savedHolder.couponText.setText(items.get(position).getCouponCode());
            savedHolder.titleText.setText(items.get(position).getTitle());
            savedHolder.descriptionText.setText(items.get(position).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The row tap carries no position. onFirstButtonClick is fired by the copy icon and
     * onSecondButtonClick by the action button, both with a position.
     */
    public interface ClickListener {
        void onActionClick();

        void onFirstButtonClick(int position);

        void onSecondButtonClick(int position);
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView actionButton;
        public final TextView couponText;
        public final LottieAnimationView animationView;
        public final TextView titleText;
        public final ImageView iconView;
        public final TextView descriptionText;

        public final ProgressBar loadingBar;

        public SavedHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.btnAction);
            couponText = itemView.findViewById(R.id.txtCoupon);
            FrameLayout lottieLayout = itemView.findViewById(R.id.layLottieAnim);
            animationView = itemView.findViewById(R.id.animationView);
            titleText = itemView.findViewById(R.id.txtGiftTitle);
            ImageView copyIcon = itemView.findViewById(R.id.imgCopy);
            descriptionText = itemView.findViewById(R.id.txtDescription);
            iconView = itemView.findViewById(R.id.iconView);
            loadingBar = itemView.findViewById(R.id.loadingBar);

            itemView.setOnClickListener(this);
            copyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row's item
                    // was removed or the data changed before a new layout ran, so the listener can
                    // receive -1.
                    clickListener.onFirstButtonClick(getAdapterPosition());
                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onSecondButtonClick(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Taps anywhere on the row outside the copy icon and action button land here, because
            // those two views handle their own clicks.
            clickListener.onActionClick();
        }
    }
}

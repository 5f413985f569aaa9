/*
 * Binds each BUD_WalletListItem of a points history list into a row of bud_wallet_layout. The
 * listType code given at construction decides which fields fill the icon, the title and the settle
 * area. onCreateViewHolder inflates one layout for every row, and SavedHolder keeps its views.
 * onBindViewHolder reads the item at the position and loads its icon as a Lottie animation or a
 * Glide image. It then colours the icon frame green for type "1" and red otherwise, and fills the
 * date and the signed points with a singular or plural label. All binding steps sit in one try
 * block, so a bad item stops binding at the failing step and only logs the stack trace.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WalletListItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BUD_PointHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * A raw List, so every read casts to BUD_WalletListItem; an element of another type throws
     * ClassCastException, which the catch in onBindViewHolder absorbs.
     */
    public final List items;
    /**
     * "11" takes the icon and name from the campaign fields and hides the settle row, "19" also
     * hides the settle row, and any other value uses image, title and settle amount.
     */
    public final String listType;

    /**
     * Looks up the row's views once per inflated layout, so binding a recycled row needs no
     * further findViewById calls.
     */
    public class SavedHolder extends RecyclerView.ViewHolder  {
        public final ImageView imageView;
        public final TextView titleView,pointsView,pointsLabel,settleAmountView,dateView;
        public final ProgressBar progressBar;
        public final LinearLayout settleLayout;
        public final LinearLayout iconLayout;
        public final LinearLayout footerLayout;
        public final LottieAnimationView animationView;

        public SavedHolder(View itemView) {
            super(itemView);

            imageView= itemView.findViewById(R.id.wallet_icon);
            titleView= itemView.findViewById(R.id.wallet_title);
            animationView= itemView.findViewById(R.id.animation_view);
            pointsView= itemView.findViewById(R.id.wallet_point);
            pointsLabel= itemView.findViewById(R.id.wallet_point_text);
            settleAmountView= itemView.findViewById(R.id.wallet_settle_amount);
            dateView= itemView.findViewById(R.id.wallet_date);
             progressBar= itemView.findViewById(R.id.progressBar);
             settleLayout= itemView.findViewById(R.id.llSettleamount);
            iconLayout= itemView.findViewById(R.id.icon_layout);
            footerLayout= itemView.findViewById(R.id.footer_layout);
            TextView walletProfileTitle= itemView.findViewById(R.id.wallet_profile_title);
            TextView walletSettletitle= itemView.findViewById(R.id.wallet_settle_title);

        }


    }





    /**
     * Keeps the passed list itself, not a copy, so later changes the caller makes to it show up
     * once the adapter is notified.
     */
    public BUD_PointHistoryAdapter(ArrayList items, Context context,String listType) {
        RequestOptions options = new RequestOptions();
        this.items = items;
        this.context = context;
        this.listType = listType;

         BUD_MainResponseModel
                 mainResponseModel = BUD_SharePreference.getInstance().getObject("HomeData", new Gson(), BUD_MainResponseModel.class);



        options= options.transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen._4sdp)));
    }





    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every row uses this
        // layout whatever viewType is.
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.bud_wallet_layout, parent, false);

        return new SavedHolder(convertView);
    }





    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {

        // The cast holds because onCreateViewHolder only ever returns SavedHolder.
        final SavedHolder _holder = (SavedHolder) holder;

        try {

            // list type "11" takes the icon and title from the campaign fields
            String iconUrl="";
            if (listType.equals("11")){
                iconUrl=((BUD_WalletListItem) items.get(listPosition)).getIcone();
            }
           else {
                iconUrl=((BUD_WalletListItem) items.get(listPosition)).getImage();
            }



            // A null URL skips the icon step, so both icon views keep the visibility the recycled
            // row last had.
            if (iconUrl != null) {

                // .json icons are Lottie animations
                if (iconUrl.contains(".json")){
                    _holder.imageView.setVisibility(View.GONE);
                    _holder.animationView.setVisibility(View.VISIBLE);
                    BUD_CommonMethod.loadLottieUrl(_holder.animationView,iconUrl);
                    _holder.animationView.setRepeatCount(ValueAnimator.INFINITE);
                    // The Lottie path has no Glide callback, so the progress bar is hidden here at
                    // once.
                    _holder.progressBar.setVisibility(View.GONE);

                }
                else {
                    _holder.imageView.setVisibility(View.VISIBLE);
                    _holder.animationView.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(iconUrl)

                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    // Returning false leaves the failure to Glide's own handling,
                                    // and the progress bar stays visible.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    _holder.progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide still place the drawable into
                                    // imageView after the progress bar is hidden.
                                    return false;
                                }
                            })

                            .into(_holder.imageView);

                }
            }



            // The campaign name wins only for list "11" when it is non-null; otherwise the title
            // is used, e.g. list "11" with a null campaign name shows the title. When both are
            // null the title text is left unchanged.
            String titleText = "";
            if(listType.equals("11")&&((BUD_WalletListItem) items.get(listPosition)).getCampaignName() != null){
                titleText = ((BUD_WalletListItem) items.get(listPosition)).getCampaignName();

                _holder.titleView.setText(titleText);
            }else if(((BUD_WalletListItem) items.get(listPosition)).getTitle() != null){
                titleText = ((BUD_WalletListItem) items.get(listPosition)).getTitle();

                _holder.titleView.setText(titleText);
            }



            // Example: list "5" with settle amount "10" shows the row with "10"; list "19" or "11"
            // hides it even when an amount exists, as does a null amount.
            if (!listType.equals("19")&&!listType.equals("11")&&((BUD_WalletListItem) items.get(listPosition)).getSettleAmount() != null){
                _holder.settleAmountView.setText(     ((BUD_WalletListItem) items.get(listPosition)).getSettleAmount());
                _holder.settleLayout.setVisibility(View.VISIBLE);
            }
            else {
                _holder.settleLayout.setVisibility(View.GONE);
            }

            if (listType.equals("19")){
                _holder.footerLayout.setVisibility(View.GONE);
            }else {
                _holder.footerLayout.setVisibility(View.GONE);
            }

            // matches("1") is a full-string regex match, so only exactly "1" gets the green frame;
            // "01" or "2" get red, and a null type leaves the background as it was.
            if (((BUD_WalletListItem) items.get(listPosition)).getType()!= null) {

                if (((BUD_WalletListItem) items.get(listPosition)).getType().matches("1")) {

                    _holder.iconLayout.setBackground(this.context.getResources().getDrawable(R.drawable.green_round_with_stroke));
                } else {
                    _holder.iconLayout.setBackground(this.context.getResources().getDrawable(R.drawable.red_round_with_stroke));
                }
            }

            if (((BUD_WalletListItem) items.get(listPosition)).getEntryDate() != null) {

                _holder.dateView.setText(BUD_CommonMethod.formatDateTime(((BUD_WalletListItem) items.get(listPosition)).getEntryDate()));

            }


            // Points come from the first non-null of scratch-card points, winning points and plain
            // points; the others are ignored, and when all are null the row shows "0" with
            // "Point".
            String pointText="";
            if (((BUD_WalletListItem) items.get(listPosition)).getScratchCardPoints() != null){
                pointText="Point";



                _holder.pointsView.setText("+"+((BUD_WalletListItem) items.get(listPosition)).getScratchCardPoints());

                // The label is plural only above 1: "5" or "2.5" give "Points", while "1", "0" or
                // "-3" give "Point". A non-number throws after the value is set but before the
                // label is.
                if (Double.parseDouble(((BUD_WalletListItem) items.get(listPosition)).getScratchCardPoints())>1){
                    pointText="Points";
                }
                _holder.pointsLabel.setText(pointText);




            }else if (((BUD_WalletListItem) items.get(listPosition)).getWinningPoints() != null){

                pointText="Point";



                // Winning points, like scratch-card points, always get a "+" prefix.
                _holder.pointsView.setText("+"+((BUD_WalletListItem) items.get(listPosition)).getWinningPoints());

                // Same plural rule as the scratch-card branch: plural only above 1.
                if (Double.parseDouble(((BUD_WalletListItem) items.get(listPosition)).getWinningPoints())>1){
                    pointText="Points";
                }
                _holder.pointsLabel.setText(pointText);




            }else if (((BUD_WalletListItem) items.get(listPosition)).getPoints() != null) {
                pointText="Point";



                // Plain points take their sign from type: "1" or a null type gives "+", any other
                // type gives "-", e.g. points "20" with type "2" shows "-20".
                if (((BUD_WalletListItem) items.get(listPosition)).getType()!= null) {
                    if (((BUD_WalletListItem) items.get(listPosition)).getType().matches("1")) {

                        _holder.pointsView.setText("+"+((BUD_WalletListItem) items.get(listPosition)).getPoints());


                    } else {
                        _holder.pointsView.setText("-"+((BUD_WalletListItem) items.get(listPosition)).getPoints());

                    }
                }else {
                    _holder.pointsView.setText("+"+((BUD_WalletListItem) items.get(listPosition)).getPoints());
                }




                // The plural is judged on the unsigned value, so a debit of "20" still reads
                // "Points".
                if (Double.parseDouble(((BUD_WalletListItem) items.get(listPosition)).getPoints())>1){
                    pointText="Points";
                }
                _holder.pointsLabel.setText(pointText);



            }else {
                pointText="Point";
                _holder.pointsView.setText("0");
                _holder.pointsLabel.setText(pointText);
            }


        } catch (Exception e) {
            // A failure is printed and swallowed, so views after the failing step keep the values
            // from the row's earlier use.
            e.printStackTrace();
        }


    }

    @Override
    public final int getItemCount() {
        // The count follows the shared items list, so it changes whenever the caller changes that
        // list.
        return items.size();
    }



}

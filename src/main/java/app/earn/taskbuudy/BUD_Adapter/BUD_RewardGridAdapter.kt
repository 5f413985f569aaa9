/*
 * Binds a list of BUD_HomeDataListItem entries into one card layout per row, each showing either a
 * full-size picture or animation, or an icon with texts, colours, an optional tag and a button.
 * onCreateViewHolder inflates the single layout and SavedHolder caches its views, and
 * onBindViewHolder fills them each time a holder is reused for a position. Taps on a row go to
 * ClickListener with the holder's layout position, while taps on the button build a Balloon
 * tooltip on the spot. The activity, the shared tag animation, the typeface and the last built
 * balloon are held on the adapter and shared by every row.
 */
package app.earn.taskbuudy.BUD_Adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.earn.taskbuudy.R
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataListItem
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

/**
 * Only one view type exists, so every holder the RecyclerView hands back is a SavedHolder built by
 * onCreateViewHolder.
 */
class BUD_RewardGridAdapter(
    activity: FragmentActivity?, animation: AlphaAnimation?,
    val items: List<BUD_HomeDataListItem>, val clickListener: ClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as nullable, and binding stops early when it is null, since Glide, resources and the
     * tooltip all need it.
     */
    val activity: Activity? = activity
    /**
     * One instance serves every row, so starting it on one tag restarts the same animation object
     * used by the others.
     */
    val animation: Animation? = animation
    /**
     * getFont returns null when the font cannot be loaded or no activity was given, hence the
     * nullable type.
     */
    val typeface: Typeface? = activity?.let { ResourcesCompat.getFont(it, R.font.lato_font) }
    /**
     * Holds the tooltip from the most recent button tap; the tooltip's own click handler reads
     * this field when tapped rather than a local copy.
     */
    var balloon: Balloon? = null

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; passing the parent still
     * lets the layout's params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SavedHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bud_custom_home_reward_design, parent, false)
        )
    }

    /**
     * View holder for the grid item layout.
     * This holder initializes UI components and passes view click events to the listener.
     */
    inner class SavedHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val loadingBar: ProgressBar = view.findViewById(R.id.bud_menu_loading)
        val icon: ImageView = view.findViewById(R.id.bud_menu_icon)
        val lottieIcon: LottieAnimationView = view.findViewById(R.id.bud_menu_lottie)
        val backgroundLayout: LinearLayout = view.findViewById(R.id.bud_menu_bg)
        val title: TextView = view.findViewById(R.id.bud_menu_title)
        val subTitle: TextView = view.findViewById(R.id.bud_menu_subtitle)
        val note: TextView = view.findViewById(R.id.bud_menu_howto_text)
        val claimButton: LinearLayout = view.findViewById(R.id.bud_menu_howto_btn)
        val label: TextView = view.findViewById(R.id.bud_menu_howto_tag)
        val iconCard: CardView = view.findViewById(R.id.bud_menu_iconcard)
        val iconBgLayout: LinearLayout = view.findViewById(R.id.bud_menu_iconbg)
        val iconBgContainer: RelativeLayout = view.findViewById(R.id.bud_menu_iconbgcontainer)
        val fullImage: ImageView = view.findViewById(R.id.bud_menu_fullimage)
        val fullLottie: LottieAnimationView = view.findViewById(R.id.bud_menu_fulllottie)
        val fullProgress: ProgressBar = view.findViewById(R.id.bud_menu_fullloading)
        val loadingLayout: RelativeLayout = view.findViewById(R.id.bud_menu_loadbg)

        /**
         * The whole row is the click target; a tap on the button is consumed by the button's own
         * listener, so it does not reach this one.
         */
        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // layoutPosition is the position from the last layout pass, which can differ from the
            // adapter position while item changes are pending.
            clickListener.onItemClick(layoutPosition, view)
        }
    }

    /**
     * Interface to handle item click events.
     * Implementing classes will define what happens when an item is clicked.
     */
    interface ClickListener {
        /**
         * position comes from layoutPosition and v is the row's root view, not the inner child
         * that was touched.
         */
        fun onItemClick(position: Int, v: View?)
    }

    /**
     * Binds data from the `items` list to the UI components of each grid item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception not caught by an inner try ends the bind here, leaving the remaining views
        // as the recycled holder last had them.
        try {
            // The cast cannot fail, because onCreateViewHolder only creates SavedHolder.
            val viewHolder = holder as SavedHolder
            // Without an activity nothing can be loaded or styled, so the row stays as inflated.
            val activity = this.activity ?: return

            // Display the full-size image if it exists
            if (!BUD_CommonMethod.isEmptyOrNull(items[position].fullImage)) {
                // Full-image rows hide the icon card and show the full-size container instead.
                viewHolder.loadingLayout.visibility = View.VISIBLE
                viewHolder.iconCard.visibility = View.GONE

                // Uses contains, unlike the icon check which uses endsWith, so a URL such as
                // "a.json?v=2" counts as an animation here but would not for the icon.
                if (items[position].fullImage.contains(".json")) {
                    viewHolder.fullImage.visibility = View.GONE
                    viewHolder.fullLottie.visibility = View.VISIBLE
                    BUD_CommonMethod.loadLottieUrl(
                        viewHolder.fullLottie, items[position].fullImage
                    )
                    viewHolder.fullLottie.repeatCount = LottieDrawable.INFINITE
                    // The spinner is hidden at once for animations, without waiting for the
                    // download to finish.
                    viewHolder.fullProgress.visibility = View.GONE
                } else {
                    viewHolder.fullImage.visibility = View.VISIBLE
                    viewHolder.fullLottie.visibility = View.GONE
                    Glide.with(activity).load(items[position].fullImage)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide run its normal failure handling; the
                                // spinner is not hidden on failure.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                // Returning false afterwards still lets Glide place the drawable
                                // into the ImageView.
                                viewHolder.fullProgress.visibility = View.GONE
                                return false
                            }
                        }).into(viewHolder.fullImage)
                }
                // Full-image rows stop here, so titles, tag, colours and the button are not bound
                // and keep their recycled state.
                return
            }

            // Display the icon if the full image is not available
            viewHolder.loadingLayout.visibility = View.GONE
            // Both visibilities are set again because a recycled holder may last have shown a
            // full-image row.
            viewHolder.iconCard.visibility = View.VISIBLE

            // With an empty icon the icon views are left untouched and may still show the recycled
            // row's picture.
            if (!BUD_CommonMethod.isEmptyOrNull(items[position].icon)) {
                if (items[position].icon.endsWith(".json")) {
                    // INVISIBLE rather than GONE keeps the icon's space so the card size stays the
                    // same.
                    viewHolder.icon.visibility = View.INVISIBLE
                    viewHolder.lottieIcon.visibility = View.VISIBLE
                    BUD_CommonMethod.loadLottieUrl(
                        viewHolder.lottieIcon, items[position].icon
                    )
                    viewHolder.lottieIcon.repeatCount = LottieDrawable.INFINITE
                    viewHolder.loadingBar.visibility = View.GONE
                } else {
                    viewHolder.icon.visibility = View.VISIBLE
                    viewHolder.lottieIcon.visibility = View.INVISIBLE
                    // The bitmap is decoded at a square size, bud_spot_dimen pixels on both sides,
                    // rather than the source size.
                    Glide.with(activity).asBitmap().load(items[position].icon).override(
                            activity.resources.getDimensionPixelSize(R.dimen.bud_spot_dimen),
                            activity.resources.getDimensionPixelSize(R.dimen.bud_spot_dimen)
                        ).listener(object : RequestListener<Bitmap?> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Bitmap?>, isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                viewHolder.loadingBar.visibility = View.GONE
                                return false
                            }
                        }).into(viewHolder.icon)
                }
            }

            // Bind text, styles, and click listeners
            viewHolder.title.text = items[position].title
            viewHolder.subTitle.text = items[position].subTitle
            viewHolder.note.text = items[position].note

            // The tag is shown and animated only when it has text; otherwise it is hidden and its
            // animation is stopped, since holders are reused.
            if (!BUD_CommonMethod.isEmptyOrNull(items[position].label)) {
                viewHolder.label.text = items[position].label
                viewHolder.label.visibility = View.VISIBLE
                animation?.let { viewHolder.label.startAnimation(it) }
            } else {
                viewHolder.label.visibility = View.INVISIBLE
                viewHolder.label.clearAnimation()
            }

            // Color.parseColor throws IllegalArgumentException for an empty or unparseable string.
            // This runs before the emptiness check further down; the card then keeps its colour
            // and the rest of the row is still bound.
            try {
                viewHolder.iconCard.setCardBackgroundColor(Color.parseColor(items[position].iconBGColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Color.parseColor is not guarded here, so a non-empty but unparseable value throws to
            // the outer catch and the button and container colours below are skipped. SRC_IN keeps
            // the drawable's shape and alpha but replaces its colour with the parsed one, for
            // example "#FF8800".
            if (!BUD_CommonMethod.isEmptyOrNull(items[position].bgColor)) {
                val background = ContextCompat.getDrawable(activity, R.drawable.bud_white_square)!!
                background.colorFilter = PorterDuffColorFilter(Color.parseColor(items[position].bgColor), PorterDuff.Mode.SRC_IN)
                viewHolder.iconBgLayout.background = background
            }

            // The button appears only when the flag is exactly "0"; an empty value, "1" or
            // anything else hides it.
            if (BUD_CommonMethod.isEmptyOrNull(items[position].isTodayTaskCompleted) || items[position].isTodayTaskCompleted != "0") {
                viewHolder.claimButton.visibility = View.GONE
            } else {
                viewHolder.claimButton.visibility = View.VISIBLE
                // A new listener is set on every bind, capturing this bind's position and activity
                // for the tooltip text.
                viewHolder.claimButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        try {
                            // Build and show a tooltip (Balloon) for locked items
                            val builder = Balloon.Builder(activity).setArrowSize(10)
                                .setArrowOrientation(ArrowOrientation.TOP)
                                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                                .setArrowPosition(0.5f)
                            builder.setWidth(BalloonSizeSpec.WRAP)
                            builder.setHeight(BalloonSizeSpec.WRAP)
                            builder.setTextSize(15.0f)
                            builder.setPadding(10)
                            // If typeface is null the !! throws, the inner catch prints it, and no
                            // tooltip is shown. With taskCount 5 and title "Spin" the text reads
                            // "Complete 5 Tasks to UNLOCK Spin", with the count and UNLOCK in the
                            // HTML colour.
                            builder.setCornerRadius(4f).setAlpha(0.9f).setTextTypeface(typeface!!)
                                .setText("Complete <font color='#FFCC66'>${items[position].taskCount} Tasks </font>"
                                    + " to <font color='#FFCC66'>UNLOCK</font> ${items[position].title}")
                                .setTextColor(ContextCompat.getColor(activity, R.color.bud_balloon_text))
                                .setTextIsHtml(true).setBackgroundColor(ContextCompat.getColor(activity, R.color.bud_block_color))
                                .setOnBalloonClickListener { balloon!!.dismiss() }
                                .setBalloonAnimation(BalloonAnimation.FADE)

                            // The field is assigned before showing so the tooltip's click handler
                            // can dismiss it through the field.
                            balloon = builder.build()
                            // Shown below the tapped button, centred by the arrow settings, with
                            // no x or y offset.
                            balloon!!.showAlignBottom(view, 0, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }

            // This parse comes before the emptiness check, so an empty or invalid value throws to
            // the outer catch and the container tint below never runs.
            viewHolder.backgroundLayout.setBackgroundColor(Color.parseColor(items[position].iconBGColor))
            if (!BUD_CommonMethod.isEmptyOrNull(items[position].iconBGColor)) {
                val background = ContextCompat.getDrawable(activity, R.drawable.bud_white_square)!!
                // The same colour also tints a fresh bud_white_square drawable for the icon
                // container.
                background.colorFilter = PorterDuffColorFilter(Color.parseColor(items[position].iconBGColor), PorterDuff.Mode.SRC_IN)
                viewHolder.iconBgContainer.background = background
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the total number of items in the data set.
     */
    override fun getItemCount(): Int {
        // The count is read live from items; the adapter keeps the list passed in, not a copy.
        return items.size
    }
}

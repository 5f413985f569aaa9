/*
 * Builds the reward screen: a balance header, a bottom sheet whose collapsed height is set after
 * layout, and a column of sections created from a BUD_RewrdModel, plus a dialog shown at most once
 * a day per dialog id. showRewardData stores the model, clears the container and passes each list
 * entry to addRewardItem, which picks a layout by the entry's type string. A quick-task click
 * records the index, sets quickTaskPending and starts a timer that later sets quickTaskReady.
 * setData then runs from onResume or on unhide, and the flags decide whether it sends a save, a
 * reload or neither. onViewCreated must run before showRewardData or addRewardItem, because it
 * assigns container, balance and blinkAnimation.
 */
package app.earn.taskbuudy.BUD_Fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.earn.taskbuudy.R
import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity
import app.earn.taskbuudy.BUD_Activity.SwitchingClickListener
import app.earn.taskbuudy.BUD_Adapter.BUD_QuickTasksAdapter
import app.earn.taskbuudy.BUD_Adapter.BUD_RewardGridAdapter
import app.earn.taskbuudy.BUD_Adapter.BUD_SingleSliderImageAdapter
import app.earn.taskbuudy.BUD_Async.BUD_GetWalletBalanceAsync
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HomeDataListItem
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_MainResponseModel
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_RewrdModel
import app.earn.taskbuudy.BUD_Async.BUD_RewardScreenAsync
import app.earn.taskbuudy.BUD_Async.BUD_SaveQuickTaskAsync
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.OnBalloonClickListener

class RewardFragment : Fragment() {
    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares the last model
         * passed to showRewardData. Reading it before the first call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var rewardModel: BUD_RewrdModel
    }

    /**
     * Loaded from preferences in onViewCreated. Only its taskBalance is read here, to choose
     * between the two balance-text formats.
     */
    var mainResponse: BUD_MainResponseModel? = null

    /**
     * Assigned in onViewCreated. setData and updatePointsText write to it inside try blocks, so a
     * call made before assignment only prints a stack trace.
     */
    lateinit var balance: TextView
    /**
     * Parent of every section that addRewardItem builds. showRewardData empties it before
     * refilling it, so a repeated call does not stack sections.
     */
    lateinit var container: LinearLayout
    /**
     * One instance, built in onViewCreated, is handed to the grid adapter and started on every
     * label. addRewardItem therefore depends on onViewCreated having run first.
     */
    lateinit var blinkAnimation: AlphaAnimation
    /**
     * Holds the tooltip built by the most recent lock-icon click. Its own click listener dismisses
     * whatever is stored here at that moment.
     */
    lateinit var balloon: Balloon
    /**
     * Assigned by the "Quicktask" branch of addRewardItem. If the list has several such sections,
     * the last one built replaces the earlier ones here and in quickTaskView, so setData and
     * removeQuickTask act only on that last one.
     */
    lateinit var adapter: BUD_QuickTasksAdapter
    lateinit var quickTaskView: View
    var rootView: View? = null

    /**
     * Set to true by a quick-task click. setData reads it and clears it.
     */
    var quickTaskPending = false
    /**
     * Set to true only in the click timer's onFinish. setData clears it.
     */
    var quickTaskReady = false
    /**
     * Index of the last clicked quick task in adapter.items; -1 until a click, and again once
     * setData has handled the return from it or removeQuickTask has taken that task away.
     */
    var position: Int = -1
    /**
     * The delay timer of the last clicked quick task; setData stops it.
     */
    var quickTaskTimer: CountDownTimer? = null
    lateinit var bottomSheetLayout: ConstraintLayout
    /**
     * Obtained from bottomSheetLayout in onViewCreated. Its peek height is configured once the
     * sheet has been measured.
     */
    lateinit var behavior: BottomSheetBehavior<*>


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only once and then reused on later onCreateView calls, so the same
        // tree is returned, along with any sections already added to it. showRewardData looks up
        // its views through rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.actvity_reward_fragmnet, container, false)
        }


        return rootView
    }


    fun setData() {
        try {
            // Both parts must hold for the "points + wallet" format. Example: logged in with a
            // non-null taskBalance gives "<points> + <wallet text>". Logged out, or with a null
            // taskBalance, gives something like "120 Points".
            if (BUD_SharePreference.getInstance().getBoolean("isLogin") && mainResponse!!.taskBalance != null) {
                var points = BUD_SharePreference.getInstance().getPoints()
                var walletText = BUD_CommonMethod.getWalletBalanceText()
                balance.text = points + " + " + walletText
            } else {
                var points = BUD_SharePreference.getInstance().getPoints()
                balance.text = points + " Points"
            }

            // position is -1 except from a quick task click until the next setData call, which
            // clears it with the flags below, so the return from that click sends no request.
            if (!quickTaskPending && !quickTaskReady && position < 0) {
                BUD_RewardScreenAsync(activity)
            }

            // A quick task is saved only when all three hold: a click happened, its delay timer
            // finished, and an index was recorded. For example, with a delay of "30" the timer
            // runs 30000 ms, so coming back after 20 s leaves quickTaskReady false and
            // nothing is saved.
            if (quickTaskPending && quickTaskReady && position >= 0) {
                // Points and id are read from adapter.items at the saved index, while the click
                // listener read the same index from item.data. removeQuickTask resets position to
                // -1, so removing a task between the click and the return leaves nothing to save.
                BUD_SaveQuickTaskAsync(
                    activity,
                    adapter.items[position].points,
                    adapter.items[position].id,
                    "Reward"
                )
            }
            // Both flags are cleared and the clicked task's timer stopped on every call, so one
            // return to the screen counts at most once, and a timer left early cannot finish later
            // and pass the check above for the next click.
            quickTaskTimer?.cancel()
            quickTaskPending = false
            quickTaskReady = false
            position = -1
            if (BUD_SharePreference.getInstance().getBoolean("isLogin"))
                // Runs on every setData call while the user is logged in, whichever branch ran
                // above, and passes "Reward" as the caller tag.
                BUD_GetWalletBalanceAsync(activity, "Reward")
        } catch (e: Exception) {
            // Any exception ends setData at the point where it was thrown, and later steps in the
            // try are skipped. For example, the !! on a null mainResponse while logged in also
            // skips the request calls and the flag reset.
            e.printStackTrace()
        }
    }

    /**
     * Redraws only the balance text from the stored points, as setData does. It starts no
     * request, so the wallet-balance reply can call it.
     */
    fun updatePointsText() {
        try {
            if (BUD_SharePreference.getInstance().getBoolean("isLogin") && mainResponse!!.taskBalance != null) {
                balance.text = BUD_SharePreference.getInstance().getPoints() + " + " + BUD_CommonMethod.getWalletBalanceText()
            } else {
                balance.text = BUD_SharePreference.getInstance().getPoints() + " Points"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors HomeFragment.removeQuickTask: drops the first quick task with this id, redraws the
     * balance, takes the section off the screen once it is empty and clears the clicked position.
     */
    fun removeQuickTask(id: String) {
        // Only the first item with a matching id is removed. The loop breaks straight after
        // removeAt, so the shifting indices are never read again. If no quick-task section was
        // ever built, reading adapter here throws, and nothing in this method catches it.
        for (i in adapter.items.indices) {
            if (adapter.items[i].id == id) {
                adapter.items.removeAt(i)
                adapter.notifyDataSetChanged()
                break
            }
        }

        updatePointsText()

        if (adapter.items.size == 0) {
            // The section is taken out of container, but quickTaskView still refers to it. Later
            // calls while the list is empty call removeView on a view that is no longer attached.
            container.removeView(quickTaskView)
        }

        position = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getObject returns null when nothing is stored, so mainResponse can stay null after this
        // line; setData dereferences it with !! when the user is logged in.
        mainResponse = BUD_SharePreference.getInstance().getObject("HomeData", Gson(), BUD_MainResponseModel::class.java)



        var headTitle = requireView().findViewById<TextView>(R.id.headTitle)
        var lyt_history = requireView().findViewById<LinearLayout>(R.id.lyt_history)


        container = requireView().findViewById<LinearLayout>(R.id.container)
        requireView().findViewById<ImageView>(R.id.image).setOnClickListener {
            // Passes the literal "60" with four empty strings to the same navigation helper that
            // every section uses.
            BUD_CommonMethod.navigateByScreenType(activity, "60","","","","")
        }

        requireView().findViewById<RelativeLayout>(R.id.balanceLayout).setOnClickListener {
            // Login is checked at click time rather than once at setup, so logging in or out later
            // changes what this button does without rebinding.
            var hasLogin = BUD_SharePreference.getInstance().getBoolean("isLogin")
            if (hasLogin) {
                var intent = Intent(activity, BUD_WalletActivity::class.java)
                startActivity(intent)
            } else {
                BUD_CommonMethod.showLoginRequiredDialog(activity)
            }
        }




        bottomSheetLayout = requireView().findViewById<ConstraintLayout>(R.id.bottomSheetParent)
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params carry a BottomSheetBehavior, which in practice means a direct child of a
        // CoordinatorLayout.
        behavior = BottomSheetBehavior.from(bottomSheetLayout)

        Log.e("State--)","BottomBheavior")

        // measuredHeight is 0 before the first layout pass, so the peek height is computed in this
        // callback. Removing the listener first makes it run only once, not on every later
        // relayout.
        bottomSheetLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bottomSheetLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Collapsed sheet shows all of it except the last 780px
                val minPeekHeight = bottomSheetLayout.measuredHeight - 780
                behavior.setPeekHeight(minPeekHeight)
                Log.e("#stte",""+behavior.state)

                // Setting the state after the peek height makes the sheet settle at the new
                // 1220-px-style height instead of the one it had before.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        })


        balance = requireView().findViewById<TextView>(R.id.balance)
        var refreshBTn = requireView().findViewById<ImageView>(R.id.refreshBTn)

        // Fades from 30% to full opacity in 500 ms, then REVERSE plays it back, so one full pulse
        // lasts 1000 ms. The cycle repeats until the view clears the animation, and the first run
        // starts after a 20 ms offset.
        blinkAnimation = AlphaAnimation(.3f, 1.0f)
        blinkAnimation.duration=500
        blinkAnimation.startOffset=20
        blinkAnimation.repeatMode =Animation.REVERSE
        blinkAnimation.repeatCount= Animation.INFINITE

    }


    /**
     * The type match is exact and case-sensitive. Any string other than "Quicktask",
     * "singleslider" or "grid", including a null one, falls to the reward-card branch. Sections
     * appear in container in the order of these calls.
     */
    fun addRewardItem(type: String,item: BUD_HomeDataListItem) {

        when (type) {

            "Quicktask" -> {
                // A null or empty data list adds nothing and leaves adapter and quickTaskView as
                // they were.
                if (item.data != null && item.data.size > 0) {
                    quickTaskView = layoutInflater.inflate(R.layout.item_quick_tasks, container, false)
                    val recyclerView = quickTaskView.findViewById<RecyclerView>(R.id.recyclerViewQuickTasks)
                    adapter = BUD_QuickTasksAdapter(
                        item.data,
                        "Reward",
                        activity,
                        object : BUD_QuickTasksAdapter.ClickListener {
                            override fun onItemClick(pos: Int) {
                                var isLogin = BUD_SharePreference.getInstance().getBoolean("isLogin")
                                // When the user is logged out, a dialog is shown instead, and
                                // position, flags and timer are left untouched, so setData behaves
                                // as it would after no click at all.
                                if (isLogin) {
                                    position = pos
                                    val screenNo = item.data.get(pos).screenNo
                                    val title = item.data.get(pos).title
                                    val url = item.data.get(pos).url
                                    val itemId = item.data.get(pos).id
                                    val taksId = item.data.get(pos).taskId

                                    // Navigation starts before the timer is created, so the timer
                                    // counts while the user is on the opened screen.
                                    // CountDownTimer runs on a Handler, not on the fragment's
                                    // lifecycle.
                                    BUD_CommonMethod.navigateByScreenType(
                                        activity,
                                        screenNo,
                                        title,
                                        url,
                                        itemId,
                                        taksId
                                    )

                                    var delay = item.data.get(pos).delay
                                    val timer =
                                        object : CountDownTimer(delay.toInt() * 1000L, 1000) {
                                            override fun onTick(millisUntilFinished: Long) {
                                            }

                                            override fun onFinish() {
                                                quickTaskReady = true
                                            }
                                        }
                                    // quickTaskPending is set at once, but
                                    // quickTaskReady is set only when the timer ends. This
                                    // is what lets setData tell whether the user stayed away long
                                    // enough.
                                    quickTaskPending = true
                                    quickTaskTimer = timer
                                    timer.start()
                                }else {
                                    BUD_CommonMethod.showLoginRequiredDialog(activity)
                                }
                            }
                        }
                    )
                    // Laid out as a vertical list that is not reversed.
                    recyclerView.layoutManager = LinearLayoutManager(
                        activity,
                        LinearLayoutManager.VERTICAL, false
                    )
                    recyclerView.adapter = adapter


                    // The same view is later removed by removeQuickTask once its list becomes
                    // empty.
                    container.addView(quickTaskView)
                }
            }
            "singleslider" -> {

                val itemView = layoutInflater.inflate(R.layout.item_single_slider, container, false)
                val recyclerview = itemView.findViewById<RecyclerView>(R.id.recyclerview)
                val title = itemView.findViewById<TextView>(R.id.tvSliderTitle)
                // A null or empty title hides the header text completely instead of leaving an
                // empty line.
                if (item.title == null || item.title.isEmpty()) {
                    title.visibility = View.GONE
                } else {
                    title.visibility = View.VISIBLE
                    title.text = item.title
                }

                val rewardAdapter = BUD_SingleSliderImageAdapter(
                    activity,
                    item.data,
                    false,
                    object : BUD_SingleSliderImageAdapter.ClickListener {
                        override fun onItemClick(pos: Int) {

                            // isActive is read from the section, not from the clicked entry. "0"
                            // therefore blocks every entry in the slider and shows
                            // notActiveMessage, while null or any other value lets navigation go
                            // ahead.
                            if (item.isActive != null && item.isActive == "0") {
                                BUD_CommonMethod.showMessageDialog(
                                    activity, getString(R.string.not_active), item.notActiveMessage, false
                                )
                            } else {
                                val screenNo = item.data.get(pos).screenNo
                                val title = item.data.get(pos).title
                                val url = item.data.get(pos).url
                                val itemId = item.data.get(pos).id
                                val taksId = item.data.get(pos).taskId

                                BUD_CommonMethod.navigateByScreenType(
                                    activity,
                                    screenNo,
                                    title,
                                    url,
                                    itemId,
                                    taksId
                                )
                            }

                        }
                    })

                recyclerview.setLayoutManager(
                    LinearLayoutManager(
                        activity, LinearLayoutManager.VERTICAL, false
                    )
                )
                recyclerview.adapter = rewardAdapter


                container.addView(itemView)


            }

            "grid" -> {
                // Everything up to addView is inside this try, so any failure while building
                // leaves the grid section out of container entirely.
                try {
                    val itemView = layoutInflater.inflate(R.layout.item_grid, container, false)
                    val recyclerview = itemView.findViewById<RecyclerView>(R.id.recyclerViewGrid)

                    val rewardAdapter = BUD_RewardGridAdapter(
                        activity, blinkAnimation,
                        item.gridData,
                        object : BUD_RewardGridAdapter.ClickListener{
                            override fun onItemClick(pos: Int, v: View?) {
                                try {
                                    // Grid entries come from gridData, not from data as in the
                                    // other list branches.
                                    val screenNo = item.gridData.get(pos).screenNo
                                    val title = item.gridData.get(pos).title
                                    val url = item.gridData.get(pos).url
                                    val itemId = item.gridData.get(pos).id
                                    val taksId = item.gridData.get(pos).taskId

                                    BUD_CommonMethod.navigateByScreenType(
                                        activity,
                                        screenNo,
                                        title,
                                        url,
                                        itemId,
                                        taksId
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    )

                    // A null or empty columnCount gives 2 columns. "3" gives 3. A non-numeric
                    // value makes toInt throw, the catch below takes it, and the section is not
                    // added.
                    if (BUD_CommonMethod.isEmptyOrNull(item.columnCount)) {
                        val layoutManager = GridLayoutManager(activity, 2)
                        layoutManager.orientation = LinearLayoutManager.VERTICAL
                        recyclerview.layoutManager = layoutManager
                    } else {
                        val layoutManager = GridLayoutManager(activity, item.columnCount.toInt())
                        layoutManager.orientation = LinearLayoutManager.VERTICAL
                        recyclerview.layoutManager = layoutManager
                    }
                    recyclerview.adapter = rewardAdapter
                    container.addView(itemView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {


                val itemView = layoutInflater.inflate(R.layout.item_reward_container, container, false)
                // An empty or null fullImage builds the full card with label, icons, title and
                // note. Otherwise the card is hidden and only a clickable image is shown.
                if (BUD_CommonMethod.isEmptyOrNull(item.fullImage)) {


                    val lableText = itemView.findViewById<TextView>(R.id.label)
                    if (!BUD_CommonMethod.isEmptyOrNull(item.label)) {
                        lableText.text = item.label
                        lableText.visibility = View.VISIBLE
                        // Every visible label starts the same shared animation instance.
                        lableText.startAnimation(blinkAnimation)
                    } else {
                        lableText.visibility = View.GONE
                    }

                    // This local container shadows the field only inside this branch. The addView
                    // at the end of the else block uses the fragment's container field.
                    val container = itemView.findViewById<LinearLayout>(R.id.llContainer)
                    if (!BUD_CommonMethod.isEmptyOrNull(item.bgColor)) {

                        val containerBackground: Drawable =
                            ContextCompat.getDrawable(requireActivity(), R.drawable.shape_stroke_box)!!
                        // mutate gives this drawable its own state, so the stroke and fill set
                        // below do not change other users of the same resource.
                        containerBackground.mutate()
                        // Set border color (stroke)
                        if (!BUD_CommonMethod.isEmptyOrNull(item.iconBGColor)) (containerBackground as GradientDrawable).setStroke(
                            resources.getDimensionPixelSize(R.dimen._1sdp), Color.parseColor(item.iconBGColor)
                        )
                        // Set background color
                        (containerBackground as GradientDrawable).setColor(Color.parseColor(item.bgColor))
                        container.background = containerBackground
                    }

                    try {
                        val imgToday = itemView.findViewById<ImageView>(R.id.imgToday)
                        // Only the exact string "0" shows the icon. Null, empty or any other value
                        // hides it.
                        if (!BUD_CommonMethod.isEmptyOrNull(item.isTodayTaskCompleted) && item.isTodayTaskCompleted == "0") {
                            imgToday.visibility = View.VISIBLE
                            // The font is loaded once while the card is built and reused by every
                            // tooltip this icon opens. A null font leaves the tooltip's default
                            // typeface.
                            val typeface =
                                ResourcesCompat.getFont(requireActivity(), R.font.m_regular)
                            imgToday.setOnClickListener { v ->
                                try {
                                    // Each click builds a new Balloon and overwrites the balloon
                                    // field, so the dismiss listener below closes the one most
                                    // recently shown.
                                    val builder = Balloon.Builder(requireActivity())
                                    builder.setArrowSize(10)
                                    builder.setArrowOrientation(ArrowOrientation.TOP)
                                    builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                                    builder.setArrowPosition(0.5f)
                                    builder.setWidth(BalloonSizeSpec.WRAP)
                                    builder.setHeight(BalloonSizeSpec.WRAP)
                                    builder.setTextSize(15f)
                                    builder.setPadding(10)
                                    builder.setCornerRadius(4f)
                                    builder.setAlpha(0.9f)
                                    typeface?.let { builder.setTextTypeface(it) }
                                    // Rendered as HTML because of setTextIsHtml. For example, a
                                    // task count of 5 and the title Spin read "Complete 5 Tasks to
                                    // UNLOCK Spin", with the count phrase and UNLOCK in the font
                                    // colour.
                                    builder.setText("Complete <font color='" + "#FFCC66" + "'>" +
                                        item.getTaskCount() + " Tasks </font>" +
                                        " to <font color='" + "#FFCC66" + "'>UNLOCK</font> " +
                                        item.getTitle())
                                    builder.setTextColor(ContextCompat.getColor(requireActivity(), R.color.md_green_400))
                                    builder.setTextIsHtml(true)
                                    builder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                                    builder.setOnBalloonClickListener(object : OnBalloonClickListener {
                                        override fun onBalloonClick(view: View) {
                                            balloon.dismiss()
                                        }
                                    })
                                    builder.setBalloonAnimation(BalloonAnimation.FADE)
                                    // Tying the balloon to the activity's lifecycle lets the
                                    // library dismiss it when that activity is destroyed.
                                    builder.setLifecycleOwner(requireActivity())
                                    balloon = builder.build()
                                    balloon.showAlignBottom(v, 0, 0)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            imgToday.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val adLayout = itemView.findViewById<LinearLayout>(R.id.adLayout)
                        // A "dailyBonus" card gets no click listener on either view, but its
                        // adLayout colour is still set below.
                        if (item.getType() == "dailyBonus") {
                        } else {
                            val clickMainItem = itemView.findViewById<LinearLayout>(R.id.llClickMainItem)

                            //Listers
                            clickMainItem.setOnClickListener {
                                BUD_CommonMethod.navigateByScreenType(
                                    activity,
                                    item.getScreenNo(),
                                    item.getTitle(),
                                    item.getUrl(),
                                    item.getId(),
                                    item.getTaskId()
                                )
                            }

                            adLayout.setOnClickListener(View.OnClickListener { v: View? ->
                                BUD_CommonMethod.navigateByScreenType(
                                    activity,
                                    item.getScreenNo(),
                                    item.getTitle(),
                                    item.getUrl(),
                                    item.getId(),
                                    item.getTaskId()
                                )
                            })
                        }


                        // This runs after the listeners are attached. A null or bad iconBGColor
                        // therefore throws into the catch below, and the listeners stay in place.
                        adLayout.setBackgroundColor(Color.parseColor(item.getIconBGColor()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val note = itemView.findViewById<TextView>(R.id.note)
                        note.text = item.note
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val rootLayout = itemView.findViewById<RelativeLayout>(R.id.rootLayout)

                    val title = itemView.findViewById<TextView>(R.id.title)
                    val progress = itemView.findViewById<ProgressBar>(R.id.progress)
                    val subTitle = itemView.findViewById<TextView>(R.id.subTitle)
                    val lottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.powerbyText)
                    // Every animation loaded into this view plays at 0.6 times normal speed.
                    lottieAnimationView.setSpeed(.6f)


                    if (!BUD_CommonMethod.isEmptyOrNull(item.getIconBGColor())) {
                        val background = ContextCompat.getDrawable(requireActivity(), R.drawable.shape_stroke_box)
                        // SRC_IN keeps the drawable's shape, taken from its alpha, and paints
                        // every visible pixel in iconBGColor.
                        background!!.setColorFilter(
                            PorterDuffColorFilter(
                                Color.parseColor(item.getIconBGColor()),
                                PorterDuff.Mode.SRC_IN
                            )
                        )
                        rootLayout.background = background
                    }

                    val icon = itemView.findViewById<ImageView>(R.id.icon)
                    // A null icon leaves both the image and the Lottie view in their layout
                    // defaults. Any URL containing ".json" is treated as a Lottie animation.
                    if (item.getIcon() != null) {
                        if (item.getIcon().contains(".json")) {
                            icon.visibility = View.GONE
                            lottieAnimationView.visibility = View.VISIBLE
                            BUD_CommonMethod.loadLottieUrl(lottieAnimationView, item.getIcon())
                            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                            // The Lottie path has no load callback here, so the progress bar is
                            // hidden at once.
                            progress.visibility = View.GONE
                        } else {
                            icon.visibility = View.VISIBLE
                            lottieAnimationView.visibility = View.GONE
                            val options = Glide.with(requireActivity())
                                .load(item.getIcon())
                                .override(
                                    resources.getDimensionPixelSize(R.dimen._21sdp),
                                    resources.getDimensionPixelSize(R.dimen._21sdp)
                                )
                            // The icon is requested at a square of _21sdp on each side. Returning
                            // false in both callbacks lets Glide go on to set the result or error
                            // into the view. On failure the progress bar stays visible.
                            options.listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    progress.visibility = View.GONE
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            }).into(icon)
                        }
                    }
                    // Title and subtitle are set on every full card, whichever icon path ran.
                    title.text = item.getTitle()
                    subTitle.text = item.getSubTitle()
                } else {
                    val card = itemView.findViewById<CardView>(R.id.card)
                    card.visibility = View.GONE

                    val image = itemView.findViewById<ImageView>(R.id.fullImage)
                    val lottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.lottieAnimationView)

                    val progressbar = itemView.findViewById<ProgressBar>(R.id.progressImage)
                    // The same ".json" substring rule as for icons chooses Lottie over Glide for
                    // the full image.
                    if(item.fullImage.contains(".json")){
                        image.visibility = View.GONE
                        lottieAnimationView.visibility = View.VISIBLE
                        BUD_CommonMethod.loadLottieUrl(lottieAnimationView, item.fullImage)
                        lottieAnimationView.repeatCount = LottieDrawable.INFINITE

                        progressbar.visibility = View.GONE
                    }else{
                        image.visibility = View.VISIBLE
                        lottieAnimationView.visibility = View.GONE
                        Glide.with(requireActivity()).load(item.fullImage).listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                progressbar.visibility = View.GONE
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        }
                        ).into(image)
                    }

                    // The click area is made visible only in image-only mode, and it navigates
                    // with the card's own fields.
                    val clickMainItem = itemView.findViewById<RelativeLayout>(R.id.clickMainItem)
                    clickMainItem.visibility = View.VISIBLE
                    clickMainItem.setOnClickListener { v ->
                        try {
                            val screenNo = item.getScreenNo()
                            val title = item.getTitle()
                            val url = item.getUrl()
                            val itemId = item.getId()
                            val taksId = item.getTaskId()
                            BUD_CommonMethod.navigateByScreenType(
                                activity,
                                screenNo,
                                title,
                                url,
                                itemId,
                                taksId
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Reached by both branches, so the card is added whether or not fullImage is set.
                container.addView(itemView)


            }
        }
    }

    fun showRewardData(model: BUD_RewrdModel) {
        // Stored before anything else, so later code, and the dialog buttons created afterwards,
        // read the model through rewardModel.
        rewardModel = model
        try {
            if (!BUD_CommonMethod.isEmptyOrNull(rewardModel.homeNote)){
                val webView = rootView!!.findViewById<WebView>(R.id.webView)
                webView.settings.javaScriptEnabled = true
                webView.visibility = View.VISIBLE
                // A null base URL loads the HTML with no origin for relative links to resolve
                // against. The WebView is only shown here and is never hidden again when a later
                // model has no homeNote.
                webView.loadDataWithBaseURL(null, rewardModel.homeNote, "text/html", "UTF-8", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (! BUD_CommonMethod.isEmptyOrNull(rewardModel.footerImage)) {
                val footerIcon = rootView!!.findViewById<ImageView>(R.id.footerImage)
                Glide.with(requireActivity()).load(rewardModel.footerImage).into(footerIcon)
                footerIcon.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clearing first makes each call rebuild the whole list instead of appending to it.
        container?.removeAllViews()
        container.visibility = View.VISIBLE
        if(rewardModel.rewardDataList!=null && rewardModel.rewardDataList.size>0){
            // Each entry gets its own try, so one failing entry is skipped and the ones after it
            // are still added in order.
            for (i in 0..<rewardModel.rewardDataList.size){
                try {
                    addRewardItem(rewardModel.rewardDataList.get(i).type, (rewardModel.rewardDataList.get(i)))
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }


        try{
            // The key is "rewardDialogShownDate" followed by the dialog id, so each id is shown at
            // most once per value of getCurrentDate. An empty stored string means that id was
            // never shown.
            if (rewardModel.homeDialog!=null && (BUD_SharePreference.getInstance().getString("rewardDialogShownDate"+rewardModel.homeDialog.id).length==0 || BUD_SharePreference.getInstance().getString("rewardDialogShownDate"+rewardModel.homeDialog.id) != BUD_CommonMethod.getCurrentDate())){
                // The date is saved before the dialog is built. If building fails and the catch
                // below takes it, the dialog is not retried until getCurrentDate returns a
                // different value.
                BUD_SharePreference.getInstance().putString("rewardDialogShownDate"+rewardModel.homeDialog.id,
                    BUD_CommonMethod.getCurrentDate())

                val customDialog = Dialog(requireActivity(),android.R.style.Theme_Light)
                val window = customDialog.window
                window!!.setBackgroundDrawableResource(R.color.white)
                // requestWindowFeature must come before setContentView, or the platform throws
                // AndroidRuntimeException.
                customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                customDialog.setContentView(R.layout.reward_dialog)
                var btnAction = customDialog.findViewById<Button>(R.id.btnAction)
                var tvTitle = customDialog.findViewById<TextView>(R.id.tvTitle)
                var ivSkip = customDialog.findViewById<TextView>(R.id.ivSkip)

                var progressbar = customDialog.findViewById<ProgressBar>(R.id.progressbar)
                var image = customDialog.findViewById<ImageView>(R.id.image)
                tvTitle.text=rewardModel.homeDialog.title

                var tvDes = customDialog.findViewById<TextView>(R.id.tvDes)

                var mainLayout = customDialog.findViewById<RelativeLayout>(R.id.mainLayout)

                var lottieAnimationView = customDialog.findViewById<LottieAnimationView>(R.id.dialogLottieView)

                tvDes.text=rewardModel.homeDialog.description
                // isForce "1" hides the skip text. Any other value, null or empty shows it.
                if(!BUD_CommonMethod.isEmptyOrNull(rewardModel.homeDialog.isForce) && rewardModel.homeDialog.isForce.equals("1")){
                    ivSkip.visibility = View.GONE
                }else{
                    ivSkip.visibility = View.VISIBLE
                }

                if(!BUD_CommonMethod.isEmptyOrNull(rewardModel.homeDialog.btnName)){
                    btnAction.setText(rewardModel.homeDialog.btnName)
                }
                if(!BUD_CommonMethod.isEmptyOrNull(rewardModel.homeDialog.image)){
                    // This branch checks for "json" anywhere in the string, a looser test than the
                    // ".json" used in addRewardItem.
                    if (rewardModel.homeDialog.image.contains("json")) {
                        progressbar.visibility = View.GONE

                        image.visibility = View.GONE
                        lottieAnimationView.visibility = View.VISIBLE
                        BUD_CommonMethod.loadLottieUrl(
                            lottieAnimationView,
                            rewardModel.homeDialog.image
                        )
                        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                    } else {
                        image.visibility = View.VISIBLE
                        lottieAnimationView.visibility = View.GONE
                        // DiskCacheStrategy.ALL stores both the original download and the decoded
                        // result, so the dialog image loads from disk on later days.
                        Glide.with(requireActivity())
                            .load(rewardModel.homeDialog.image)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?, model: Any, target: Target<Drawable?>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable?, model: Any,
                                    target: Target<Drawable?>, dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    progressbar.visibility = View.GONE
                                    return false
                                }
                            }).into(image)
                    }
                }else{
                    // With no image, both the image and its progress bar are hidden, while the
                    // Lottie view keeps its layout visibility.
                    image.visibility = View.GONE
                    progressbar.visibility = View.GONE

                }

                ivSkip.setOnClickListener {
                    customDialog.dismiss()
                }

                mainLayout.setOnClickListener(SwitchingClickListener(this, 2))

                // The dialog is dismissed before navigating, and the homeDialog fields are passed
                // with a null task id.
                btnAction.setOnClickListener{
                    customDialog.dismiss()
                    BUD_CommonMethod.navigateByScreenType(activity,rewardModel.homeDialog.screenNo,rewardModel.homeDialog.title,rewardModel.homeDialog.url,rewardModel.homeDialog.id,null)

                }


                customDialog.show()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not call onResume, so this covers tab switches. onResume
        // covers the return from the activity opened by a quick-task click.
        if(!hidden){
            setData()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        // Every resume runs setData, which is where a pending quick-task return is either saved or
        // discarded.
        setData()
    }

    override fun onStop() {
        super.onStop()
    }
}

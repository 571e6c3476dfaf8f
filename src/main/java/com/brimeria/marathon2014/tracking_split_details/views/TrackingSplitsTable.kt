/*
 * A collapsible table of a runner's checkpoint splits, shown with the average pace and a
 * TrackingSplitsProgress bar. init inflates the layout, sets up the RecyclerView and registers
 * this view as the click listener on the summary row. setSplits fills the adapter, the pace, the
 * bar's max and the progress from the latest checkpoint that is not an estimate. Tapping the
 * summary row slides the table open or closed and flips the arrow icon. Until setSplits has
 * supplied a non-empty list, taps do nothing.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import com.tcs.lidingolopet.R

class TrackingSplitsTable : LinearLayout, View.OnClickListener {
    internal lateinit var rvSplits: RecyclerView
    internal lateinit var ivArrow: ImageView
    internal lateinit var llSplitTable : LinearLayout
    internal lateinit var llLastSplitData: LinearLayout
    internal lateinit var seekBar: TrackingSplitsProgress
    internal lateinit var tvPace: TextView

    /**
     * This listener is registered only on llLastSplitData. The analytics event is sent only when
     * the network is available, while the table toggle below runs on every tap.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_last_split_data -> {
                if (NetworkUtils.isNetworkAvailable(view.context)) {
                    // The view's context must be an Activity for this cast to succeed.
                    AnalyticsTracker.trackEvent(view.context as Activity, AnalyticsEvent.ATrackingSplitsDetailsSplitTableOpen)
                }
            }
        }
        run {
            // run is inline, so this return leaves onClick entirely. A null adapter or an empty
            // list never toggles the table.
            if (rvSplits.adapter == null || rvSplits.adapter!!.itemCount <= 0) {
                return
            }
            val animation: Animation?
            if (llSplitTable.isShown) {
                animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
                if (animation != null) {
                    animation.reset()
                    llSplitTable.clearAnimation()
                    llSplitTable.startAnimation(animation)
                }
                llSplitTable.visibility = View.GONE
                ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.common_eventlist_icon_downarrow))

            } else {
                // The view is made visible before slide_down starts, so the animation plays on a
                // view that is being drawn.
                llSplitTable.visibility = View.VISIBLE
                animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
                if (animation != null) {
                    animation.reset()
                    llSplitTable.clearAnimation()
                    llSplitTable.startAnimation(animation)
                }
                ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.common_eventlist_icon_uparrow))
            }
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_tracking_splits_table, this, true)

        rvSplits = findViewById(R.id.rv_splits) as RecyclerView
        seekBar =  findViewById(R.id.seekbar) as TrackingSplitsProgress
        tvPace = findViewById(R.id.tv_pace) as TextView
        ivArrow= findViewById(R.id.iv_splits_arrow) as ImageView
        llSplitTable = findViewById(R.id.ll_split_table) as LinearLayout
        llLastSplitData = findViewById(R.id.ll_last_split_data) as LinearLayout

        val llm = LinearLayoutManager(context)
        llm.isSmoothScrollbarEnabled = false
        // Together with reverseLayout, this shows the last checkpoint in the list first, giving
        // the latest-on-top order that setSplits describes.
        llm.reverseLayout = true
        llm.stackFromEnd = true
        rvSplits.layoutManager = llm
        // Turning off nested scrolling stops the list from taking part in nested scrolling with a
        // scrolling parent.
        rvSplits.isNestedScrollingEnabled = false
        llLastSplitData.setOnClickListener(this)
    }

    /**
     * Shows the runner's checkpoints in the table (the latest on top), the average pace, and the
     * distance covered up to the last checkpoint actually passed on the seekbar.
     */
    fun setSplits(runnerInfo: RunnerInfo) {
        // A null checkpoint list becomes an empty adapter, so onClick will not open the table.
        rvSplits.adapter = SplitsAdapter(runnerInfo.checkPoint ?: emptyList())
        tvPace.text = runnerInfo.avgKMPace
        // Without eventInKm, the method returns here, before the bar's max and progress are set.
        val eventInKm = runnerInfo.eventInKm ?: return
        seekBar.setMaxValue(eventInKm)
        // Only entries whose estimation equals "false", ignoring case, count, so estimated or
        // null-flagged checkpoints are skipped. If there are none, the bar keeps its earlier
        // progress.
        val last = runnerInfo.checkPoint?.lastOrNull { "false".equals(it.estimation, true) } ?: return
        // Split names map to distances: "START" gives "0", "FINISH" gives eventInKm such as "30",
        // "15km" gives "15" and "10 K" gives "10".
        val distance = when {
            last.split.equals("START", true) -> "0"
            last.split.equals("FINISH", true) -> eventInKm
            else -> last.split.replace("km", "").replace("K", "").trim()
        }
        // A null checkpoint time gives an empty time label.
        seekBar.setProgress(distance, last.time ?: "")
    }
}

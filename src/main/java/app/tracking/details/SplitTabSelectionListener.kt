/*
 * A tab listener for the activity's split TabLayout that treats each tab view as a dot in a page
 * indicator. On every selection it walks all the dots, centers each one, and sets its size. The
 * selected dot is 12dp. The others are 10dp, 7dp or 1dp depending on their distance from the
 * selection, but only when there are more than five dots. Unselect and reselect do nothing, so the
 * sizes stay until the next selection recomputes them all.
 */
package app.tracking.details

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity

internal class SplitTabSelectionListener(
    private val activity: TrackingSplitDetailsMultipleRunnersActivity
) :
    TabLayout.OnTabSelectedListener {


    // Sizes the indicator dots: the current one largest, the rest shrinking with distance.
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Every child of this strip must be a LinearLayout with LinearLayout.LayoutParams, or the
        // casts below throw.
        val slidingTabStrip = activity.tabLayoutSplits!!.getChildAt(0) as ViewGroup

        for (i in 0 until slidingTabStrip.childCount) {
            val v = slidingTabStrip.getChildAt(i) as LinearLayout
            val lp = v.layoutParams as LinearLayout.LayoutParams
            lp.gravity = Gravity.CENTER

            if (i == tab.position) {
                // dpToPx returns a nullable value, so !! throws if it is null. toInt drops any
                // fractional pixel.
                lp.width = ViewUtils.dpToPx(12f, activity.baseContext)!!.toInt()
                lp.height = ViewUtils.dpToPx(12f, activity.baseContext)!!.toInt()
            } else {
                // With five dots or fewer, every unselected dot is 10dp and no dot shrinks.
                if (slidingTabStrip.childCount > 5) {
                    // Near the start, e.g. 8 dots with tab.position = 2: dots 0, 1 and 3 are 10dp, dot 4
                    // is 7dp, and dots 5 to 7 are 1dp.
                    if (tab.position < 4) {
                        if (i < 4) {
                            lp.width = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                        } else if (i == 4) {
                            lp.width = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                        } else {
                            lp.width = ViewUtils.dpToPx(1f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(1f, activity.baseContext)!!.toInt()
                        }
                    } else if (tab.position > slidingTabStrip.childCount - 5) {
                        if (i > slidingTabStrip.childCount - 5) {
                            lp.width = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                        } else if (i == slidingTabStrip.childCount - 5) {
                            lp.width = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                        } else {
                            lp.width = ViewUtils.dpToPx(1f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(1f, activity.baseContext)!!.toInt()
                        }
                    } else {
                        // This middle branch is reached only when 4 <= tab.position <= count - 5, so it
                        // needs at least 9 dots. For 10 dots with tab.position = 5: dots 4 and 6 are
                        // 10dp, dots 3 and 7 are 7dp, and the rest are 1dp.
                        if (i == tab.position - 1 || i == tab.position + 1) {
                            lp.width = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                        } else if (i == tab.position - 2) {
                            lp.width = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                        } else if (i == tab.position + 2) {
                            lp.width = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(7f, activity.baseContext)!!.toInt()
                        } else {
                            lp.width = ViewUtils.dpToPx(1f, activity.baseContext)!!.toInt()
                            lp.height = ViewUtils.dpToPx(1f, activity.baseContext)!!.toInt()
                        }
                    }
                } else {
                    lp.width = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                    lp.height = ViewUtils.dpToPx(10f, activity.baseContext)!!.toInt()
                }
            }
            // The params object is reassigned rather than only mutated, so the view requests a new
            // layout and the new size actually takes effect.
            v.layoutParams = lp
        }
    }

    /**
     * Nothing needs resetting here, because onTabSelected resizes every dot, including the one
     * that was selected before.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}

/*
 * Handles a click on a runner row by casting its adapter to RunnerListAdapter and branching on
 * mAction. Action 1 reports a move of the runner at mPos to position 0, closes that row's layout
 * and logs an event. Action 0 toggles one starred runner kept in preferences. Clicking the starred
 * runner again, matched by chipcode, clears the three star keys, and clicking another runner
 * replaces them with its JSON. Without overlay permission, action 0 only records the position and
 * calls onAddRunnerClicked.
 */
package app.tracking.runner.list

import android.app.Activity
import android.provider.Settings
import android.view.View

import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils

import app.data.runner.RunnerInfoMapper

import com.google.gson.Gson
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo

class StarClickListener
/**
 * Click listener for a runner row of the list.
 *
 * @param mAction    Action to run: 1 brings the runner to the top, 0 toggles the starred runner.
 * @param mPos       Position of the runner in the list.
 * @param mAdapter   Runner list adapter instance.
 */
(private val mAction: Int, private val mPos: Int, private val mAdapter: Any?) :
    View.OnClickListener {

    // Runs only for mAction 1. Moves the runner at mPos through the listener and reports the
    // change to the tracker.
    private fun bringToTop() {

        // The target is always position 0, so a runner at row 4 is reported as moved from 4 to 0;
        // this listener does not reorder the list itself.
        mPos.let { (mAdapter as RunnerListAdapter).listener.onRunnerMoved(it, 0) }

        // Closes the layout keyed by the position as text, for example "4" for row 4.
        mPos?.let {
            (mAdapter as RunnerListAdapter).viewBinderHelper?.closeLayout(mPos.toString())
        }

        // The Activity cast is inside the try, so a context that is not an Activity only prints a
        // stack trace after the move has already been reported.
        try {
            AnalyticsTracker.trackEvent(
                ((mAdapter as RunnerListAdapter).context as Activity),
                AnalyticsEvent.AndroidTrackingBringToTop
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Any mAction other than 0 or 1 throws. mAdapter must be a RunnerListAdapter, or every cast
    // throws ClassCastException.
    override fun onClick(v: View) {

        when (mAction) {
            1 -> bringToTop()
            0 -> {
                    // This event is logged only when the network is available; the star handling
                    // below runs either way.
                    if (NetworkUtils.isNetworkAvailable((mAdapter as RunnerListAdapter).context)) {
                        AnalyticsTracker.trackEvent(
                            ((mAdapter as RunnerListAdapter).context as Activity),
                            AnalyticsEvent.AndroidTrackingFloatingWidget
                        )
                }

                // Without overlay permission only remember the position and report the missing permission
                if (!Settings.canDrawOverlays((mAdapter as RunnerListAdapter).context)) {
                    (mAdapter as RunnerListAdapter).listener.onAddRunnerClicked()
                    (mAdapter as RunnerListAdapter).selectedPosition = mPos
                } else {
                    (mAdapter as RunnerListAdapter).selectedPosition = mPos

                    // Reads the current star: a flag plus the JSON that an earlier click saved
                    // through the branches below.
                    val isStarSelected = PrefUtils.getBoolean(
                        (mAdapter as RunnerListAdapter).context,
                        "Star_selected"
                    )
                    val serializedObject = PrefUtils.getString(
                        (mAdapter as RunnerListAdapter).context,
                        "Star_selected_data"
                    )

                    val gson = Gson()
                    // Null when runners is null or its entry at the selected position is null.
                    val infoObj = (mAdapter as RunnerListAdapter).runners?.get((mAdapter as RunnerListAdapter).selectedPosition)?.let {
                        RunnerInfoMapper.toRunnerInfo((mAdapter as RunnerListAdapter).context, it)
                    }

                    val obj = (mAdapter as RunnerListAdapter).runners?.get((mAdapter as RunnerListAdapter).selectedPosition)
                    // The stored JSON is read back as RunnerInfo, and only its chipcode is used.
                    // When nothing is stored, Gson returns null and the outer else branch stars
                    // the clicked runner.
                    val objInfo = gson.fromJson(
                        serializedObject,
                        RunnerInfo::class.java
                    )

                    if (isStarSelected && objInfo != null) {
                        // An equal chipcode means the starred runner was clicked again. For
                        // example, a stored 1200 and a clicked 1200 clears all three keys and
                        // unstars it.
                        if (objInfo.chipcode == (mAdapter as RunnerListAdapter).runners?.get((mAdapter as RunnerListAdapter).selectedPosition)?.chipcode) {
                            PrefUtils.putBoolean((mAdapter as RunnerListAdapter).context, "Star_selected", false)
                            PrefUtils.putString((mAdapter as RunnerListAdapter).context, "Star_selected_data", null)
                            PrefUtils.putString((mAdapter as RunnerListAdapter).context, "Star_selected_data_info", null)
                        } else {
                            // A different runner takes over the star: the flag stays true and both
                            // JSON entries are overwritten.
                            PrefUtils.putBoolean(
                                (mAdapter as RunnerListAdapter).context,
                                "Star_selected",
                                true
                            )
                            // The raw list item goes under the data key, which later clicks
                            // compare by chipcode; the mapped form goes under the info key.
                            val starObj = gson.toJson(obj)
                            PrefUtils.putString(
                                (mAdapter as RunnerListAdapter).context,
                                "Star_selected_data",
                                starObj
                            )
                            val starInfoObj = gson.toJson(infoObj)
                            PrefUtils.putString(
                                (mAdapter as RunnerListAdapter).context,
                                "Star_selected_data_info",
                                starInfoObj
                            )
                            (mAdapter as RunnerListAdapter).runners?.get((mAdapter as RunnerListAdapter).selectedPosition)?.chipcode
                        }
                    } else {
                        // The flag is off or nothing parsed, so the clicked runner becomes the
                        // starred one.
                        PrefUtils.putBoolean((mAdapter as RunnerListAdapter).context, "Star_selected", true)

                        val starObj = gson.toJson(obj)
                        PrefUtils.putString((mAdapter as RunnerListAdapter).context, "Star_selected_data", starObj)
                        val starInfoObj = gson.toJson(infoObj)
                        PrefUtils.putString((mAdapter as RunnerListAdapter).context, "Star_selected_data_info", starInfoObj)
                        (mAdapter as RunnerListAdapter).runners?.get((mAdapter as RunnerListAdapter).selectedPosition)?.chipcode
                    }
                    (mAdapter as RunnerListAdapter).notifyDataSetChanged()
                }
            }
            else -> throw NullPointerException()
        }
    }
}

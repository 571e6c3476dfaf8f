/*
 * Lets the user pick runner or spectator on one page of the landing pager. Tapping either
 * background highlights that choice, saves it to two preferences and shows the next arrow. The
 * arrow moves the host's pager forward one page, but only if a choice was made in this fragment
 * instance. Analytics events are sent only while a network is available. The host must be a
 * LandingSelectionActivity for the arrow to work.
 */
package app.landing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.base.BaseFragment
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import com.brimeria.marathon2014.landing.LandingSelectionActivity
import com.tcs.lidingolopet.R

class RunnerSpectatorFragment : BaseFragment(), View.OnClickListener {

    private lateinit var ivNext: ImageView
    private lateinit var ivRunnerBg: ImageView
    private lateinit var ivSpectatorBg: ImageView
    /**
     * Held in memory only and not read back from preferences. A recreated fragment therefore asks
     * for a choice again, even though the earlier choice is still stored.
     */
    private var hasSelection = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.runner_spectator, container, false)

        val ivRunner = rootView.findViewById(R.id.ivRunner) as ImageView
        val ivSpectator = rootView.findViewById(R.id.ivSpectator) as ImageView
        ivRunnerBg = rootView.findViewById(R.id.ivrunnerbg) as ImageView
        ivSpectatorBg = rootView.findViewById(R.id.ivspectbg) as ImageView
        ivNext = rootView.findViewById(R.id.ivNext) as ImageView

        // The clicks go to the background images, not the ivRunner or ivSpectator icons.
        ivRunnerBg.setOnClickListener(this)
        ivSpectatorBg.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        // Stays hidden until one of the two backgrounds is tapped.
        ivNext.visibility = View.GONE

        return rootView
    }


    override fun onResume() {
        super.onResume()

        if (NetworkUtils.isNetworkAvailable(activity)) {
            AnalyticsTracker.trackScreen(activity, ScreenName.AndroidLandingRunnerSpectatorScreen)
        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            // Each branch sets both backgrounds, so exactly one option looks selected and a second
            // tap on the other option switches the highlight.
            R.id.ivrunnerbg -> {
                hasSelection = true
                ivRunnerBg.setBackgroundResource(R.drawable.landing_runner_selected)
                ivSpectatorBg.setBackgroundResource(R.drawable.landing_spect)
                // For a runner, IsRunnerParticipant is stored as "0" and RACE_TRACKING_ME_FLAG as
                // true. For a spectator they are "1" and false.
                PrefUtils.putString(mContext, "IsRunnerParticipant", "0")
                ivNext.visibility = View.VISIBLE
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidRunnerButton)
                }
                // This overwrites any earlier choice, so the last tap before Next decides the
                // stored values.
                PrefUtils.putBoolean(mContext, "RACE_TRACKING_ME_FLAG", true)
            }

            R.id.ivspectbg -> {
                hasSelection = true
                ivRunnerBg.setBackgroundResource(R.drawable.landing_runner)
                ivSpectatorBg.setBackgroundResource(R.drawable.landing_spect_selected)
                PrefUtils.putString(mContext, "IsRunnerParticipant", "1")
                ivNext.visibility = View.VISIBLE
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidSpectatorButton)
                }
                PrefUtils.putBoolean(mContext, "RACE_TRACKING_ME_FLAG", false)
            }

            R.id.ivNext -> {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidRunnerSpectatorNextButton)
                }
                if (hasSelection) {
                    // Set only when advancing with a choice, marking this selection step as done.
                    PrefUtils.putBoolean(mContext, "Runner_POPUP_DONE", true)
                    // The cast throws ClassCastException under any other host. The pager moves
                    // forward by one; for example, from page 1 it goes to page 2.
                    val curItem = (activity as LandingSelectionActivity).viewPager.currentItem
                    (activity as LandingSelectionActivity).viewPager.currentItem = curItem + 1
                } else {
                    Toast.makeText(activity, "Please select Runner or Spectator", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
            }
        }

    }
}

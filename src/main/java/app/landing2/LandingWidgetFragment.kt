/*
 * Shows four quick-link choices on a landing page, saves the tapped choice in preferences, and
 * lets the user either move on through a next button or leave for the drawer activity.
 * onCreateView binds the views and applies the styling for the layout mode. onViewCreated then
 * reads the saved choice and replays it through onClick, so a returning user sees the same state.
 * The fragment and its restore step share selectedWidget and the "LandingWidgetSelected" and
 * "LandingWidgetSkipped" preference keys. onViewCreated must run after onCreateView, because
 * onClick uses the lateinit views.
 */
package app.landing2

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.landing.LandingSelectionActivity
import com.tcs.lidingolopet.R

/**
 * The system re-creates fragments through this no-argument constructor. layoutMode is then read
 * back from the arguments, and requireArguments throws if a fragment built this way was never
 * given arguments.
 */
class LandingWidgetFragment() : BaseFragment(), View.OnClickListener {

    /** Kept in the arguments, so that a fragment the system re-creates shows the same mode. */
    private val layoutMode: Int get() = requireArguments().getInt("layoutMode")

    /**
     * Puts the mode into a fresh arguments bundle, which the layoutMode getter reads later.
     */
    constructor(layoutMode: Int) : this() {
        arguments = Bundle().apply { putInt("layoutMode", layoutMode) }
    }

    /**
     * Zero means no choice has been made; the values 1 to 4 match the four links in the order
     * textView4 to textView7.
     */
    var selectedWidget = 0

    private lateinit var nextButton: ImageView
    private lateinit var headerText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var linkOne: TextView
    private lateinit var linkTwo: TextView
    private lateinit var linkThree: TextView
    private lateinit var linkFour: TextView
    private lateinit var skipHomeText: TextView
    private lateinit var customiseText: TextView
    /**
     * Read once in onCreateView, where it decides whether the two exit texts are shown.
     */
    private var skipToHome = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.custom_widget, container, false)

        nextButton = view.findViewById(R.id.ivNext)
        headerText = view.findViewById(R.id.textView3)
        descriptionText = view.findViewById(R.id.textView2)
        linkOne = view.findViewById(R.id.textView4)
        linkTwo = view.findViewById(R.id.textView5)
        linkThree = view.findViewById(R.id.textView6)
        linkFour = view.findViewById(R.id.textView7)
        skipHomeText = view.findViewById(R.id.tv_skip_home)
        customiseText = view.findViewById(R.id.tv_customise)
        customiseText.typeface = Typeface.DEFAULT
        val isLandingWidgetSkipped = PrefUtils.getBoolean(mContext, "LandingWidgetSkipped")
        skipToHome = PrefUtils.getBoolean(mContext, "SettingSkipToHome")
        // Once skip-to-home has been saved, both exit texts are hidden, so neither exit branch in
        // onClick can be reached from this screen.
        if (skipToHome)
        {
            skipHomeText.visibility = View.GONE
            customiseText.visibility = View.GONE
        }

        linkOne.setOnClickListener(this)
        linkTwo.setOnClickListener(this)
        linkThree.setOnClickListener(this)
        linkFour.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        skipHomeText.setOnClickListener(this)
        customiseText.setOnClickListener(this)

        // Mode 2 shows the links greyed out without header and description
        if (layoutMode != 2) {
            descriptionText.visibility = View.VISIBLE
            headerText.visibility = View.VISIBLE
            linkOne.setTextColor(ContextCompat.getColor(mContext, R.color.landing_widgets_quicklinks))
            linkTwo.setTextColor(ContextCompat.getColor(mContext, R.color.landing_widgets_quicklinks))
            linkThree.setTextColor(ContextCompat.getColor(mContext, R.color.landing_widgets_quicklinks))
            linkFour.setTextColor(ContextCompat.getColor(mContext, R.color.landing_widgets_quicklinks))
        } else {
            // INVISIBLE, unlike GONE, keeps the header and description space, so the greyed links
            // stay where they are in the other mode.
            descriptionText.visibility = View.INVISIBLE
            headerText.visibility = View.INVISIBLE
            linkOne.setTextColor(Color.GRAY)
            linkTwo.setTextColor(Color.GRAY)
            linkThree.setTextColor(Color.GRAY)
            linkFour.setTextColor(Color.GRAY)
        }

        // The button stays hidden until onClick sees a choice. Mode 2 never shows it.
        nextButton.visibility = View.GONE

        return view
    }

    override fun onResume() {
        super.onResume()

        // The screen is reported to analytics only when a network is available. Every event call
        // in onClick uses the same guard.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AnalyticsTracker.trackScreen(activity, ScreenName.AndroidLandingCountdownWidgetsScreen)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each link branch follows the same steps: set selectedWidget, clear the skipped flag,
            // save the choice, and report that link's event. For example, tapping textView6 saves
            // 3.
            R.id.textView4 -> {
                selectedWidget = 1
                PrefUtils.putBoolean(mContext, "LandingWidgetSkipped", false)

                PrefUtils.putInt(mContext, "LandingWidgetSelected", selectedWidget)

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidWidget1Button)
                }
            }
            R.id.textView5 -> {
                selectedWidget = 2
                PrefUtils.putBoolean(mContext, "LandingWidgetSkipped", false)

                PrefUtils.putInt(mContext, "LandingWidgetSelected", selectedWidget)

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidWidget2Button)
                }
            }
            R.id.textView6 -> {
                selectedWidget = 3
                PrefUtils.putBoolean(mContext, "LandingWidgetSkipped", false)

                PrefUtils.putInt(mContext, "LandingWidgetSelected", selectedWidget)

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidWidget3Button)
                }
            }
            R.id.textView7 -> {
                selectedWidget = 4
                PrefUtils.putBoolean(mContext, "LandingWidgetSkipped", false)

                PrefUtils.putInt(mContext, "LandingWidgetSelected", selectedWidget)

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, AnalyticsEvent.AndroidWidget4Button)
                }
            }

            // The skip branch saves choice 1 and sets the skipped, skip-to-home and
            // quick-links-skipped flags plus a first-launch flag before opening the drawer
            // activity. It does not change selectedWidget.
            R.id.tv_skip_home ->
            {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, app.util.AnalyticsEvent.AndroidLandingSkipButton)
                }
                PrefUtils.putInt(mContext,
                        "LandingWidgetSelected", 1)
                PrefUtils.putBoolean(mContext, "LandingWidgetSkipped", true)
                PrefUtils.putBoolean(mContext.applicationContext, "SettingSkipToHome", true)
                PrefUtils.putBoolean(mContext.applicationContext, "LandingQuickLinksSkipped", true)

                PrefUtils.putBoolean(mContext, "FIRST_LAUNCH_DONE_2021", true)

                val intent = Intent(context, MainActivityWithDrawer::class.java)
                startActivity(intent)
            }

            // Does the same preference writes, the same analytics event and the same navigation as
            // the skip branch.
            R.id.tv_customise ->
            {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(activity, app.util.AnalyticsEvent.AndroidLandingSkipButton)
                }
                PrefUtils.putInt(mContext,
                        "LandingWidgetSelected", 1)
                PrefUtils.putBoolean(mContext, "LandingWidgetSkipped", true)
                PrefUtils.putBoolean(mContext.applicationContext, "SettingSkipToHome", true)
                PrefUtils.putBoolean(mContext.applicationContext, "LandingQuickLinksSkipped", true)
                PrefUtils.putBoolean(mContext, "FIRST_LAUNCH_DONE_2021", true)

                val intent = Intent(context, MainActivityWithDrawer::class.java)
                startActivity(intent)
            }
            // The saved choice is written again, and then the host pager moves forward one page,
            // for example from index 0 to 1. The cast throws ClassCastException if the host is any
            // activity other than LandingSelectionActivity.
            R.id.ivNext -> if (selectedWidget > 0) {

                PrefUtils.putInt(mContext,
                        "LandingWidgetSelected", selectedWidget)

                // Move the landing pager on to the next page
                val currentIndex = (activity as LandingSelectionActivity).viewPager.currentItem
                (activity as LandingSelectionActivity).viewPager.currentItem = currentIndex + 1
            }
        }

        // Runs after every branch. Once any link has been chosen, the next button appears, unless
        // the mode is 2.
        if (selectedWidget > 0 && layoutMode != 2) {
            nextButton.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the saved choice by calling onClick with the matching link view. That call saves
     * the same value again and sends that link's analytics event again. Restoring a saved 1 left
     * by the skip branch also sets LandingWidgetSkipped back to false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {

            // Restore the previously selected widget
            selectedWidget = PrefUtils.getInt(mContext, "LandingWidgetSelected")

            // Any other stored value, including 0, keeps the next button hidden. onClick is not
            // called in that case, so selectedWidget keeps the stored value.
            when (selectedWidget) {
                1 -> onClick(linkOne)
                2 -> onClick(linkTwo)
                3 -> onClick(linkThree)
                4 -> onClick(linkFour)
                else -> nextButton.visibility = View.GONE
            }

        } catch (exception: Exception) {

        }
    }
}

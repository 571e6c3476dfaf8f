/*
 * Sets up a landing screen whose pages depend on the "Settings" intent extra: an initial flow with
 * a runner/spectator page followed by quick links, quick links alone, or the widget picker alone.
 * onCreate fills a ViewPager through the inner adapter, styles the toolbar for the chosen mode and
 * shows a terms dialog until "acceptance" is stored. On back, once "FIRST_LAUNCH_DONE_2021" is
 * set, the current page's choices are saved through PrefUtils, a result code is set and
 * MainActivityWithDrawer is started as the root of a new task.
 */
package com.brimeria.marathon2014.landing

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.util.PrefUtils
import app.util.ViewUtils
import app.main.ui.landing.PositiveClickListener
import app.main.ui.landing.TabTouchListener
import app.main.ui.landing.TermsClickListener
import app.main.ui.landing.pages.LandingQuickLinksFragment
import app.landing2.LandingWidgetFragment
import app.landing2.RunnerSpectatorFragment
import app.marathon.core.common.util.AppConfig
import com.google.android.material.tabs.TabLayout
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.lidingolopet.R
import androidx.fragment.app.FragmentPagerAdapter

class LandingSelectionActivity : BaseActivity() {
    /**
     * Set in onCreate and read by onBackPressed to find which page is showing.
     */
    lateinit var viewPager: ViewPager
    lateinit var imgBgMain: RelativeLayout
    lateinit var tabs: TabLayout
    lateinit var llToolbar: LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var tvToolbarTitle: TextView
    /**
     * Filled by the mode branches in onCreate and passed to the action bar title only when the
     * common toolbar is in use.
     */
    var toolbarTitle = ""
    /**
     * False only in the initial flow, which gives a transparent toolbar background and no up
     * arrow.
     */
    var isDefaultToolbar = true
    /**
     * Holds the stored "LandingWidgetSelected" value during the quick-links save so it can be
     * written back.
     */
    var widgetSelected = 0

    companion object {
        /**
         * Used when no "Settings" extra is given; modes 1 and 2 are matched as bare literals in
         * onCreate.
         */
        const val INITIAL_SETTINGS = 0
    }

    /**
     * Without the "FIRST_LAUNCH_DONE_2021" flag, nothing is saved and only the default back
     * handling runs.
     */
    override fun onBackPressed() {
        if (PrefUtils.getBoolean(getContext(), "FIRST_LAUNCH_DONE_2021")) {
            try {
                val manager: FragmentManager = supportFragmentManager
                val fragmentList: List<Fragment> = manager.fragments
                // The pages are added to the manager in pager order, so the current page's fragment
                // sits at the pager's index. An empty list throws here, the catch absorbs it, and
                // back falls through to the default handling.
                val currentFragment: Fragment = fragmentList[viewPager.currentItem]
                // The quick-links choices are saved only when exactly three options are picked;
                // with any other count no branch matches, so no result is set but the main screen
                // is still started.
                if (currentFragment is LandingQuickLinksFragment && currentFragment.selectedOptions.size == 3) {
                    PrefUtils.putStringList(
                        this, "LandingQuickLinksSelectedOptions", currentFragment.selectedOptions
                    )
                    PrefUtils.putBoolean(
                        getContext(), "LandingQuickLinksSkipped", false
                    )
                    PrefUtils.putBoolean(
                        getContext().applicationContext, "LandingQuickLinksSelected", true
                    )
                    PrefUtils.putBoolean(
                        getContext(), "LandingWidgetSkipped", false
                    )
                    PrefUtils.putBoolean(
                        getContext(), "LandingQuickLinksSkipped", false
                    )
                    PrefUtils.putBoolean(
                        getContext().applicationContext, "LandingQuickLinksSelected", true
                    )

                    widgetSelected = PrefUtils.getInt(getContext(), "LandingWidgetSelected")
                    // Keeps a stored widget choice and replaces 0 with 1: stored 0 becomes 1,
                    // while stored 2 is written back as 2.
                    if (widgetSelected == 0)
                        PrefUtils.putInt(
                            getContext(), "LandingWidgetSelected", 1
                        )
                    else PrefUtils.putInt(
                        getContext(), "LandingWidgetSelected", widgetSelected
                    )
                    // Result codes 33 (quick links saved) and 22 (widget saved) let a caller tell
                    // which page was committed.
                    setResult(33, Intent())
                } else if (currentFragment is LandingWidgetFragment && currentFragment.selectedWidget > 0) {
                    PrefUtils.putInt(
                        applicationContext,
                        "LandingWidgetSelected",
                        currentFragment.selectedWidget
                    )
                    setResult(22, Intent())
                } else if (currentFragment is RunnerSpectatorFragment) {
                    // finish() does not stop this method, so the main screen is still started and
                    // super.onBackPressed still runs.
                    finish()
                }
                // NEW_TASK together with CLEAR_TASK drops the activities already in the task, so
                // the drawer activity becomes its root.
                startActivity(
                    Intent(
                        getContext(), MainActivityWithDrawer::class.java
                    ).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                )
            } catch (e: Exception) {
                e.message
            }
        }
        // This runs in every case, after any save and start above.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tablayout_circular_indicator)
        // Every creation resets the widget choice to 1, so the quick-links save later reads 1
        // unless the widget page changed it.
        PrefUtils.putInt(getContext(), "LandingWidgetSelected", 1)
        viewPager = findViewById(R.id.viewPager)
        val mainLayout: RelativeLayout = findViewById(R.id.rl_main)
        imgBgMain = findViewById(R.id.img_bg_main)
        llToolbar = findViewById(R.id.ll_toolbar)
        toolbar = findViewById(R.id.toolbar)
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title)
        tabs = findViewById(R.id.tabs)
        tabs.addTab(tabs.newTab().setText("1"))
        tabs.addTab(tabs.newTab().setText("2"))
        tabs.addTab(tabs.newTab().setText("3"))

        val masterGroup: LinearLayout = tabs.getChildAt(0) as LinearLayout
        for (i in 0 until masterGroup.childCount) {
            masterGroup.getChildAt(i).setOnTouchListener(TabTouchListener.instance)
        }
        val manager = supportFragmentManager
        val adapter = LandingPagerAdapter(manager)
        // A "Settings" value other than 0, 1 or 2 adds no page, which leaves the pager empty.
        var type: Int? = INITIAL_SETTINGS
        if (intent.hasExtra("Settings")) type =
            intent.extras?.getInt("Settings")
        if (type != null) {
            when (type) {
                INITIAL_SETTINGS -> {
                    // Only the initial flow turns this flag on.
                    PrefUtils.putBoolean(this, "fun-fact-on-off", true)
                    adapter.addFragment(RunnerSpectatorFragment())
                    // Page order matters, because onBackPressed looks up the fragment at the
                    // pager's index: here runner/spectator is 0 and quick links is 1.
                    adapter.addFragment(LandingQuickLinksFragment(type))
                    tabs.visibility = View.VISIBLE
                    imgBgMain.setBackgroundResource(R.drawable.splash_image_blur)
                    llToolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            android.R.color.transparent
                        )
                    )
                    tvToolbarTitle.text = ""
                    isDefaultToolbar = false
                }
                1 -> {
                    adapter.addFragment(LandingQuickLinksFragment(type))
                    // Single-page modes hide the tab indicator and use the window background with
                    // a black toolbar.
                    tabs.visibility = View.GONE
                    imgBgMain.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.windowBackground
                        )
                    )
                    llToolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.black
                        )
                    )
                    toolbarTitle = getString(R.string.settings_quick_links)
                    isDefaultToolbar = true
                }
                2 -> {
                    adapter.addFragment(LandingWidgetFragment(type))
                    tabs.visibility = View.GONE
                    imgBgMain.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.windowBackground
                        )
                    )
                    llToolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.black
                        )
                    )
                    toolbarTitle = getString(R.string.settings_custom_widgets)
                    isDefaultToolbar = true
                }
            }
        }

        // The adapter is attached only after every page is added, since addFragment does not
        // notify the pager of changes.
        viewPager.adapter = adapter
        viewPager.requestDisallowInterceptTouchEvent(true)

        // The tabs are rebuilt from the adapter's pages, so the indicator shows one tab per page.
        tabs.setupWithViewPager(viewPager)
        findViewById<ImageView>(R.id.iv_toolbar_gif).visibility = View.GONE
        // The toolbar must be installed as the action bar before getSupportActionBar can return
        // it.
        super@LandingSelectionActivity.setSupportActionBar(toolbar)
        val ab: ActionBar? = super@LandingSelectionActivity.getSupportActionBar()
        // Title, background and up arrow are applied only when the common toolbar option is on.
        if (ab != null && AppConfig.useCommonToolbar) {
            ViewUtils.setActionBarTitle(applicationContext, toolbarTitle, ab)
            toolbar.setBackgroundResource(if (isDefaultToolbar) R.color.common_toolbar_background else android.R.color.transparent)
            ab.setDisplayHomeAsUpEnabled(isDefaultToolbar)
        }
        ViewUtils.setTintColorbyId(toolbar, R.color.common_hamburger)
        // The terms dialog appears on every creation until "acceptance" is stored.
        if (!PrefUtils.getBoolean(this, "acceptance")) {
            val dialog = Dialog(getContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val display =
                (getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val width: Int = display.width
            val dialogLayout = View.inflate(getContext(), R.layout.vr_termsp, null)
            val tv_termsofuse = dialogLayout.findViewById<TextView>(R.id.tv_termsofuse)
            val tv_positive = dialogLayout.findViewById<TextView>(R.id.tv_positive)
            tv_positive.setOnClickListener(
                PositiveClickListener(
                    this, dialog
                )
            )
            tv_termsofuse.setOnClickListener(TermsClickListener(this))
            // With cancel and outside-touch dismissal off, the dialog closes only through its
            // listeners; PositiveClickListener receives the dialog for this.
            dialog.setCancelable(false)
            dialog.setContentView(dialogLayout)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Integer division gives six sevenths of the display width: 1080 px yields 6480 / 7 =
            // 925 px.
            dialog.window?.setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
        }
    }

    /**
     * Home routes through onBackPressed so the same save-and-restart path runs; every item returns
     * true, so the superclass never handles a menu item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return true
    }

    /**
     * The adapter serves fragments in the order they were added, and only the page on screen
     * reaches the resumed state.
     */
    @SuppressLint("WrongConstant")
    internal inner class LandingPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * The same fragment instances are returned on every getItem call, so a position always
         * maps to the fragment added at that index.
         */
        private val mFragmentList: ArrayList<Fragment> = ArrayList()
        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        fun addFragment(fragment: Fragment) {
            mFragmentList.add(fragment)
        }
    }
}

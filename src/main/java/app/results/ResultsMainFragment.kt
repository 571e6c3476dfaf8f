/*
 * Hosts a two-tab results screen: current results first, past results second. onCreateView fills
 * ResultsPagerAdapter, which keeps fragments and titles in two matching lists, and binds it to a
 * ViewPager and TabLayout. The attach, create and visibility hooks follow the same pattern as the
 * tab fragments. onDetach removes the child fragments while the activity is still running.
 */
package app.results

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.currentresults.ui.CurrentResultsFragment
import app.drawer.PopupCallback
import app.dalsator.search.PastResultsFragment
import app.util.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.tcs.lidingolopet.R

class ResultsMainFragment : BaseFragment() {
    private var host: PopupCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_results_main, container, false)
        val tabLayout = rootView.findViewById<View>(R.id.tl_results_main) as TabLayout
        val adapter = ResultsPagerAdapter(childFragmentManager)
        val currentResultsFragment = CurrentResultsFragment()
        val bundle = Bundle()
        // The current-results tab gets an empty Bundle as arguments.
        currentResultsFragment.arguments = bundle
        val title = getString(R.string.result_current)
        adapter.addFragment(currentResultsFragment, title)
        val pastResultsFragment = PastResultsFragment()
        val pastResultsTitle = getString(R.string.heading_past_results)
        // Order of addFragment calls fixes tab order: current results at position 0, past results
        // at 1.
        adapter.addFragment(pastResultsFragment, pastResultsTitle)
        val viewPager = rootView.findViewById<View>(R.id.view_pager_results_main) as ViewPager
        viewPager.adapter = adapter
        // A limit of 3 is above the two tabs, so both fragments stay created while switching tabs
        // and the past-results WebView is not rebuilt.
        viewPager.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(viewPager)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        try {
            var activityOnline = false
            if (mContext != null) {
                try {
                    // When the activity is finishing, the children go away with it, so removal is
                    // done only while it keeps running.
                    activityOnline = !mContext
                        .isFinishing
                } catch (e: Exception) {
                    e.message
                }
            }
            if (activityOnline) {
                val fragmentManager = childFragmentManager
                if (fragmentManager != null) {
                    val fragList: Collection<Fragment?> = fragmentManager.fragments
                    val size = fragList.size
                    // Each child is removed in its own transaction. Commits are only scheduled, so
                    // the list keeps its size during the loop and the indices stay valid. State
                    // loss is allowed because the detach may come after state has been saved.
                    for (i in 0 until size) {
                        if (fragmentManager.fragments[i] != null) {
                            val fragmentTransaction: FragmentTransaction = fragmentManager
                                .beginTransaction()
                            fragmentTransaction.remove(fragmentManager.fragments[i]!!)
                            fragmentTransaction.commitAllowingStateLoss()
                        }
                    }
                }
                super.onDetach()
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (isVisibleToUser) {
                ViewUtils.hideKeyboard(mContext)
            } else {
                host?.onPopupDismissed(true)
            }
        } catch (ex: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is PopupCallback) {
                host = context as PopupCallback?
                (context as PopupCallback).onPopupDismissed(true)
            } else {
                throw RuntimeException(context.toString()
                    + context.resources
                    ?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
        } catch (e: RuntimeException) {
            e.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as Activity
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves every menu item unhandled here.
        return false
    }

    internal inner class ResultsPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, 0) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        /**
         * Adds the fragment and its title to their lists at the same index, so getItem and
         * getPageTitle at one position always describe the same tab.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }
}

/*
 * Shows the media section as two swipeable tabs, the photo gallery and then video, each one a
 * child fragment. onCreate captures the activity as mContext. onCreateView then builds
 * MainPagerAdapter on the child fragment manager, adds both pages, attaches the adapter to the
 * ViewPager, restores the stored tab from preferences and finally ties the TabLayout to the pager.
 * The adapter keeps the page instances it was given and hands those same ones back, so each page
 * is created exactly once per view.
 */
package app.tabs

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import app.base.BaseFragment
import app.util.PrefUtils
import app.video.VideoFragment

import com.google.android.material.tabs.TabLayout
import com.tcs.lidingolopet.R

class MediaMainFragment : BaseFragment() {
    var selectedTab: Int = 0
    /**
     * Assigned in onCreateView, and reading it before the view has been created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var galleryMainViewPagerAdapter: MainPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_results_main, container, false)
        val tabLayout = root.findViewById<TabLayout>(R.id.tl_results_main)
        // Inside with(tabLayout), setupWithViewPager and addOnTabSelectedListener below are calls
        // on the tab layout, while getString and childFragmentManager still resolve to the
        // fragment.
        with(tabLayout) {

            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            galleryMainViewPagerAdapter = MainPagerAdapter(childFragmentManager)
            // The title and the page are added together, so the adapter's two lists always stay
            // the same length.
            fun addFrag(fragment: Fragment, title: String) {
                galleryMainViewPagerAdapter.addFragment(fragment, title)
            }

            // The order of these calls sets the page positions: gallery is 0 and video is 1.
            addFrag(
                GalleryFragment(),
                getString(R.string.heading_gallery_photo)
            )

            addFrag(
                VideoFragment().apply {
                    // The empty bundle gives VideoFragment non-null arguments.
                    arguments = Bundle()
                },
                getString(R.string.heading_gallery_video)
            )
            // Initialize view pager
            val viewPager = root.findViewById<ViewPager>(R.id.view_pager_results_main)
            // The adapter is attached before currentItem is set, because ViewPager ignores a
            // current item while it has no adapter or no pages.
            viewPager.adapter = galleryMainViewPagerAdapter
            // With two pages, the neighbouring page stays created.
            viewPager.offscreenPageLimit = 1

            // Select the tab stored in preferences
            if (PrefUtils.getInt(mContext, "tabPosition") == 1) {
                // getInt returns 0 when nothing is stored, so only a stored 1 opens on video; 0, a
                // missing value or any other number, such as 2, stays on the gallery at position
                // 0.
                viewPager.currentItem = 1
            }

            // Set tab layout (TabLayout)
            setupWithViewPager(viewPager)
            // Add a listener that will notify the for selection changes
            addOnTabSelectedListener(TabSelectedListener(this@MediaMainFragment))
        }

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onCreate runs before onCreateView, which reads mContext for the stored
        // tab.
        mContext = activity as Activity
    }

    /**
     * ViewPager adapter class.
     * @param fm - Fragment Manager
     */
    @SuppressLint("WrongConstant")
    inner class MainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * These lists run in parallel, so index i in each belongs to the same page. With
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        /**
         * Appends to both lists, so call order becomes page order and tab order.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        /**
         * This is 2 here, one for each addFrag call.
         */
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            // Always returns the same instance that was added, never a new one.
            return fragments[position]
        }

        /**
         * setupWithViewPager reads this for the tab labels, so titles[i] labels page i.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves the item for other handlers.
        return false
    }
}

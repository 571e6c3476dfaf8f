package app.sponsors.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.sponsors.PagerFragmentAdapter
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.ScreenName
import app.marathon.core.common.util.AppConfig
import product.sponsors.presenter.SponsorsPresenter
import product.sponsors.presenter.SponsorsPresenterImpl
import product.sponsors.view.PartnersMainView
import com.google.android.material.tabs.TabLayout
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.sponsors.beans.PartnersDataMainList
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData

/* ------------------------------------------------------------------------- */
/* FILE DESCRIPTION                                                          */
/* ------------------------------------------------------------------------- */
/** The class is used as main layout fragment to populate sponsors and partners list
 */
class SponsorsMainFragment : BaseFragment(), PartnersMainView, View.OnClickListener {
    //---------------------------------------------------------------------------------------------------
    //  Initialize Data Members
    //---------------------------------------------------------------------------------------------------
    // ViewFlipper viewFlipperSponsors
    lateinit var viewFlipperSponsors: ViewFlipper
    // TextView tvErrorMessage
    lateinit var tvErrorMessage: TextView
    // ImageView refreshButton
    lateinit var refreshButton: ImageView
    // SponsorsPresenter presenter
    var presenter: SponsorsPresenter? = null
    // ViewPager viewPagerSponsors
    lateinit var viewPagerSponsors: ViewPager
    // TabLayout tabIndicators
    lateinit var tabIndicators: TabLayout

    //---------------------------------------------------------------------------------------------------
    /**
     * Method for creating activity object for current activity so that it will be passed as context
     * to other classes.
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Initialize current activity for use of the class
        mContext = activity as Activity
        // The presenter reports back through showData and onMessage, which both switch the flipper
        // child shown by this fragment.
        presenter = SponsorsPresenterImpl(this)
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Overriden method from parent fragment to init views and register click listeners.
     *
     * @param inflater inflator
     * @param container container
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sponsors_main, container, false)

        //Initialize all widgets
        viewFlipperSponsors = view.findViewById(R.id.view_flipper_sponsors)
        tvErrorMessage = view.findViewById(R.id.tv_common_error_message)
        viewPagerSponsors = view.findViewById(R.id.viewpager_sponsors)
        tabIndicators = view.findViewById(R.id.tab_indicators)
        refreshButton = view.findViewById(R.id.iv_common_refresh)
        // The refresh icon on the error child retries loading through onClick.
        refreshButton.setOnClickListener(this)
        return view
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Method called when screen resumed. This method used for tracking screen to analytic system.
     */
    override fun onResume() {
        super.onResume()
        //Track screen for analytics
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsTracker.trackScreen(mContext, ScreenName.AndroidSponsorsMainScreen)
        }
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Method called just after [onCreateView], used to initialize all runtime objects
     * and other stuffs.
     *
     * @param view view
     * @param savedInstanceState savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onReset switches to flipper child 1 before loading. That child stays until showData
        // switches to child 0 or onMessage switches to child 2.
        super.onViewCreated(view, savedInstanceState)

        //Initialize all default values
        onReset()

        //Trigger call to get sponsors / partners list
        presenter?.loadSponsors(AppConfig.instance.getSponsorsParam())
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Method used to handle click of button.
     *
     * @param view view
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.iv_common_refresh) {
            var canBeOpen: Boolean
            try {
                // No reload happens once the activity is finishing. Any exception from this check
                // is treated as not allowed.
                canBeOpen = mContext != null && !mContext!!.isFinishing
            } catch (e: Exception) {
                canBeOpen = false
                e.message
            }

            if (canBeOpen) {
                //Check for internet connectivity
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    //Initialize all default values
                    onReset()
                    //Trigger call to get sponsors / partners list
                    presenter?.loadSponsors(AppConfig.instance.getSponsorsParam())
                } else {
                    // Without a network connection the presenter is not called, and the error
                    // child shows the connectivity message instead.
                    onMessage(mContext!!.getString(R.string.error_no_internet_connectivity))
                }
            }
        }

    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Method used to show view pager with chunked list of sponsors and partners
     *
     * @param partnersList partnersList
     */
    override fun showData(partnersList: PartnersDataMainList?) {
        // Any exception while building pages is dropped, and the flipper stays on the reset child.
        try {
            //Initialize view page fragment adapter
            val fragmentManager = childFragmentManager
            // childFragmentManager is used because the pages are fragments nested inside this
            // fragment.
            val pagerFragmentAdapter = PagerFragmentAdapter(fragmentManager)
            var chunkedPartnersList = ArrayList<SponsorsPartnersListData>()
            // With a null result no pages are built, and the reset child stays visible.
            if (partnersList == null) {
                return
            }

            //Get sponsor's list and partner's list
            val sponsorsList = partnersList.sponsorList
            val partnerList = partnersList.partnerList

            //Check sponsor's list for null and non zero case
            if (sponsorsList != null && sponsorsList.size > 0) {
                //Initialize sponsor's fragment instance
                val sponsorsListFragment = SponsorsListFragment()

                //Pass sponsors list to fragment
                val bundle = Bundle()
                // Sponsors always form a single page and are added first, so they come before
                // every partner page.
                bundle.putParcelableArrayList("sponsors_data", sponsorsList)
                sponsorsListFragment.arguments = bundle

                //Add sponsor's fragment to fragment adapter
                pagerFragmentAdapter.addFragment(sponsorsListFragment)
            }

            //Check for partner's list for null and non zero case
            if (partnerList != null && partnerList.size > 0) {
                //Chunk partners list
                val partnerListSize = partnerList.size
                // Partners are split into pages of 8. When i reaches a multiple of 8 (and is above
                // 0), the 8 collected so far are flushed before item i is added. For example, 19
                // partners give pages of items 0–7 and 8–15 inside the loop, then 16–18 after it,
                // for 3 partner pages in all.
                for (i in 0 until partnerListSize) {
                    //Chunk list in size of 8
                    if (i % 8 == 0 && i > 0) {
                        //Reverse collected chunk back to original order
                        chunkedPartnersList.reverse()

                        //Initialize partner's fragment instance
                        val partnersListFragment = PartnersListFragment()

                        //Pass partner's list to fragment
                        val bundle = Bundle()
                        // A fresh list is started after each flush, so every page's bundle keeps
                        // its own list.
                        bundle.putParcelableArrayList("sponsors_data", chunkedPartnersList)
                        partnersListFragment.arguments = bundle

                        //Add partner's fragment to fragment adapter
                        pagerFragmentAdapter.addFragment(partnersListFragment)

                        //Clear list to repeat
                        chunkedPartnersList = ArrayList()
                    }

                    //Add single element to list
                    chunkedPartnersList.add(0, partnerList[i])
                }
                // Flushes the final chunk. With exactly 16 partners, items 8–15 are flushed only
                // here, because the loop never reaches i = 16.
                if (chunkedPartnersList.size > 0) {
                    // Items were inserted at index 0, so each chunk is collected backwards.
                    // Reversing it restores the original partner order.
                    chunkedPartnersList.reverse()

                    //Initialize partner's fragment instance
                    val partnersListFragment = PartnersListFragment()

                    //Pass partner's list to fragment
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("sponsors_data", chunkedPartnersList)
                    partnersListFragment.arguments = bundle

                    //Add partner's fragment to fragment adapter
                    pagerFragmentAdapter.addFragment(partnersListFragment)

                    //Clear list to repeat
                    chunkedPartnersList = ArrayList()
                }
            }

            //Set fragment adapter with view page
            viewPagerSponsors.adapter = pagerFragmentAdapter

            //Add listener to Tab
            tabIndicators.setupWithViewPager(viewPagerSponsors)

            //Set view flipper child to 0
            viewFlipperSponsors.displayedChild = 0
        } catch (ex: Exception) {
            // The exception message is read and discarded.
            ex.message
        }

    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Method used to activate view flipper child to 2
     *
     * @param message message
     */
    override fun onMessage(message: String?) {
        //Set view flipper child to 2
        viewFlipperSponsors.displayedChild = 2
        // Child 2 is the error view. Its refresh button triggers onClick to retry.
        tvErrorMessage.text = message
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Method used to activate view flipper child to default one
     */
    override fun onReset() {
        //Set view flipper child to 1
        viewFlipperSponsors.displayedChild = 1
    }
}

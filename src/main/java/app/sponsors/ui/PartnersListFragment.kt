package app.sponsors.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.sponsors.PartnersAdapter
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.ScreenName
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData

/* ------------------------------------------------------------------------- */
/* FILE DESCRIPTION                                                          */
/* ------------------------------------------------------------------------- */
/** The class is used as layout fragment to populate partners list
 */
class PartnersListFragment : BaseFragment() {
    //---------------------------------------------------------------------------------------------------
    //  Initialize Data Members
    //---------------------------------------------------------------------------------------------------
    // RecyclerView rvPartners
    lateinit var rvPartners: RecyclerView

    //---------------------------------------------------------------------------------------------------
    /**
     * Method for creating activity object for current activity so that it will be passed as context
     * to other classes.
     *
     * @param savedInstanceState
     * savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // mContext is taken from the host activity here. The adapter, layout manager and analytics
        // below all rely on it being set before the view exists.
        super.onCreate(savedInstanceState)
        //Initialize current activity for use of the class
        mContext = activity as Activity
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * Overriden method from parent fragment to init views.
     *
     * @param inflater inflator
     * @param container container
     * @param savedInstanceState Bundle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_partners_list_layout, container, false)

        //Initialize all widgets
        rvPartners = view.findViewById(R.id.rv_partners)
        // An empty adapter is attached right away so the list has an adapter before data arrives.
        // It stays in place if the arguments carry no partner list.
        rvPartners.adapter = PartnersAdapter()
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
            // The screen is tracked on every resume, but only while a network connection is
            // available.
            AnalyticsTracker.trackScreen(mContext, ScreenName.AndroidSponsorsPartnersListScreen)
        }
    }

    /**
     * Method called just after [onCreateView], used to initialize all runtime objects
     * and other stuffs.
     *
     * @param view view
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Get chunked partners data from arguments
        val arguments = arguments
        // "sponsors_data" is the key SponsorsMainFragment uses for each partner chunk. Both must
        // match, or the list stays empty.
        if (arguments != null && arguments.containsKey("sponsors_data")) {
            // A null list leaves the empty adapter from onCreateView in place.
            val sponsorsList = arguments.getParcelableArrayList<SponsorsPartnersListData>("sponsors_data")
            if (sponsorsList != null) {
                //Initialize chunked partners adapter
                val sponsorsAdapter = PartnersAdapter(mContext, sponsorsList)

                //Initialize recycler view
                val gridLayoutManager = GridLayoutManager(mContext, 2)
                // Two columns. SponsorsMainFragment passes at most 8 partners per page, so a page
                // holds up to four rows.
                rvPartners.layoutManager = gridLayoutManager
                rvPartners.itemAnimator = DefaultItemAnimator()

                //Set adapter to recycler
                rvPartners.adapter = sponsorsAdapter
            }
        }
    }
}

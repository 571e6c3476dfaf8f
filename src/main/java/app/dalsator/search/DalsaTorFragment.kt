/*
 * Drives a past-results screen: the user picks a year from the options menu and an event from a
 * spinner, and the fragment shows that event's runners or the results of a name search. Work goes
 * through a presenter built in onCreate. fetchYearResults asks it for a year's events,
 * showEventList fills the spinner and calls loadResults, and the runner list comes back through
 * showPastResults or showSearchResults. Two ViewFlippers carry the display state: the outer one
 * covers the whole screen and the inner one covers the runner list. The chosen year and event
 * position live in the companion object, so every instance of this fragment shares them.
 */
package app.dalsator.search

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import app.base.BaseFragment
import app.base.spinner.EventSpinnerAdapter
import app.drawer.PopupCallback
import app.marathon.core.common.util.AppConfig
import app.product.results.pastsearch.presenter.DalsaTorPresenter
import app.product.results.pastsearch.presenter.DalsaTorPresenterImpl
import app.product.results.pastsearch.view.DalsaTorView
import app.results.adapter.PastResultsAdapter
import app.results.adapter.VentureResultAdapter
import app.ui.scroll.HideKeyboardScrollListener
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ViewUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.brimeria.marathon2014.common.utils.MarathonApplication
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.marathonproduct.results.past_with_search.beans.Data
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult
import com.tcs.marathonproduct.results.past_with_search.model.PastResultWithSearchModel

/**
 * Fragment responsible for handling the past result screen.
 *
 */
class DalsaTorFragment : BaseFragment(), DalsaTorView, AdapterView.OnItemSelectedListener {

    /**
     * Spinner entries for the current year, rebuilt by each showEventList call; loadResults reads
     * the event id at selectedPosition from it.
     */
    private var eventBeans: MutableList<CommonEventBean>? = null

    /**
     * Stays null when the host activity does not implement PopupCallback, and every call through
     * it is null-safe, so those calls are then skipped.
     */
    private var fragmentListener: PopupCallback? = null

    /**
     * Created in onCreate; every data request and search goes through it.
     */
    private var presenter: DalsaTorPresenter? = null

    private lateinit var rvRunners: RecyclerView

    /**
     * Set only by showPastResults; the adapter for search results is not kept in a field.
     */
    @JvmField var runnersAdapter: PastResultsAdapter? = null

    private lateinit var searchDalsaTor: SearchView

    private lateinit var searchDalsaTorLastName: SearchView

    /**
     * Both queries are reset to empty by the search close buttons and whenever a new year is
     * chosen.
     */
    @JvmField var searchQuery: String? = ""

    @JvmField var searchQueryLastName: String? = ""

    /**
     * Public lateinit, also reached through getEventSpinner; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spEvents: Spinner

    private lateinit var tvErrorMessageInner: TextView

    private lateinit var tvErrorMessageOuter: TextView

    private lateinit var tvYearValue: TextView

    /**
     * Years in descending order; an options-menu item's id is its index in this list.
     */
    private var yearList: MutableList<Int>? = null

    /**
     * Children follow the layout: 0 is the content, 1 is the loading state and 2 is the error
     * text, as used by hideLoading, fetchYearResults and showOuterError; viewFlipperRunners uses
     * the same order for the runner list.
     */
    private lateinit var viewFlipperOuter: ViewFlipper

    private lateinit var viewFlipperRunners: ViewFlipper

    /**
     * Switches the whole screen to loading and asks the presenter for the events of the shared
     * selectedYear, then logs an analytics event.
     */
    fun fetchYearResults() {
        viewFlipperOuter.displayedChild = 1
        presenter?.fetchEventsForYear(selectedYear)

        //FireBase AnalyticsTracker
        val activity = this.activity
        // For selectedYear 2016 this gives "Android_Past_Result_2016_Year"; if selectedYear is
        // null the text contains "null".
        val eventName = "Android_Past_Result_" + selectedYear + "_Year"
        if (activity != null && !activity.isFinishing) {
            val firebaseAnalytics = MarathonApplication.analytics
            try {
                val params = Bundle()
                val contentType = "dropdownButtonClick"
                val itemType = "dropdown $eventName"
                params.putString(FirebaseAnalytics.Param.ITEM_ID, itemType)
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                // Spaces are removed from the logged event name, while the item id keeps them. The
                // !! throws when analytics is null, and the catch below absorbs that.
                firebaseAnalytics!!.logEvent(eventName.replace(" ", ""), params)

                AppConfig.analyticsHelper.send()
            } catch (e: Exception) {
                e.message
            }

        }
        //FireBase AnalyticsTracker
    }

    /**
     * onCreateView has already set selectedYear to the newest year, so the first fetch is for
     * 2017.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // load the results
        fetchYearResults()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            if (context is PopupCallback) {
                fragmentListener = context
            } else {
                // This exception is caught just below, so a host without PopupCallback does not
                // fail the attach; it only leaves fragmentListener null.
                throw RuntimeException(context.toString() +
                        context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
        } catch (e: RuntimeException) {
            e.message
        }

    }


    /**
     * Sets the context, enables the options menu and creates the presenter.
     *
     * @param savedInstanceState optional saved data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so activity is set here.
        mContext = activity as Activity
        setHasOptionsMenu(true)
        presenter = DalsaTorPresenterImpl(this)
        // The model receives the presenter and is then handed back to it, so each can reach the
        // other; both steps must happen before any fetch.
        val model = PastResultWithSearchModel(presenter as DalsaTorPresenterImpl)
        (presenter as DalsaTorPresenterImpl).model = model
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops year entries from piling up each time invalidateOptionsMenu
        // rebuilds the menu.
        menu.clear()
        inflater.inflate(R.menu.pastresults_menu, menu)

        // Each year becomes an item whose id is its index, for example id 3 for 2014, which
        // onOptionsItemSelected turns back into a year.
        yearList?.forEachIndexed { index, year ->
            menu.add(0, index, 0, year.toString())
        }

        // fragmentListener gets this call every time the menu is rebuilt.
        fragmentListener?.onPopupDismissed(false)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_past_result_with_search, container, false)

        // Set the click listener to the refresh button.
        val ivRefresh = rootView.findViewById<ImageView>(R.id.iv_common_refresh)
        // The click handler receives this fragment.
        ivRefresh.setOnClickListener(SafeClickListener(this))

        // Find the view flippers and set them to the loading state.
        viewFlipperOuter = rootView.findViewById(R.id.view_flipper_past_result) as ViewFlipper
        // Both flippers start on child 1, the loading state, until the presenter answers.
        viewFlipperOuter.displayedChild = 1

        viewFlipperRunners = rootView.findViewById(R.id.view_flipper_runners) as ViewFlipper
        viewFlipperRunners.displayedChild = 1

        // Find the slab year text view.
        tvYearValue = rootView.findViewById<TextView>(R.id.tv_year_value)

        // Find the results recycler view.
        rvRunners = rootView.findViewById<RecyclerView>(R.id.rv_runners)
        // A placeholder adapter gives the list an adapter before any data arrives; showPastResults
        // and showSearchResults replace it.
        rvRunners.adapter = PastResultsAdapter()

        rvRunners.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Turning off nested scrolling lets the list scroll together with its parent layout.
        rvRunners.isNestedScrollingEnabled = false
        rvRunners.addOnScrollListener(HideKeyboardScrollListener(mContext))

        // Set the listener to the events spinner.
        spEvents = rootView.findViewById<Spinner>(R.id.rv_results_events)
        // Selecting an event calls onItemSelected, which stores the position and reloads the
        // runner list.
        spEvents.onItemSelectedListener = this

        // Set the error views.
        tvErrorMessageOuter = rootView.findViewById(R.id.tv_common_error_message) as TextView
        tvErrorMessageInner = rootView.findViewById(R.id.tv_error_message_inner) as TextView

        //Setting search for past result
        searchDalsaTor = rootView.findViewById<SearchView>(R.id.search_past_result)
        searchDalsaTorLastName = rootView.findViewById<SearchView>(R.id.search_past_result_lastname)
        // Both search views contain an inner text field with this id; its colours are set by hand
        // here.
        val searchEditTextFirstname = searchDalsaTor.findViewById<EditText>(R.id.search_src_text)
        val searchEditTextLastname = searchDalsaTorLastName.findViewById<EditText>(R.id.search_src_text)
        searchEditTextFirstname.setTextColor(ContextCompat.getColor(mContext, R.color.tracking_edittext_text_color))
        searchEditTextLastname.setTextColor(ContextCompat.getColor(mContext, R.color.tracking_edittext_text_color))
        searchEditTextFirstname.setHintTextColor(ContextCompat.getColor(mContext, R.color.tracking_edittext_hint_color))
        searchEditTextLastname.setHintTextColor(ContextCompat.getColor(mContext, R.color.tracking_edittext_hint_color))
        searchDalsaTor.queryHint = getString(R.string.tracking_search_hint)
        searchDalsaTorLastName.queryHint = getString(R.string.past_result_search_lastname_hint)

        // Set the query listener of the search views.
        searchDalsaTor.setOnQueryTextListener(PrimaryQueryListener(this@DalsaTorFragment))
        searchDalsaTorLastName.setOnQueryTextListener(SecondaryQueryListener(this@DalsaTorFragment) )


        //Close button settings
        val txtQueryClose = searchDalsaTor.findViewById<ImageView>(R.id.search_close_btn)
        // The close buttons empty the field and the stored query, and nothing is reloaded.
        txtQueryClose.setOnClickListener {
            searchEditTextFirstname.setText("")
            searchQuery = ""
        }
        val closeButton2 = searchDalsaTorLastName.findViewById<ImageView>(R.id.search_close_btn)
        closeButton2.setOnClickListener {
            searchEditTextLastname.setText("")
            searchQueryLastName = ""
        }

        // Initiating year List from 2017 down to 1993
        yearList = ArrayList()

        // Adds 25 years, from 2017 at index 0 down to 1993 at index 24.
        for (i in 2017 downTo 1993) {
            yearList?.add(i)
        }
        // The newest year is the default, and it is written to the shared companion field.
        selectedYear = yearList?.get(0)

        return rootView
    }

    /**
     * when top options item selected change the list
     *
     * @param item the selected year item
     * @return always true
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            // When there is no network, the year stays unchanged and nothing is fetched.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                val toast = Toast.makeText(
                        mContext, getString(R.string.error_no_internet_connectivity),
                        Toast.LENGTH_SHORT)

                toast.show()
                return true
            }

            // An item id outside 0..24 throws here. The catch below absorbs it, the screen stays
            // as it was, and the method still returns true.
            selectedYear = yearList?.get(item.itemId)

            //result
            selectedPosition = 0
            val searchEditTextFirstname = searchDalsaTor.findViewById<EditText>(R.id.search_src_text)
            val searchEditTextLastname = searchDalsaTorLastName.findViewById<EditText>(R.id.search_src_text)
            searchEditTextFirstname.setText("")
            searchQuery = ""
            searchQueryLastName = ""
            searchEditTextLastname.setText("")
            fetchYearResults()
        } catch (e: Exception) {
            e.message
        }

        return true
    }

    /**
     * Show the past results.
     *
     * @param pastResultsData event list with details.
     */
    override fun showPastResults(pastResultsData: ArrayList<Data>) {
        // Create the adapter and set it to the list.
        runnersAdapter = PastResultsAdapter(mContext, pastResultsData)
        // Each call builds a fresh adapter, replacing whatever the list showed before, such as
        // search results.
        rvRunners.adapter = runnersAdapter
        runnersAdapter?.notifyDataSetChanged()

        // Show the recycler view and switch the runners flipper to the list.
        rvRunners.visibility = View.VISIBLE
        viewFlipperRunners.displayedChild = 0

        val year = selectedYear
        // selectedYear starts at 0 in the companion object, so the year label and search views
        // appear only once a real year is set.
        if (year != null && year != 0) {
            // Update the year text view so that it matches the selected year.
            tvYearValue.text = year.toString()

            // Show the search views to allow searching for runners.
            searchDalsaTor.visibility = View.VISIBLE
            searchDalsaTorLastName.visibility = View.VISIBLE
        }

        // Force call the onCreateOptionsMenu method
        activity?.invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        // Track the screen view.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsTracker.trackScreen(activity, ScreenName.AndroidPastResultsScreen)
        }
        // The flag is read and then set to true, so the dismiss callback fires only if the stored
        // flag was already true from an earlier resume.
        val wasSoS = PrefUtils.getBoolean(mContext, "past_result_sos")
        PrefUtils.putBoolean(mContext, "past_result_sos", true)
        if (wasSoS) {
            fragmentListener?.onPopupDismissed(false)
        }

    }


    override fun showEventList(eventList: ArrayList<String>, eventListShortName: ArrayList<String>) {
        try {
            // Hides the screen-wide loading state before the spinner is filled.
            hideLoading()
            // Clear the existing events.
            eventBeans = ArrayList()

            // Firstly check that we have at least one event.
            if (eventList.size <= 0) {
                showOuterError(mContext.resources?.getString(R.string.error_no_data_available))
            } else {
                // Generate the events for the drop down menu spinner.
                for (i in eventList.indices) {
                    val bean = CommonEventBean()
                    bean.title = eventList[i]
                    // eventListShortName must be at least as long as eventList; otherwise the
                    // index throws, the outer catch absorbs it, and loadResults still runs.
                    bean.eventId = eventListShortName[i]
                    eventBeans?.add(bean)
                }

                // Now check that we actually have something to show.
                if (eventBeans == null || eventBeans!!.size <= 1) {
                    showOuterError(mContext.resources?.getString(R.string.error_no_data_available))
                } else {
                    // Set the adapter to populate the spinner.
                    val spinnerArrayAdapter = EventSpinnerAdapter(mContext, eventBeans!!)
                    spEvents.adapter = spinnerArrayAdapter

                    // With five or more events, this block tries to limit the height of the
                    // dropdown.
                    if (eventBeans != null && eventBeans!!.size >= 5) {
                        // Limit the height of the drop down list.
                        try {
                            // Reads the spinner's private mPopup field by reflection and sets its
                            // height to 600. If any step fails, the matching catch ends the
                            // attempt and the dropdown keeps its default height.
                            val popup = Spinner::class.java.getDeclaredField("mPopup")
                            popup.isAccessible = true
                            val popupWindow = popup.get(spEvents) as ListPopupWindow
                            popupWindow.height = 600
                        } catch (e: NoClassDefFoundError) {
                        } catch (e: ClassCastException) {
                        } catch (e: NoSuchFieldException) {
                        } catch (e: IllegalAccessException) {
                        }

                    }
                }
            }

        } catch (e: Exception) {
            e.message
        }

        // loadResults runs on every path, including after errors. If eventBeans has no entry at
        // selectedPosition, the event id passed on is null.
        loadResults()


    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {

        val ctx = mContext
        // The encrypted preferences are built only when PrefUtils has none cached; they are then
        // stored there for later calls.
        var preferences: SharedPreferences? = PrefUtils.sharedPreferences
        if (preferences == null) {
            val packageName = ctx.packageName
            var masterKeyAlias = MarathonApplication.appToken
            // The master key alias is cached in MarathonApplication.appToken, so it is obtained
            // from MasterKeys at most once while that value is kept.
            if (masterKeyAlias == null) {
                masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                MarathonApplication.appToken = masterKeyAlias
            }
            // The package name is used as the preferences file name. Keys are encrypted with
            // AES256-SIV and values with AES256-GCM.
            preferences = EncryptedSharedPreferences.create(
                    packageName, masterKeyAlias!!, ctx,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            PrefUtils.sharedPreferences = preferences
        }
        val editor = preferences!!.edit()
        // The chosen position is written with apply, which saves it asynchronously.
        editor.putInt("selectedDropDownItem", position)
        editor.apply()
        // Setting the shared position before loadResults makes the reload use this event.
        selectedPosition = position
        //FireBase AnalyticsTracker
        val activity = this.activity
        if (activity != null && !activity.isFinishing) {
            val firebaseAnalytics = MarathonApplication.analytics
            try {
                val params = Bundle()
                val contentType = "dropdownButtonClick"
                val itemType = "dropdown " + "Android_Past_Result_DropDownButton"
                params.putString(FirebaseAnalytics.Param.ITEM_ID, itemType)
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                firebaseAnalytics!!.logEvent("Android_Past_Result_DropDownButton".replace(" ", ""), params)
                AppConfig.analyticsHelper.send()
            } catch (e: Exception) {
                e.message
            }

        }
        //FireBase AnalyticsTracker
        loadResults()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            try {
                // Hides the keyboard whenever the fragment is hidden; any failure here is ignored.
                ViewUtils.hideKeyboard(mContext)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Nothing changes when the spinner loses its selection.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }


    /**
     * Only the outer flipper changes; the runner list keeps its own state.
     */
    override fun hideLoading() {
        // Show the main content.
        viewFlipperOuter.displayedChild = 0
    }


    /**
     * Load results ie for the user selected event.
     */
    fun loadResults() {
        // Show the loading flipper for the runners only.
        showRunnersLoading()

        // A year without events has no event at selectedPosition: the presenter then shows no data.
        val eventId = eventBeans?.getOrNull(selectedPosition)?.eventId

        // Fetch the list of runners.
        presenter?.fetchRunners(eventId, selectedYear)
    }


    override fun showNoData(message: String?) {
        // The passed message is ignored, and the fixed no-data text is shown instead.
        showInnerError(getString(R.string.error_no_data_available))

    }

    override fun showError(message: String?) {
        showInnerError(message)
    }


    /**
     * Show the loading flipper for the runners.
     */
    private fun showRunnersLoading() {
        // The whole screen shows its content while only the runner area shows loading.
        viewFlipperRunners.displayedChild = 1
        viewFlipperOuter.displayedChild = 0
    }

    /**
     * Show the error for the outer relative layout.
     *
     * @param errorMessage error message to display.
     */
    private fun showOuterError(errorMessage: String?) {
        // The outer error covers the whole screen, including the spinner and the search views.
        viewFlipperOuter.displayedChild = 2
        tvErrorMessageOuter.text = errorMessage
    }

    /**
     * Show an error for the inner relative layout.
     *
     * @param errorMessage error message.
     */
    fun showInnerError(errorMessage: String?) {
        // The rest of the screen stays visible, and only the runner area shows the message.
        viewFlipperRunners.displayedChild = 2
        viewFlipperOuter.displayedChild = 0
        tvErrorMessageInner.text = errorMessage
    }


    /**
     * Show the searched results.
     *
     * @param dalsaTorSearchResponse runner list
     */
    override fun showSearchResults(dalsaTorSearchResponse: ArrayList<VentureResult>) {
        // The result list gets a new adapter for search results; runnersAdapter is not changed.
        val searchAdapter = VentureResultAdapter(mContext, dalsaTorSearchResponse)
        rvRunners.adapter = searchAdapter
        searchAdapter.notifyDataSetChanged()

        // Show the recycler view and switch the runners flipper to the list.
        rvRunners.visibility = View.VISIBLE
        viewFlipperRunners.displayedChild = 0

        val year = selectedYear
        if (year != null && year != 0) {
            // Update the year text view so that it matches the selected year.
            tvYearValue.text = year.toString()

            // Show the search views to allow searching for runners.
            searchDalsaTor.visibility = View.VISIBLE
            searchDalsaTorLastName.visibility = View.VISIBLE
        }

        // Force call the onCreateOptionsMenu method
        activity?.invalidateOptionsMenu()
    }

    companion object {

        /**
         * This is a companion function that can still reach the private showRunnersLoading and
         * presenter members. It searches within the shared selectedYear, not a year tied to this
         * fragment instance.
         */
        @JvmStatic
        fun runSearch(dalsaTorFragment: DalsaTorFragment, searchFirstname: String?, searchLastname: String?) {
            dalsaTorFragment.showRunnersLoading()
            dalsaTorFragment.presenter?.searchRunners(searchFirstname, searchLastname, selectedYear)

            //Firebase Search
            try {
                // Null or spaced names pass straight into the event name: a null first name gives
                // "Android_Past_Result_null_Search", and "ab c" is logged as
                // "Android_Past_Result_abc_Search".
                val eventName = "Android_Past_Result_" + searchFirstname + "_Search"
                val context = dalsaTorFragment.activity
                if (context != null && !context.isFinishing) {
                    try {
                        val firebaseAnalytics = MarathonApplication.analytics
                        val params = Bundle()
                        val contentType = "dropdownButtonClick"
                        val itemType = "dropdown $eventName"
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemType)
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                        firebaseAnalytics!!.logEvent(eventName.replace(" ", ""), params)
                        AppConfig.analyticsHelper.send()
                    } catch (e: Exception) {
                        e.message
                    }
                }
            } catch (e: Exception) {
                e.message
            }

            //Firebase Search
        }

        @JvmStatic
        fun getEventSpinner(fragment: DalsaTorFragment): Spinner {
            // Throws if the fragment's view has not been created yet, since spEvents is lateinit.
            return fragment.spEvents
        }

        /**
         * Shared by all instances; it is 0 until onCreateView sets it to 2017.
         */
        @JvmField var selectedYear: Int? = 0
        /**
         * Index into eventBeans; it is reset to 0 on a year change and set by onItemSelected.
         */
        private var selectedPosition = 0
    }

}

/*
 * Shows current race results. Cached master data from preferences fills an event spinner. Picking
 * an event saves the spinner position, lists that event's categories and asks the presenter for
 * results of the first category. The presenter answers through the CurrentResultsView callbacks,
 * and those callbacks redraw the runner list or show an error. Two ViewFlippers hold the screen
 * state, an outer one for the whole page and an inner one for the results area. A typed or spoken
 * query is trimmed and handed to CurrentSearchResultsActivity. The ids of the last results request
 * sit in companion fields that every instance shares.
 */
package app.currentresults.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.drawer.PopupCallback
import app.base.BaseFragment
import app.base.spinner.EventSpinnerAdapter
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.TextSelectionCallback
import app.util.ValidationUtils
import app.util.ViewUtils
import app.results.adapters.CategoryListAdapter
import app.results.adapters.GenderGroupAdapter

import app.marathon.core.common.util.AppConfig
import product.results.current.presenter.CurrentResultsPresenter
import product.results.current.presenter.CurrentResultsPresenterImpl
import product.results.current.view.CurrentResultsView
import app.tracking.view.CheckpointView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.brimeria.marathon2014.common.utils.MarathonApplication
import com.brimeria.marathon2014.results.current.CurrentSearchResultsActivity
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterDatum
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain
import com.tcs.marathonproduct.results.current.beans.Result
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

/**
 * The fragment is its own click listener for the clear, search and microphone buttons and its own
 * item listener for the event spinner, so onClick and onItemSelected take every one of those
 * events.
 */
class CurrentResultsFragment : BaseFragment(), CurrentResultsView, CheckpointView,
    View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Built in onViewCreated with one bean per master data entry, in spinner order, so
     * onItemSelected can index it by spinner position. While it is null, a selection only saves
     * the position and logs analytics.
     */
    private var eventBeans: ArrayList<CommonEventBean>? = null
    /** host Activity.  */
    private var host: PopupCallback? = null
    /*Events list dropdown*/
    lateinit var spEvents: Spinner
    /**
     * Created in onCreate with this fragment as its view, so the results it fetches come back
     * through showCurrentResults or showResultsError.
     */
    var presenter: CurrentResultsPresenter? = null
    /**
     * Categories list adapter.
     */
    private var categoryAdapter: CategoryListAdapter? = null

    /**
     * savedSelectionId.
     */
    var savedSelection: String? = null

    /**
     * Runner list.
     */
    private var runnerList: ArrayList<RunnerIndividual>? = null

    /**
     * Horizontal strip of the selected event's categories. It is hidden when the event's category
     * list is null.
     */
    lateinit var rvCurrentResultsEventCategories: RecyclerView

    /**
     * Holds the result groups. Nested scrolling is turned off, so svRunnerList scrolls the list
     * and showCurrentResults resets that scroll view.
     */
    lateinit var rvCurrentResultsRunners: RecyclerView

    /**
     * Outer states: child 0 is set by showContent, child 1 by onReset and child 2 by onMessage
     * with the error text.
     */
    lateinit var viewFlipperOuter: ViewFlipper
    /**
     * Inner states: child 0 holds the results, child 1 is set while a request starts in
     * loadCurrentResults, and child 2 shows showInnerError's text.
     */
    lateinit var viewFlipperInner: ViewFlipper
    /**
     * Container for landing page of current results.
     */
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var tvErrorMessageOuter: TextView
    lateinit var tvErrorMessageInner: TextView
    lateinit var svRunnerList: NestedScrollView
    lateinit var etSearch: EditText
    lateinit var ivSearch: ImageView
    lateinit var llVoiceSearch: ImageView
    lateinit var btnClearButton: Button

    /**
     * Clears the options menu and tells the host its popup is dismissed whenever the menu is
     * built.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        host?.onPopupDismissed(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity is kept as mContext here, before any view exists, because onCreateView
        // and every later callback use it.
        mContext = activity as Activity
        presenter = CurrentResultsPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.fragment_current_results_new_ui, container, false)
        val activity = mContext
        // The saved event id comes from preferences. A null or empty value falls back to the
        // configured default id, and the result is kept in savedSelection for every later request
        // body.
        var selectedId: String? = if (activity != null) PrefUtils.getString(
            activity,
            AppConfig.shared_pref_selcted_event_key
        ) else null
        if (!ValidationUtils.Strings.isNotEmpty(selectedId)) {
            selectedId = AppConfig.shared_pref_default_event_id
        }
        savedSelection = selectedId
        /*Outer*/viewFlipperOuter =
            view.findViewById<View>(R.id.view_flipper_outer_current_results) as ViewFlipper
        svRunnerList =
            view.findViewById<View>(R.id.nsv_runner_list) as NestedScrollView
        // Must run after viewFlipperOuter is assigned, because onReset touches only that lateinit
        // field. It starts the page on outer child 1.
        onReset()
        // get inner elements
        viewFlipperInner = view.findViewById<View>(R.id.view_flipper_inner) as ViewFlipper
        mSwipeRefreshLayout =
            view.findViewById<View>(R.id.results_swipe_container) as SwipeRefreshLayout
        /*Events*/spEvents = view.findViewById<View>(R.id.sp_events_list) as Spinner
        spEvents.onItemSelectedListener = this
        rvCurrentResultsEventCategories =
            view.findViewById<View>(R.id.rv_currentresults_event_categories) as RecyclerView
        // Linear layout manager setup.
        rvCurrentResultsEventCategories.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL, false
        )
        rvCurrentResultsEventCategories.addItemDecoration(
            DividerItemDecoration(
                rvCurrentResultsEventCategories.context,
                DividerItemDecoration.HORIZONTAL
            )
        )
        // Empty placeholder adapter. onItemSelected replaces it once an event with categories is
        // chosen.
        categoryAdapter = CategoryListAdapter()
        rvCurrentResultsEventCategories.adapter = categoryAdapter
        rvCurrentResultsRunners = view.findViewById<View>(R.id.rv_current_results_runners) as RecyclerView
        // GridLayout manager setup.
        rvCurrentResultsRunners.layoutManager = GridLayoutManager(
            mContext,
            1
        )
        // Placeholder until showCurrentResults installs an adapter built from real results.
        rvCurrentResultsRunners.adapter = GenderGroupAdapter()
        rvCurrentResultsRunners.isNestedScrollingEnabled = false


        tvErrorMessageOuter =
            view.findViewById<View>(R.id.tv_common_error_message) as TextView
        tvErrorMessageInner =
            view.findViewById<View>(R.id.tv_error_message_inner) as TextView
        // Posted to the refresh layout so it runs after the view is attached, not during
        // inflation.
        mSwipeRefreshLayout.post(StopRefreshRunnable(this))
        mSwipeRefreshLayout.setOnRefreshListener(
            RefreshListener(this)
        )
        // The child scroll callback tells the refresh layout when its content can still scroll up.
        // Pull to refresh only starts once this callback reports the content is at its top.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(ChildScrollListener(this))


        ivSearch = view.findViewById<View>(R.id.iv_search) as ImageView
        ivSearch.setOnClickListener(this)
        llVoiceSearch = view.findViewById<View>(R.id.ll_mike_btn) as ImageView
        btnClearButton = view.findViewById<View>(R.id.btn_clear) as Button
        btnClearButton.setOnClickListener(this)
        llVoiceSearch.setOnClickListener(this)
        etSearch = view.findViewById<View>(R.id.et_search) as EditText
        // A custom action mode callback controls the text selection menu of the search field. The
        // two listeners that follow react to typing and to the keyboard action key.
        etSearch.customSelectionActionModeCallback = TextSelectionCallback()
        etSearch.addTextChangedListener(SearchTextWatcher(this))
        etSearch.setOnEditorActionListener(EditorActionListener(this))
        return view
    }

    /**
     * The screen view is tracked only while the network is available, and before super.onResume.
     */
    override fun onResume() {
        //track current result screen
        if (NetworkUtils.isNetworkAvailable(mContext)) AnalyticsTracker.trackScreen(
            mContext,
            ScreenName.AndroidCurrentResultsScreen
        )
        super.onResume()
    }

    /**
     * Reads the "masterdata" JSON saved in preferences. Each entry becomes one CommonEventBean.
     * Name, id and apiName are copied only when not null, and the category list only when it is
     * not empty, so otherwise the bean keeps its own default. That null-or-empty difference picks
     * the branch in onItemSelected. With no saved JSON, the outer error view shows the offline
     * master data message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { // reference from master data response.
        val masterdataString =
            PrefUtils.getString(mContext, "masterdata")
        if (masterdataString != null) {
            // The generic list type comes from MasterDataTypeToken, so Gson builds MasterDatum
            // elements. A null element makes the !! accesses below throw.
            val masterDatalist: List<MasterDatum?>? = Gson().fromJson(
                masterdataString,
                MasterDataTypeToken().type
            )

            if (masterDatalist != null && !masterDatalist.isEmpty()) {
                val eventdata: ArrayList<CommonEventBean> =
                    ArrayList<CommonEventBean>()
                // Switches the outer flipper to content before the spinner is filled.
                showContent()
                for (i in masterDatalist.indices) {
                    val commonEventBean = CommonEventBean()
                    if (masterDatalist[i]!!.eventName != null) {
                        commonEventBean.title = masterDatalist[i]!!.eventName
                    }
                    if (masterDatalist[i]!!.eventId != null) {
                        commonEventBean.eventId = masterDatalist[i]!!.eventId
                    }
                    // get the events categories list and set
                    if (masterDatalist[i]!!.categoryDetails.isNotEmpty()) {
                        commonEventBean
                            .categoryDetailList = masterDatalist[i]!!.categoryDetails
                    }
                    if (masterDatalist[i]!!.apiName != null) {
                        commonEventBean.apiName = masterDatalist[i]!!.apiName
                    }
                    eventdata.add(commonEventBean)
                }
                if (eventdata.size >= 1) {
                    if (eventdata.isNotEmpty()) {
                        val adapter =
                            EventSpinnerAdapter(mContext, eventdata)
                        // Once the adapter is set, the spinner reports its initial selection
                        // through onItemSelected, and that call loads results for the first event.
                        spEvents.adapter = adapter
                        /* Popup size of dropdown menu */if (eventdata.size >= 5) {
                        try {
                            val popup =
                                Spinner::class.java.getDeclaredField("mPopup")
                            popup.isAccessible = true
                            val popupWindow = popup[spEvents] as ListPopupWindow
                            popupWindow.height = 600
                        } catch (ed: NoClassDefFoundError) {
                        } catch (ed: ClassCastException) {
                        } catch (ed: NoSuchFieldException) {
                        } catch (ed: IllegalAccessException) {
                        }
                    }
                        // eventBeans is only assigned in the same block that sets the adapter, so
                        // spinner positions and bean indexes line up.
                        eventBeans = eventdata
                    }
                } else {
                    onMessage(
                        mContext.resources?.getString(
                            R.string.error_offline_mode_masterdata
                        )
                    )
                }
                // stop swiping animation.
                mSwipeRefreshLayout.isRefreshing = false
            }
        } else {
            // No saved master data at all: the outer error view shows the offline master data
            // message.
            onMessage(
                mContext.resources?.getString(
                    R.string.error_offline_mode_masterdata
                )
            )
        }
    }

    /**
     * Clear empties the field, hides itself and closes the keyboard. Search runs startSearch. The
     * microphone launches speech recognition.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_clear -> {
                etSearch.setText("")
                btnClearButton.visibility = View.GONE
                ViewUtils.hideKeyboard(mContext)
            }
            R.id.iv_search ->
                startSearch()
            R.id.ll_mike_btn -> {
                if (NetworkUtils.isNetworkAvailable(mContext)) AnalyticsTracker.trackEvent(
                    mContext,
                    AnalyticsEvent.AndroidResultVoiceSearch
                )
                // Free-form recognition in en-US. The answer comes back in onActivityResult under
                // REQ_CODE_SPEECH_INPUT.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE, "en-US"
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                try {
                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
                    // The field is emptied only after the launch succeeds. If no recognizer
                    // exists, the field keeps its text and a toast says voice search is
                    // unsupported.
                    etSearch.setText("")
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        mContext, getString(R.string.error_voice_search_not_supported),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * First saves the chosen position into encrypted preferences, then branches on the event's
     * category list. Null hides the category strip and loads results with an empty category id.
     * Empty shows the inner "no runners" error. Non-empty installs a new category adapter and
     * loads the first category. For example, categories [A, B] lead to loadCurrentResults(A.id,
     * eventId, apiName). The no-internet message replaces the load in the null and non-empty
     * branches.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val context: Context =
            mContext

        val sharedPrefsInstance: SharedPreferences
        // The encrypted preferences are built once and cached in PrefUtils.sharedPreferences. The master
        // key alias is cached in MarathonApplication.appToken, so later selections reuse both
        // instead of rebuilding them.
        if (PrefUtils.sharedPreferences == null) {
            // The master key alias is cached on MarathonApplication. It is created with
            // AES256_GCM_SPEC only when nothing is cached yet.
            var token = MarathonApplication.appToken

            if (token == null) {
                token = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

                MarathonApplication.appToken = token
            }
            // The store is named after the package name, encrypts keys with AES256_SIV and values
            // with AES256_GCM, and is then cached in PrefUtils.
            sharedPrefsInstance = EncryptedSharedPreferences.create(
                context.packageName,
                token!!,
                context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            PrefUtils.sharedPreferences = sharedPrefsInstance
        } else {
            sharedPrefsInstance = PrefUtils.sharedPreferences!!
        }


        // apply writes asynchronously, so the position is not yet on disk when this method
        // returns.
        sharedPrefsInstance.edit().putInt("selectedDropDownItem", position).apply()

        val selectedBean = eventBeans?.get(position)
        if (selectedBean != null) {

            //getting the categories list of particular event
            val selectedCategoriesList = selectedBean.categoryDetailList
            // Beans copy eventId and apiName only when present, so an event whose master data
            // lacked either one throws NullPointerException here.
            val eventId = selectedBean.eventId!!
            val apiName = selectedBean.apiName!!
            if (selectedCategoriesList == null) {
                rvCurrentResultsEventCategories.visibility = View.GONE
                if (!NetworkUtils.isNetworkAvailable(mContext))
                    showInnerError(
                        mContext.resources?.getString(R.string.error_no_internet_connectivity)
                    )
                else loadCurrentResults("", eventId, apiName)
            } else if (selectedCategoriesList.isEmpty()) {
                showInnerError(getString(R.string.result_no_runners_found))
            } else {
                if (!NetworkUtils.isNetworkAvailable(mContext))
                    showInnerError(
                        mContext.resources?.getString(R.string.error_no_internet_connectivity)
                    ) else {
                    rvCurrentResultsEventCategories.visibility = View.VISIBLE
                    // A new adapter is built for every selection, and its click listener is bound
                    // to this event's id and apiName.
                    categoryAdapter = CategoryListAdapter(
                        mContext,
                        selectedCategoriesList, CategoryClickListener(
                            this,
                            eventId, apiName
                        )
                    )
                    rvCurrentResultsEventCategories.adapter = categoryAdapter
                    categoryAdapter?.notifyDataSetChanged()
                    val catId = selectedCategoriesList[0].id
                    loadCurrentResults(catId, eventId, apiName)
                }
            }
        }
        // Logs a Firebase event for the dropdown choice only while the activity is not finishing.
        // Spaces are stripped from the event name, and any exception, including a null analytics
        // instance, is swallowed.
        try {
            val activity = mContext
            if (activity != null && !activity.isFinishing) {
                // Current results page - dropdown button selection
                try {
                    val event = "Android_Current_Result_DropDownButton"
                    val analytics = MarathonApplication.analytics
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "dropdown $event")
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "dropdownButtonClick")
                    analytics!!
                        .logEvent(
                            event.replace(
                                " ",
                                "", false
                            ), bundle
                        )
                    AppConfig.sport_code
                } catch (e: Exception) {
                    e.message
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    /**
     * Shows inner child 0, installs a fresh adapter for the groups and scrolls back to the top.
     * runnerList is then rebuilt by flattening every group's list. For example, groups of 3 and 2
     * runners give a list of 5.
     */
    override fun showCurrentResults(currentResults: List<Result>) {
        viewFlipperInner.displayedChild = 0
        val genderGroupAdapter = GenderGroupAdapter(
            mContext, currentResults, EmptyListener()
        )
        rvCurrentResultsRunners.adapter = genderGroupAdapter
        genderGroupAdapter.notifyDataSetChanged()
        svRunnerList.scrollTo(0, 0)
        // A new list replaces the old one on every call, so runners from an earlier event never
        // carry over.
        if (runnerList != null) {
            runnerList!!.clear()
            runnerList = ArrayList()
        } else runnerList = ArrayList()
        if (!currentResults.isEmpty()) {
            for (i in currentResults.indices) {
                if (!currentResults[i].list.isEmpty()) {
                    runnerList?.addAll(currentResults[i].list)
                }
            }
        }
    }

    override fun showMessage(message: String?) {
        // do nothing
    }

    /**
     * A null message falls back to the generic "no data available" text.
     */
    override fun showToast(message: String?) {
        val toast: Toast =
            if (message != null) Toast.makeText(mContext, message, Toast.LENGTH_SHORT) else Toast.makeText(
                mContext,
                mContext.resources?.getString(R.string.error_no_data_available), Toast.LENGTH_SHORT
            )
        toast.show()
    }

    override fun showCheckpointResult(checkpointResult: CheckpointResult) {
        // do nothing
    }

    override fun showError(error: String?) {
        // do nothing
    }

    /**
     * Errors from a results request go to the inner area, so the spinner and categories stay
     * usable.
     */
    override fun showResultsError(error: String?) {
        showInnerError(error)
    }

    /**
     * When the page becomes visible, the keyboard is hidden. The host is always told its popup is
     * dismissed, and any exception is ignored.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (isVisibleToUser) ViewUtils.hideKeyboard(mContext)
            host?.onPopupDismissed(true)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only a successful speech result for this request code counts. The recognized text goes into
     * the search field and starts a search at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // voice search result
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            val spokenText = ViewUtils.getSpeechResult(data)
            etSearch.setText(spokenText)
            startSearch()
        }
    }

    override fun onRunnersLoaded(runners: List<RunnerIndividual>) {
        // not using this for current results page.
    }

    /**
     * shows the message in the outer error view
     * @param message message to show
     */
    override fun onMessage(message: String?) {
        // A null message leaves the outer flipper as it is.
        if (message != null) {
            viewFlipperOuter.displayedChild = 2
            tvErrorMessageOuter.text = message
        }
    }

    override fun onReset() {
        viewFlipperOuter.displayedChild = 1
    }

    override fun onSearchResult(searchResult: CurrentSearchResultMain?) {
        val str = searchResult?.result.toString()
    }

    /**
     * The host activity must implement PopupCallback, or attaching fails with a RuntimeException
     * that names the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PopupCallback) {
            host = context
        } else throw RuntimeException(
            context.toString()
                    + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface)
        )
    }

    override fun showContent() {
        viewFlipperOuter.displayedChild = 0
    }

    /**
     * start search and navigate to CurrentSearchResultsActivity
     */
    fun startSearch() { // start search through provided search text
        // Search needs both a network connection and non-blank trimmed text. For example, "  10k
        // " becomes "10k", the field is cleared and CurrentSearchResultsActivity starts with that
        // text, and the method returns without a toast. Blank text toasts the empty-search error,
        // and no network toasts the connectivity error. The analytics event is logged before
        // validation, so it fires for every attempt made while online.
        try {
            if (NetworkUtils.isNetworkAvailable(mContext)) AnalyticsTracker.trackEvent(
                mContext,
                AnalyticsEvent.AndroidResultSearch
            )
            val text = etSearch.text.toString()
            val inputTrimed = text.trim()
            val toast: Toast
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                if (ValidationUtils.Strings.isNotEmpty(inputTrimed)) {
                    etSearch.setText("")
                    try {
                        val intent =
                            Intent(mContext, CurrentSearchResultsActivity::class.java)
                        intent.putExtra("current_results_search_text_key", inputTrimed)
                        mContext.startActivity(intent)
                    } catch (ex: Exception) {
                        ex.message
                    }
                    return
                } else {
                    toast = Toast.makeText(
                        mContext,
                        mContext.resources?.getString(R.string.tracking_empty_search_error),
                        Toast.LENGTH_SHORT
                    )
                }
            } else {
                toast = Toast.makeText(
                    mContext,
                    mContext.resources?.getString(R.string.error_no_internet_connectivity),
                    Toast.LENGTH_SHORT
                )
            }
            toast.show()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * display error view at middle of container with respected message
     * @param errorMessage referred message.
     */
    fun showInnerError(errorMessage: String?) {
        // A null message is ignored. Otherwise inner child 2 shows the text and the refresh
        // animation stops.
        if (errorMessage != null) {
            viewFlipperInner.displayedChild = 2
            tvErrorMessageInner.text = errorMessage
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * loads the current results of the given category, event and api name
     */
    fun loadCurrentResults(categoryId: String?, eventId: String?, apiName: String?) {
        // Shows the loading child before the network check, so going offline replaces it at once
        // with the inner error.
        viewFlipperInner.displayedChild = 1
        // The last field is savedSelection, the event id read from preferences in onCreateView,
        // not the event the spinner currently shows.
        val postRequest = ResultsCurrentRequestBody(
            categoryId,
            AppConfig.sport_code, eventId, apiName, savedSelection
        )
        // The request ids are recorded even when offline, so the companion fields always hold the
        // last attempted request.
        currentCategoryId = categoryId
        currentEventId = eventId
        currentApiName = apiName
        // call api
        if (NetworkUtils.isNetworkAvailable(mContext)) presenter?.getCurrentResults(postRequest) else showInnerError(
            mContext.resources?.getString(R.string.error_no_internet_connectivity)
        )
    }

    /**
     * Companion fields are static, so every instance of this fragment shares and overwrites the
     * same last request ids.
     */
    companion object {
        /** the last results request: category, event and api name */
        var currentCategoryId: String? = null
        var currentEventId: String? = null
        var currentApiName: String? = null

        /** request code of the voice search activity */
        private const val REQ_CODE_SPEECH_INPUT = 2

        /**
         * Gives Java callers the refresh layout. It throws if read before onCreateView has
         * assigned mSwipeRefreshLayout.
         */
        @JvmStatic
        fun getSwipeContainer(currentResultsFragment: CurrentResultsFragment): SwipeRefreshLayout {
            return currentResultsFragment.mSwipeRefreshLayout
        }
    }
}

/*
 * Shows a race tracking map in a WebView and feeds it the runners to draw. onCreate wipes cookies,
 * cache and web storage and configures the WebView. If the network is up, it reads the map URL
 * from preferences, keyed by the stored map config, and takes one of two routes chosen by whether
 * the current config id is in AppConfig.setPidsConfigIds: load the bare URL and push runners
 * through the page's setpids JavaScript function, or load a URL whose query string lists them.
 * Runner lists come from JSON in preferences via loadRunnerList, and onNewIntent repeats the
 * chosen route with new extras. The ViewFlipper shows child 0 for the map, 1 while a page loads
 * and 2 for an error text.
 */
package com.brimeria.marathon2014.tracking_and_search.view

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.LocationManager
import android.net.http.SslError
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.marathon.core.common.util.AppConfig
import app.location.GpsCancelListener
import app.location.GpsEnableListener
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ValidationUtils
import app.util.ViewUtils
import common.utils.KeyHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details.SplitDetailsActivity
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

/**
 * Geolocation prompts from the page are answered through GeolocationChromeClient and
 * onRequestPermissionsResult, which share geolocationCallback and geolocationOrigin across the
 * permission request.
 */
class OnMapTrackingActivity : BaseActivity(), View.OnClickListener {

    private lateinit var webViewMap: WebView
    private lateinit var tvMessage: TextView
    private lateinit var viewFlipperMap: ViewFlipper
    private lateinit var ivToolbarGif: ImageView
    /**
     * Replaced by each loadRunnerList call; set to null when the stored JSON cannot be parsed.
     */
    private var runnerList: List<RunnerIndividual>? = null
    /**
     * Id of the runner passed in by the intent; used as the clicked value in the map URL and as
     * the second argument to setpids.
     */
    private var runnerData: String? = null
    private var runnerColor: String? = null
    /**
     * Event name from the intent; loadParticipantUrl keeps only runners whose event contains it,
     * and setParticipantPids rewrites its spaces to %20 in place.
     */
    private var runnerEvent: String? = null
    private var mapUrl: String? = null
    /**
     * Both flags are read by onBackPressed; fromSplitDetails is checked first, so it wins when
     * both are set.
     */
    private var fromSplitDetails = false
    private var fromSplitDetailsNew = false
    /**
     * Chooses which stored runner list loadRunnerList parses: the selected list when true, the
     * associated list otherwise.
     */
    private var raceTrackingMe = false
    // The page's geolocation request that waits for the user's answer to the permission request
    private var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Origin stored with the callback so the page's request can be answered with the same origin
     * once the permission result arrives.
     */
    private var geolocationOrigin: String? = null

    /**
     * Exposed to the page's JavaScript under the name "native" by addJavascriptInterface in
     * onCreate.
     */
    private inner class NativeBridge(mContext: Context)

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        /**
         * Request code 101 is the one GeolocationChromeClient uses; an empty grantResults, as when
         * the request is interrupted, counts as denied, so the page gets false and the toast is
         * shown.
         */
        val denied =
            requestCode == 101 && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)

        if (requestCode == 101) {
            // Answers the page with allow = !denied and retain = false; clearing the field
            // afterwards means a later result cannot answer the same request twice.
            geolocationCallback?.invoke(geolocationOrigin, !denied, false)
            geolocationCallback = null
        }
        if (denied) {
            // If user has denied the permission
            Toast.makeText(
                getContext(),
                getContext().resources.getString(R.string.common_denied_permissions),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_map_tracking)

        clearCookies()

        webViewMap = findViewById(R.id.webview_maps) as WebView
        tvMessage = findViewById(R.id.tv_message) as TextView
        viewFlipperMap = findViewById(R.id.map_flipper) as ViewFlipper
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif) as ImageView


        ivToolbarGif!!.visibility = View.VISIBLE
        ivToolbarGif!!.setOnClickListener(this)


        readIntentExtras(intent)

        val container = findViewById(R.id.rl_parent) as RelativeLayout
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        if (AppConfig.useCommonToolbar) {
            toolbar.setBackgroundResource(R.color.common_toolbar_background)
            setupActionBar()
        }

        // Tints every ImageButton already in the toolbar, such as icons added by the first
        // setupActionBar call.
        val color = ContextCompat.getColor(this, R.color.common_hamburger)
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val childCount = toolbar.childCount
        for (i in 0 until childCount) {
            val v = toolbar.getChildAt(i)
            if (v is ImageButton) {
                v.setColorFilter(colorFilter)
            }
        }

        setupActionBar()


        // Tinting the toolbar icons white
        val colorTool = ContextCompat.getColor(getContext(), R.color.white)
        val colorFilter1 = PorterDuffColorFilter(colorTool, PorterDuff.Mode.SRC_ATOP)
        val childCount1 = toolbar.childCount
        for (ii in 0 until childCount1) {
            val vv = toolbar.getChildAt(ii)
            if (vv is ImageButton) {
                vv.setColorFilter(colorFilter1)
            }
        }


        webViewMap!!.webViewClient = SslErrorWebViewClient()
        // The second assignment replaces the first, so PageWebViewClient receives all page
        // callbacks.
        webViewMap!!.webViewClient = PageWebViewClient()
        clearCookies()
        webViewMap!!.getSettings().setUseWideViewPort(true)
        webViewMap!!.setVerticalScrollBarEnabled(false)
        webViewMap!!.setHorizontalScrollBarEnabled(false)
        webViewMap!!.settings.javaScriptEnabled = true
        webViewMap!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webViewMap!!.settings.databaseEnabled = true
        webViewMap!!.settings.domStorageEnabled = true
        webViewMap!!.settings.loadsImagesAutomatically = true
        webViewMap!!.settings.setLoadWithOverviewMode(true)
        webViewMap!!.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webViewMap!!.getSettings().setGeolocationEnabled(true)
        webViewMap!!.getSettings().setDisplayZoomControls(false)
        webViewMap!!.getSettings().setAllowFileAccess(true)
        // JavaScript, DOM storage and geolocation must be on for the map page and its setpids
        // function and location features to work.
        webViewMap!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webViewMap!!.getSettings()
            .setCacheMode(WebSettings.LOAD_NO_CACHE)
        val context = getContext()
        val myDir = context.getApplicationContext().getCacheDir()
        val finalPath = myDir.getAbsolutePath()
        webViewMap!!.settings.setAppCachePath(finalPath)
        webViewMap!!.setBackgroundColor(Color.TRANSPARENT)
        webViewMap!!.setWebChromeClient(GeolocationChromeClient())
        webViewMap!!.addJavascriptInterface(NativeBridge(this), "native")
        webViewMap!!.touchDelegate = null

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)


        // Together with the clears below and WebStorage.deleteAllData, each launch loads the map
        // with no cache, history, form data or local storage left from earlier sessions.
        webViewMap!!.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webViewMap!!.getSettings().setAppCacheEnabled(false)
        webViewMap!!.clearHistory()
        webViewMap!!.clearCache(true)
        webViewMap!!.clearFormData()
        webViewMap!!.getSettings().setSavePassword(false)
        webViewMap!!.getSettings().setSaveFormData(false)
        WebStorage.getInstance().deleteAllData()



        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Child 1 is shown until the load finishes; PageWebViewClient or the code below then
            // switches to the map or the error.
            viewFlipperMap!!.displayedChild = 1

            var ambassadorId: String? = getContext()?.let {
                PrefUtils.getString(
                    it,
                    AppConfig.MAP_CONFIG
                )
            }!!
            // An empty stored config id falls back to AppConfig.DEFAULT_MAP_CONFIG before building
            // the preference key for the URL.
            if (!ValidationUtils.Strings.isNotEmpty(ambassadorId)) {
                ambassadorId = AppConfig.DEFAULT_MAP_CONFIG
            }
            val an = "map_android"

            mapUrl = PrefUtils.getString(getContext(), KeyHelper.keyFor(an, ambassadorId) + "New")


            // A missing or blank stored URL falls back to the default map
            if ((mapUrl != null && mapUrl.toString().trim().length <= 0) || mapUrl == null) {
                // Null, empty or whitespace only is replaced here.
                mapUrl = "https://map.example/tracking"
            }
            // For listed config ids, the bare map is loaded and the runners are pushed by
            // setParticipantPids; it runs here right after loadUrl and again in onPageFinished.
            if (AppConfig.setPidsConfigIds.contains(AppConfig.getConfigId())) {

                // Any exception from loadUrl is swallowed, and setParticipantPids still runs.
                try {
                    webViewMap!!.loadUrl(mapUrl.toString())
                    showWebView()
                } catch (e: Exception) {
                    val msg = e.message
                }

                setParticipantPids()
            } else {
                loadParticipantUrl()
            }


        } else {
            val msgToDisplay = getContext()
                .resources
                .getString(R.string.error_no_internet_connectivity)
            // Without a network no URL is loaded; the flipper shows child 2 with the connectivity
            // message.
            showError(msgToDisplay)
        }
    }


    /**
     * Calls both the older synchronous removal and the callback-based removal, then flush writes
     * the emptied store to disk.
     */
    private fun clearCookies() {

        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeAllCookies { }
        cookieManager.flush()
    }

    /**
     * Each extra is read only when present, so a missing one leaves the field's earlier value,
     * which matters when onNewIntent calls this again.
     */
    private fun readIntentExtras(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra("runner_data")) {
                runnerData = intent.getStringExtra("runner_data")
            }

            if (intent.hasExtra("runner_color")) {
                runnerColor = intent.getStringExtra("runner_color")
            }

            if (intent.hasExtra("runner_event")) {
                runnerEvent = intent.getStringExtra("runner_event")
            }

            if (intent.hasExtra("from_split_details")) {
                fromSplitDetails = intent.getBooleanExtra("from_split_details", false)
            }

            if (intent.hasExtra("from_split_details_new")) {
                fromSplitDetailsNew = intent.getBooleanExtra("from_split_details_new", false)
            }

            if (intent.hasExtra("TITLE")) {
                val title = intent.getStringExtra("TITLE")
            }

            if (intent.hasExtra("RunnerMapUrl")) {
                mapUrl = intent.getStringExtra("RunnerMapUrl")

            }

        }

    }


    /**
     * When the preference holds no JSON the method returns early and runnerList keeps whatever an
     * earlier call stored; a parse failure sets it to null.
     */
    private fun loadRunnerList() {
        try {
            raceTrackingMe = PrefUtils.getBoolean(
                        getContext(),
                        "RACE_TRACKING_ME_FLAG"
                    )

            if (raceTrackingMe) {

                val jsonString = PrefUtils.getString(
                    getContext(),
                    AppConfig.getSelectedRunnerList()
                )
                if (jsonString == null) {
                    return
                }

                val gson = Gson()
                runnerList = gson.fromJson(
                    jsonString,
                    object : TypeToken<List<RunnerIndividual>>() {}.getType()
                )
            }else{

                val jsonString = PrefUtils.getString(
                    getContext(),
                    AppConfig.getAssociatedRunnerList()
                )
                if (jsonString == null) {
                    return
                }

                val gson = Gson()
                runnerList = gson.fromJson<List<RunnerIndividual>>(
                    jsonString,
                    object : TypeToken<List<RunnerIndividual>>() {}.type
                )

            }

        } catch (e: Exception) {
            val msg = e.message
            runnerList = null
            return
        }

    }

    /**
     * Builds the map URL with runners in its query string and loads it, or shows the empty-URL
     * error.
     */
    private fun loadParticipantUrl() {

        loadRunnerList()

        var chipcodes = StringBuilder()
        var colors = StringBuilder()

        var s: String? = null

        if (runnerList != null) {
            if (!runnerList!!.isEmpty()) {

                raceTrackingMe = PrefUtils.getBoolean(getContext(), "RACE_TRACKING_ME_FLAG")

                // In track-me mode every stored runner is kept; otherwise only runners whose event
                // contains runnerEvent. A null runnerEvent becomes "", which every event contains,
                // so no runner is dropped.
                val runnerListLocal = if (raceTrackingMe) {
                    runnerList
                } else {
                    runnerList?.filter {
                        it.event.contains(
                            runnerEvent.orEmpty()
                        )
                    }
                }

                if (runnerListLocal != null) {
                    for (runnerIndividual in runnerListLocal) {
                        val runnerColor = runnerIndividual.color?.replace("#", "")
                        // With chipcode A1 and color #FF0000 this gives A1:FF0000:P; a null color
                        // is concatenated as the text null. The string always contains the two
                        // colons and P, so it is never empty.
                        val chipcode = runnerIndividual.chipcode + ":" + runnerColor + ":P"
                        if (ValidationUtils.Strings.isNotEmpty(chipcode)) {
                            chipcodes.append(chipcode)
                            chipcodes.append(",")
                            colors.append(runnerColor)
                            colors.append(",")
                        }
                    }

                    if (chipcodes.isNotEmpty()) {
                        // Drops the trailing comma: A1:FF0000:P,B2:00FF00:P, becomes
                        // A1:FF0000:P,B2:00FF00:P.
                        chipcodes = StringBuilder(chipcodes.substring(0, chipcodes.length - 1))
                        colors = StringBuilder(colors.substring(0, colors.length - 1))
                    }
                }


                val intent = intent
                val raceAmbassador =
                    intent?.extras?.getString("RaceAmbassador")

                runnerColor = runnerColor?.replace("#", "")
                // Only spaces are percent-encoded. Any other reserved character in the event name
                // goes into the query unchanged. The field keeps the name for the event filter.
                val clickedEvent = runnerEvent?.replace(" ", "%20")

                // When no runner produced a chipcode, s stays null here; the isNotEmpty check
                // below decides between loading and the error.
                if (chipcodes.isNotEmpty()) {
                    // For runnerData A1 and event Half Marathon this appends
                    // idParticipant=A1:FF0000:P,B2:00FF00:P&clicked=A1:A1&unit=km&clickedEvent=Half%20Marathon
                    // to mapUrl.
                    s = mapUrl + "?" +
                            "idParticipant" + "=" + chipcodes + "&" +
                            "clicked" + "=" +
                            runnerData + ":" + runnerData + "&" +
                            "unit" + "=" + "km" + "&" +
                            "clickedEvent" + "=" + clickedEvent

                }


            } else {
                // With an empty or missing runner list the bare map URL is loaded.
                s = mapUrl
            }
        } else {
            s = mapUrl
        }
        val url = s.toString()
        if (ValidationUtils.Strings.isNotEmpty(s)) {
            webViewMap.loadUrl(url)
            showWebView()
        } else {
            val msgToDisplay = getContext().resources.getString(R.string.error_empty_url)
            showError(msgToDisplay)
        }
    }


    /**
     * Pushes every stored runner into the loaded page by calling its setpids function. Unlike
     * loadParticipantUrl, this applies no event filter.
     */
    private fun setParticipantPids() {

        try {

            loadRunnerList()

            var chipcodes = StringBuilder()
            val colors = StringBuilder()

            if (runnerList != null) {
                // Writes back to the fields, so calling this again finds no # or spaces left to
                // replace.
                runnerColor = runnerColor?.replace("#", "")
                runnerEvent = runnerEvent?.replace(" ", "%20")

                for (runnerIndividual in runnerList!!) {
                    // Each runner as chipcode:colour:P, comma-separated, as in the URL's idParticipant
                    val runnerColor = runnerIndividual.color?.replace("#", "")
                    chipcodes.append(runnerIndividual.chipcode + ":" + runnerColor + ":P,")
                    colors.append(runnerColor + ",")
                }

            }

            if (chipcodes.isNotEmpty()) {
                // Removes the trailing comma, so two runners give A1:FF0000:P,B2:00FF00:P; with a
                // null or empty list the chipcodes text stays empty and setpids receives ''.
                chipcodes = StringBuilder(chipcodes.substring(0, chipcodes.length - 1))

                var colorsArray = colors.substring(0, colors.length - 1)
                colorsArray = colorsArray.replace("#", "")
            }

            if (ValidationUtils.Strings.isNotEmpty(runnerData)) {
                // Both arguments go through escapeJsString so they cannot end the single-quoted
                // JavaScript literals; the call passes the clicked runner as a second argument
                // only when runnerData is non-empty.
                webViewMap!!.loadUrl(
                    "javascript:setpids('" + escapeJsString(chipcodes.toString()) + "','" +
                            escapeJsString(runnerData) + "')"
                )
                val pids = "$chipcodes','$runnerData"
                showWebView()
            } else {
                webViewMap!!.loadUrl("javascript:setpids('" + escapeJsString(chipcodes.toString()) + "')")
                val pids = "$chipcodes"
                showWebView()
            }
        } catch (e: Exception) {
            // Failures are swallowed, leaving the flipper on whichever child was last shown.
            val msg = e.message
        }

    }

    private fun escapeJsString(value: String?): String {
        val sb = StringBuilder()
        for (c in value.orEmpty()) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                // Locale.ROOT keeps the hex digits ASCII whatever the device locale.
                sb.append(String.format(java.util.Locale.ROOT, "\\u%04x", c.toInt()))
            }
        }
        return sb.toString()
    }

    private fun showError(msgToDisplay: String) {
        viewFlipperMap!!.displayedChild = 2
        tvMessage!!.text = msgToDisplay
    }

    private fun showWebView() {
        viewFlipperMap!!.displayedChild = 0
    }

    /**
     * The blank load runs before destroy, after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        webViewMap!!.loadUrl("")
        webViewMap.destroy()
    }

    /**
     * setIntent is needed so getIntent and the extras read later, such as RaceAmbassador, come
     * from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            setIntent(intent)

            readIntentExtras(getIntent())

            setupActionBar()
            if (AppConfig.setPidsConfigIds.contains(AppConfig.getConfigId())) {
                setParticipantPids()
            } else {
                loadParticipantUrl()
            }
        } else {
            val msgToDisplay = getContext()
                .resources
                .getString(R.string.error_no_internet_connectivity)
            showError(msgToDisplay)
        }
    }

    /**
     * With the common toolbar the title goes on the action bar; otherwise it is set through the
     * cl_toolbar layout. Both paths enable the up arrow that onOptionsItemSelected handles.
     */
    private fun setupActionBar() {
        val actionBar = supportActionBar

        if (actionBar != null) {


            if (AppConfig.useCommonToolbar) {
                ViewUtils.setActionBarTitle(
                    applicationContext,
                    resources.getString(R.string.heading_map),
                    actionBar
                )
            } else {

                val toolbar = findViewById(R.id.cl_toolbar) as ConstraintLayout
                val title = resources.getString(R.string.heading_map)

                ViewUtils.setToolbarTitle(applicationContext, title, actionBar, toolbar, true)
            }

            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

        }
    }


    /**
     * Asks the user to turn on GPS when it is off, then answers the page's geolocation request
     * from the location permission state.
     */
    private inner class GeolocationChromeClient : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Getting location manager
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Checking if gps is enabled
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                var canShowDialog = false

                try {
                    // A dialog is shown only while the activity is not finishing, because a dialog
                    // cannot be attached to a finishing activity's window.
                    canShowDialog = !isFinishing
                } catch (e: Exception) {
                    val msg = e.message
                }


                // Checking  whether activity is in finishing state or not
                if (canShowDialog) {
                    // If in non finishing state show the code for showing the alert dialog
                    val alertDialogBuilder = AlertDialog.Builder(this@OnMapTrackingActivity)
                    alertDialogBuilder.setMessage(
                        Html.fromHtml(
                            getString(R.string.map_enable_gps),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    )
                    // The dialog cannot be dismissed without a choice; Yes goes to
                    // GpsEnableListener and No hands the page's callback and origin to
                    // GpsCancelListener.
                    alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton(
                            getContext()
                                .resources
                                .getString(R.string.common_yes),
                            GpsEnableListener(this@OnMapTrackingActivity)
                        ).setNegativeButton(
                            getContext().resources.getString(R.string.common_no),
                            GpsCancelListener(callback, origin)
                        )
                    val alarmAlert = alertDialogBuilder.create()
                    // Showing the alert
                    alarmAlert.show()
                }
            }

            // Checking for permission to access location
            try {
                // This check runs even after the GPS dialog is shown, so both the dialog and a
                // permission request can appear for one page request.
                val isPermissionGranted = ContextCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                // When granted, allow is true and retain is false, so the grant is not remembered
                // and this method runs again on the page's next request. When not granted, a
                // permission request is made and the callback is answered with its result.
                if (isPermissionGranted) {
                    // Allowing permission
                    callback?.invoke(origin, true, false)
                } else {
                    // Stored so onRequestPermissionsResult can answer this request; a newer prompt
                    // replaces an unanswered one.
                    geolocationCallback = callback
                    geolocationOrigin = origin
                    // Requesting permission
                    requestPermissions(
                        LOCATION_PERMISSIONS,
                        101
                    )
                }
            } catch (e: Exception) {
                val msg = e.message
            }

        }
    }


    /**
     * Drives the flipper from page load events and decides, per config id, whether runners must be
     * pushed once the page has loaded.
     */
    private inner class PageWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            super.onPageStarted(view, url, favicon)
            // Every load, including a reload of the map, switches back to child 1 until
            // onPageFinished.
            viewFlipperMap!!.displayedChild = 1
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // For setpids configs the runners are pushed only once the page is loaded and the
            // network is still up; otherwise child 2 shows the connectivity message.
            if (AppConfig.setPidsConfigIds.contains(AppConfig.getConfigId())) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    setParticipantPids()
                } else {
                    val msgToDisplay = getContext()
                        .resources
                        .getString(R.string.error_no_internet_connectivity)
                    showError(msgToDisplay)
                }
            } else {
                showWebView()
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Both buttons route to PageSslClickListener, which cancels the load; an exception
            // while building or showing the dialog is swallowed.
            try {
                val builder = AlertDialog.Builder(getContext())
                builder.setMessage(R.string.cms_notification_error_ssl_cert_invalid)
                builder.setPositiveButton(
                    R.string.common_continue,
                    PageSslClickListener(0, handler)
                )
                builder.setNegativeButton(
                    R.string.common_cancel,
                    PageSslClickListener(1, handler)
                )
                val dialog = builder.create()
                dialog.show()
            } catch (e: Exception) {
                val msg = e.message
            }

        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
           // clear cookies
            this@OnMapTrackingActivity.clearCookies()
        }

        /**
         * handler is typed Any and cast on click, so it must be an SslErrorHandler. Modes 0 and 1
         * both cancel the load, as a page whose certificate fails is not loaded; any other value throws.
         */
        internal inner class PageSslClickListener(
            private val mode: Int,
            private val handler: Any
        ) : android.content.DialogInterface.OnClickListener {

            override fun onClick(dialog: android.content.DialogInterface, id: Int) {
                when (mode) {
                    0 -> (handler as SslErrorHandler).cancel()
                    1 -> {
                        (handler as SslErrorHandler).cancel()
                    }
                    else -> throw NullPointerException()
                }
            }

        }

        /**
         * Returning false makes this WebView load every link itself instead of handing it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }



    }


    /**
     * Picks a message for the certificate's primary error and offers OK and Cancel, both of which
     * cancel the load.
     */
    private inner class SslErrorWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            val builder = AlertDialog.Builder(getContext()).create()
            var message = getContext().resources.getString(R.string.cms_ssl_certificate_error)
            val primaryError = error?.primaryError

            // Example: an expired certificate yields the cms_cert_expired text followed by
            // cms_do_you_want_to_continue; a null error or any unlisted code keeps the generic
            // text.
            if (primaryError != null && primaryError == SslError.SSL_UNTRUSTED) {
                message = getContext().resources.getString(R.string.cms_cert_not_trusted)
            } else if (primaryError != null && primaryError == SslError.SSL_EXPIRED) {
                message = getContext().resources.getString(R.string.cms_cert_expired)
            } else if (primaryError != null && primaryError == SslError.SSL_IDMISMATCH) {
                message = getContext().resources.getString(R.string.cms_cert_mismatch)
            } else if (primaryError != null && primaryError == SslError.SSL_NOTYETVALID) {
                message = getContext().resources.getString(R.string.cms_cert_not_valid)
            }


            message += getContext().resources.getString(R.string.cms_do_you_want_to_continue)

            builder.setTitle(getContext().resources.getString(R.string.cms_ssl_certificate_error))
            builder.setMessage(message)
            builder.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getContext().resources.getString(R.string.common_ok),
                SslDialogClickListener(0, handler)
            )
            builder.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getContext().resources.getString(R.string.common_cancel),
                SslDialogClickListener(1, handler)
            )
            builder.show()
        }

        internal inner class SslDialogClickListener(
            private val mode: Int,
            private val handler: Any?
        ) : android.content.DialogInterface.OnClickListener {

            override fun onClick(dialog: android.content.DialogInterface, id: Int) {
                when (mode) {
                    // Mode is 0 or 1 for the two buttons created above; any other value throws.
                    0 -> (handler as SslErrorHandler).cancel()
                    1 -> (handler as SslErrorHandler).cancel()
                    else -> throw NullPointerException()
                }
            }

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handling action bar item clicks here.
        when (item.itemId) {
            // Up navigation follows the same routing as the back button; the super result is still
            // returned.
            android.R.id.home -> onBackPressed()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super.onBackPressed is never called; in the first and third branches this activity stays in
     * the back stack while the other activity is brought forward.
     */
    override fun onBackPressed() {

        if (fromSplitDetails) {
            val intent = Intent(this, SplitDetailsActivity::class.java)
            // REORDER_TO_FRONT brings an existing SplitDetailsActivity in the task forward instead
            // of creating a new one.
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)

        } else if (fromSplitDetailsNew) {
            finish()
        } else {
            val intent = Intent(this, MainActivityWithDrawer::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)

        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from another activity.
        AnalyticsTracker.trackScreen(this, ScreenName.AndroidTrackingEstimationMapScreen)
    }


    companion object {

        /**
         * Holds one permission, so grantResults[0] in onRequestPermissionsResult is its result.
         */
        internal val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The toolbar image made visible in onCreate is the only view with this listener; it
            // opens the SOS screen.
            R.id.iv_toolbar_gif -> {
                startActivity(Intent(this, SOSMainActivity::class.java))
            }
        }
    }

}

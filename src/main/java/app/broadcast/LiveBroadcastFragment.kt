/*
 * Runs a live-stream screen built from two view flippers. The outer flipper opens on an intro
 * child with a heading, a description and a button, and the button click moves it to child 1. The
 * inner flipper starts on child 1, moves to child 0 when the WebView finishes loading a bundled
 * page that is given the stored stream address, and moves to child 2 through onMessage on any
 * error. onCreate must set mContext before onCreateView runs, because setupWebView and onResume
 * read it.
 */
package app.broadcast

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import app.base.BaseFragment
import app.drawer.PopupCallback
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ValidationUtils
import com.tcs.lidingolopet.R

class LiveBroadcastFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach only when the host implements PopupCallback; otherwise it stays null.
     */
    private var listener: PopupCallback? = null
    private lateinit var webView: WebView
    private lateinit var btnLearnMore: Button
    private lateinit var viewFlipperInner: ViewFlipper
    private lateinit var viewFlipperOuter: ViewFlipper
    /**
     * Written only by onMessage, and only with a message that passes validation.
     */
    private lateinit var tvErrorMessage: TextView


    /**
     * Turning JavaScript on would otherwise raise a lint warning.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        // If these settings throw, the error child is shown, but setup still continues with the
        // clients and the page load below.
        try {
            webView.settings.pluginState = WebSettings.PluginState.ON
            // Lets the page start media playback without a tap.
            webView.settings.mediaPlaybackRequiresUserGesture = false
            // Compatibility mode lets a secure page load some insecure sub-resources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        } catch (e: Exception) {
            onMessage(resources.getString(R.string.broadcast_could_not_connect))
            e.message
        }
        webView.webChromeClient = WebChromeClient()
        // Each finished page load moves the inner flipper from the loading child (1) to the page
        // child (0).
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                viewFlipperInner.displayedChild = 0
            }
        }
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The page is a bundled asset that plays the configured stream, but it is only loaded
        // while a network is available. Otherwise the error child is shown with the
        // no-connectivity text.
        if (NetworkUtils.isNetworkAvailable(mContext))
            webView.loadUrl("file:///android_asset/broadcast.html?stream=" + Uri.encode(PrefUtils.getString(mContext, "live_stream_url" + "New") ?: ""))
        else onMessage(resources.getString(R.string.error_no_internet_connectivity))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var rootView = inflater.inflate(R.layout.fragment_live_broadcast, container, false)
        // Any exception from the lookups or the setup below is caught here and reported through
        // onMessage rather than thrown.
        try {
            val displayMetrics = DisplayMetrics()
            if (activity != null) {
                activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            }

            webView = rootView.findViewById(R.id.webview_live_broad) as WebView
            viewFlipperOuter = rootView.findViewById(R.id.view_flipper_outer) as ViewFlipper
            val rl_outsidelink = rootView.findViewById(R.id.rl_outsidelink) as RelativeLayout
            // The outer flipper starts on the intro child (0) until the button is clicked.
            viewFlipperOuter.displayedChild = 0
            (rootView.findViewById(R.id.tv_head) as TextView).text = activity!!.resources.getString(R.string.broadcast_txt_head_live_stream)
            (rootView.findViewById(R.id.tv_description) as TextView).text = activity!!.resources.getString(R.string.broadcast_txt_desc_lorem_ipsum)

            btnLearnMore = rootView.findViewById(R.id.btn_learn_more) as Button
            btnLearnMore.text = activity!!.resources.getString(R.string.media_watch_now)

            tvErrorMessage = rootView.findViewById(R.id.tv_common_error_message) as TextView
            viewFlipperInner = rootView.findViewById(R.id.view_flipper_inner) as ViewFlipper
            // This must be set before setupWebView. An error that setupWebView reports switches to
            // child 2, and that switch must not be overwritten by this loading state.
            viewFlipperInner.displayedChild = 1
            setupWebView()
            // The listener is attached last, so a click can only switch the outer flipper after
            // every view field is assigned.
            btnLearnMore.setOnClickListener(this@LiveBroadcastFragment)
        } catch (e: Exception) {
            onMessage(resources.getString(R.string.broadcast_could_not_connect))
            e.message
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked only while a network is available; offline visits are not
        // recorded.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsTracker.trackScreen(mContext, ScreenName.AndroidLiveBroadcastScreen)
        }
    }

    /**
     * Always shows child 2. The text is only replaced when the message passes isValid, so
     * otherwise the previous text stays.
     */
    override fun onMessage(message: String?) {
        viewFlipperInner.displayedChild = 2
        if (ValidationUtils.Strings.isValid(message)) {
            tvErrorMessage.text = message
        }
    }

    /**
     * This notifies the host with onPopupDismissed(true) as soon as the fragment attaches. A host
     * without PopupCallback causes an exception that is caught here, so attaching continues with
     * listener still null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is PopupCallback) {
                listener = context
                listener?.onPopupDismissed(true)
            } else {
                throw RuntimeException(context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
        } catch (e: RuntimeException) {
            e.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so mContext is ready for setupWebView. The cast
        // throws if the fragment has no activity.
        mContext = activity as Activity
    }

    /**
     * The view is not checked because only btnLearnMore registers this listener.
     */
    override fun onClick(view: View) {
        viewFlipperOuter.displayedChild = 1
    }
}

/*
 * Shows a stored results page inside a WebView and lets that page upload a picture taken with the
 * camera. onCreateView sets up and loads the WebView. FileChooserClient answers the page's file
 * requests by opening a chooser, and onActivityResult hands the chosen or captured file back.
 * filePathCallback and cameraImagePath carry one pending request from the chooser to the result,
 * so a request must open the chooser before its result arrives. The SSL handlers show a dialog in
 * which either button cancels the load.
 */
package app.dalsator.search

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.base.BaseFragment
import app.marathon.core.common.util.AppConfig
import app.drawer.PopupCallback
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ViewUtils
import com.tcs.lidingolopet.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class PastResultsFragment : BaseFragment() {
    /**
     * Set in onCreateView; the WebView client, chrome client and onActivityResult all reach it
     * through this field.
     */
    private lateinit var webViewMap: WebView
    /**
     * Set only in onAttach when the activity implements PopupCallback; stays null otherwise, so
     * calls on it are null-safe.
     */
    private var host: PopupCallback? = null
    /**
     * The page's pending upload callback, from onShowFileChooser until onActivityResult or a
     * failure answers it and resets it to null; null means no upload is waiting.
     */
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A file: URI string for the photo file made for the latest chooser, used as the result when
     * the camera returns no data.
     */
    @JvmField var cameraImagePath: String? = null
    @JvmField val permissionRequestCode = 113
    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only results from this
     * chooser reach filePathCallback.
     */
    @JvmField val fileChooserRequestCode = 13
    @JvmField val imageMimeType = "image/*"
    @JvmField val fileUriPrefix = "file:"
    @JvmField val imageFilePrefix = "JPEG_"
    @JvmField val imageFileSuffix = ".jpg"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.lyt_fragment_llpages, container, false)
        webViewMap = view.findViewById(R.id.wv_pages)
        // The URL is read from preferences under the key "dalsator_linkNew", built from the two
        // string parts.
        val pastResultsUrl: String? = PrefUtils.getString(mContext, "dalsator_link" + "New")
        webViewMap.setWebViewClient(SslErrorWebViewClient())
        webViewMap.setWebViewClient(PastResultsWebViewClient())
        webViewMap.settings.useWideViewPort = true
        webViewMap.isVerticalScrollBarEnabled = false
        webViewMap.isHorizontalScrollBarEnabled = false
        webViewMap.settings.javaScriptEnabled = true
        webViewMap.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webViewMap.settings.setAppCacheEnabled(true)
        webViewMap.settings.databaseEnabled = true
        webViewMap.settings.domStorageEnabled = true
        webViewMap.settings.setLoadsImagesAutomatically(true)
        webViewMap.settings.loadWithOverviewMode = true
        webViewMap.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewMap.settings.setGeolocationEnabled(true)
        webViewMap.settings.displayZoomControls = false
        // LOAD_NO_CACHE makes every load come from the network, so results are never served from a
        // stored copy.
        webViewMap.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webViewMap.settings.userAgentString = "Android Mozilla/5.0 AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"
        webViewMap.settings.pluginState = WebSettings.PluginState.ON
        // With multiple windows and automatic JavaScript window opening both on, the page may ask
        // for new windows through the chrome client.
        webViewMap.settings.setSupportMultipleWindows(true)
        webViewMap.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webViewMap.settings.builtInZoomControls = false
        webViewMap.settings.setSupportZoom(true)
        webViewMap.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewMap.settings.allowFileAccess = true
        webViewMap.settings.allowFileAccess = true
        webViewMap.settings.setAppCachePath(mContext.applicationContext.cacheDir.absolutePath)
        webViewMap.touchDelegate = null
        webViewMap.setWebChromeClient(app.dalsator.search.FileChooserClient(this))
        webViewMap.settings.javaScriptEnabled = true
        webViewMap.loadUrl(pastResultsUrl.toString())
        return view
    }

    private inner class SslErrorWebViewClient : WebViewClient() {
        // Button ids 0 and 1: either cancels, as a page whose certificate fails is not loaded
        private inner class SslErrorDialogListener(
            private val which: Int,
            private val errorHandler: Any?
        ) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, whichButton: Int) {
                when (which) {
                    0 -> (errorHandler as SslErrorHandler?)?.cancel()
                    1 -> (errorHandler as SslErrorHandler?)?.cancel()
                    else -> throw NullPointerException()
                }
            }
        }

        /**
         * Each of the four known primary errors replaces the generic text, and the continue
         * question is then appended; any other error keeps the generic certificate text.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, sslError: SslError?) {
            val alertDialog = AlertDialog.Builder(mContext).create()
            var message = mContext.resources.getString(R.string.cms_ssl_certificate_error)
            when (sslError?.primaryError) {
                SslError.SSL_IDMISMATCH -> message = mContext.resources.getString(R.string.cms_cert_mismatch)
                SslError.SSL_NOTYETVALID -> message = mContext.resources.getString(R.string.cms_cert_not_valid)
                SslError.SSL_EXPIRED -> message = mContext.resources.getString(R.string.cms_cert_expired)
                SslError.SSL_UNTRUSTED -> message = mContext.resources.getString(R.string.cms_cert_not_trusted)
            }
            message += mContext.resources.getString(R.string.cms_do_you_want_to_continue)

            // Display Alert Dialog with ssl error
            alertDialog.setTitle(mContext.resources.getString(R.string.cms_ssl_certificate_error))
            alertDialog.setMessage(message)
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.resources.getString(R.string.common_ok), SslErrorDialogListener(0, handler))
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.resources.getString(R.string.common_cancel), SslErrorDialogListener(1, handler))
            alertDialog.show()
        }
    }

    private inner class PastResultsWebViewClient() : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs after every finished page. For apps in the cheer-card list, a short
            // no-connectivity toast is shown when the network is down.
            if (AppConfig.cheerCardApps.contains(AppConfig.instance.getAppName())) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    PrefUtils.getString(mContext, "CheerCardsURL" + "New")
                } else {
                    val ShowToast: String = mContext.resources.getString(R.string.error_no_internet_connectivity)
                    Toast.makeText(mContext, ShowToast, Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Returning true keeps every navigation inside this WebView. URLs containing EventGroupId
         * are loaded as they are, and any other URL loads a fixed fallback page instead.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.contains("EventGroupId")!!) {
                webViewMap.loadUrl(url.toString())
            } else {
                webViewMap.loadUrl("https://www.google.com/")
            }
            return true
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        // This method handles the ssl error.
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Building or showing the dialog can throw, for example when mContext is no longer in
            // a usable state; the exception is printed, and the handler is then never answered.
            try {
                val alertBuilder = AlertDialog.Builder(mContext)
                alertBuilder.setMessage(R.string.cms_notification_error_ssl_cert_invalid)
                alertBuilder.setPositiveButton(R.string.common_continue, InvalidCertDialogListener(0, handler))
                alertBuilder.setNegativeButton(R.string.common_cancel, InvalidCertDialogListener(1, handler))
                val alertDialog = alertBuilder.create()
                alertDialog.show()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // Button ids 0 and 1: either cancels, as a page whose certificate fails is not loaded
        private inner class InvalidCertDialogListener(private val which: Int, private val errorHandler: Any) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, whichButton: Int) {
                when (which) {
                    0 -> (errorHandler as SslErrorHandler).cancel()
                    1 -> (errorHandler as SslErrorHandler).cancel()
                    else -> throw NullPointerException()
                }
            }
        }
    }

    override fun onResume() {
        // The screen view is logged only while a network is available, before the base onResume
        // runs.
        if (NetworkUtils.isNetworkAvailable(mContext)) AnalyticsTracker.trackScreen(mContext, ScreenName.AndroidPastResultsScreen)
        super.onResume()
    }

    /**
     * The pager calls this when the tab is shown or hidden. Showing it hides the keyboard, and
     * hiding it tells the host to dismiss its popup. Any exception is swallowed, so a missing
     * keyboard or host does nothing.
     */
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

    /**
     * Requests with another code, or arriving when no upload is pending, are ignored. On
     * RESULT_OK, a data string (a picked file) wins; with no data, the photo path made in
     * onShowFileChooser is used. Any other result code answers null, which the WebView treats as a
     * cancelled pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            var results: Array<Uri>? = null

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.dataString == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        results = arrayOf(Uri.parse(cameraImagePath))
                        "IN Camera 3$results".toString()
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            filePathCallback?.onReceiveValue(results)
            // Clearing the callback after answering it stops a second result from answering it
            // again.
            filePathCallback = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Only a PopupCallback activity becomes host, and it is told right away to dismiss its
            // popup. For any other context, the RuntimeException is caught on the next lines, so
            // attach goes on with host left null.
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
        // mContext is set here, so code that uses it, such as onCreateView and the WebView
        // callbacks, depends on onCreate having run first.
        mContext = activity as Activity
    }

    private inner class FileChooserClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams,
        ): Boolean {
            // A request still waiting is answered with null first, since the WebView expects each
            // callback to receive a value before it can make a new request.
            if (filePathCallback != null) filePathCallback!!.onReceiveValue(null)
            filePathCallback = valueCallback

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With Android > 6, we ask user permission
                val permissions: MutableList<String> = ArrayList()
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.CAMERA)
                permissions.add(Manifest.permission.RECORD_AUDIO)
                requestPermissions(permissions.toTypedArray(), permissionRequestCode) // asynchronous: the chooser below opens either way
            }
            try {
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // Create the File where the photo should go
                val photoFile = createImage()
                // For example, a file at /x/Pictures/JPEG_a.jpg gives cameraImagePath
                // "file:/x/Pictures/JPEG_a.jpg", which Uri.parse in onActivityResult turns back
                // into a file URI.
                cameraImagePath = fileUriPrefix + photoFile.absolutePath

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                val chooserIntent = Intent.createChooser(
                    captureIntent,
                    mContext.resources.getString(R.string.cms_file_chooser)
                )
                // The result comes back through this fragment's onActivityResult, matched on
                // fileChooserRequestCode.
                startActivityForResult(chooserIntent, fileChooserRequestCode)
            } catch (e: Exception) {
                // If the photo file cannot be made or the chooser cannot start, the page is
                // answered with null right away, so it is not left waiting.
                filePathCallback!!.onReceiveValue(null)
                filePathCallback = null
            }
            // Returning true tells the WebView the app handles the request, so the callback must
            // be answered later, either by onActivityResult or on the error path above.
            return true
        }

        // Create an image file
        @Throws(IOException::class)
        private fun createImage(): File {
            @SuppressLint("SimpleDateFormat") val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = imageFilePrefix + timeStamp
            val storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // createTempFile adds random characters between the name and the suffix, for example
            // JPEG_<stamp><digits>.jpg, so two photos taken in the same second still get separate
            // files. The file lives in the app's own external Pictures folder.
            return File.createTempFile(imageFileName, imageFileSuffix, storageDir)
        }
    }
}

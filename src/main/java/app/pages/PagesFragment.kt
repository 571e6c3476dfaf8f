/*
 * Shows the web page whose address is stored under "LLmyPageNew" in a WebView with JavaScript on,
 * using about:blank when nothing is stored. When the fragment becomes visible in its pager, it
 * hides the keyboard. When it becomes hidden, it notifies the host through PopupCallback. onAttach
 * binds that host and signals it at once, and onCreate sets mContext before onCreateView reads
 * preferences with it.
 */
package app.pages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.base.BaseFragment
import app.drawer.PopupCallback
import app.util.PrefUtils
import app.util.ViewUtils
import com.tcs.lidingolopet.R

class PagesFragment : BaseFragment() {

    private lateinit var webViewMap: WebView
    private var listener: PopupCallback? = null
    private val REQ_CODE_LOGIN = 13

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var rootView: View = inflater.inflate(R.layout.lyt_fragment_llpages, container, false)
        webViewMap = rootView.findViewById(R.id.wv_pages) as WebView
        val url = PrefUtils.getString(mContext, "LLmyPage" + "New")
        webViewMap.settings.javaScriptEnabled = true
        // A null stored address loads about:blank, so the view never receives a null URL.
        webViewMap.loadUrl(url ?: "about:blank")
        return rootView
    }

    /**
     * Any exception from either branch is swallowed. listener is null before onAttach, so a hide
     * reported that early does nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (isVisibleToUser) {
                ViewUtils.hideKeyboard(mContext)
            } else {
                listener?.onPopupDismissed(true)
            }
        } catch (e: Exception) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            REQ_CODE_LOGIN -> {
                when (resultCode) {

                }
            }
        }
    }

    /**
     * Notifies the host with onPopupDismissed(true) on every attach. A host without PopupCallback
     * causes an exception that is caught here, and listener stays null.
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
        // onCreate follows onAttach, so the activity is set here. The cast throws if the fragment
        // is detached.
        mContext = activity as Activity
    }

}

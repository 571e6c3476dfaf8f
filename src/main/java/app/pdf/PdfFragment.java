/*
 * Shows a document from a URL passed in the fragment arguments by embedding it in a viewer iframe
 * inside a WebView. onCreate reads the URL, then onCreateView binds the views and picks one of
 * three outcomes. With no network it flips to the error page with a no-connectivity message; when
 * the URL is judged empty it returns the layout untouched; otherwise it loads the iframe and flips
 * to the web content. Child 0 of the view flipper is treated as the error page and child 1 as the
 * WebView, a pairing that showError and the success path both rely on.
 */
package app.pdf;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import app.util.NetworkUtils;
import app.util.ValidationUtils;

import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class PdfFragment extends Fragment {
    /**
     * Captured in onCreate and used for the network check and string lookups; it is null if the
     * fragment has no activity then.
     */
    public Activity activity;
    public TextView tvErrorMsg;
    public WebView webview_map;
    public ViewFlipper viewflipper_pdf;
    /**
     * Value of the URL_KEY argument; null when there are no arguments or the key is missing.
     */
    public String urlToLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        urlToLoad = arguments != null ? arguments.getString("URL_KEY") : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Resources resources;
        String string;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_pdf, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        View findViewById = inflate.findViewById(R.id.webview_map);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.webview_map)");
        this.webview_map = (WebView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.ll_error_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ll_error_layout)");
        LinearLayout ll_error_layout = (LinearLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tv_common_error_message);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_common_error_message)");
        this.tvErrorMsg = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.viewflipper_pdf);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.viewflipper_pdf)");
        this.viewflipper_pdf = (ViewFlipper) findViewById4;
        // The network is checked before the URL, so an offline device shows the connectivity error
        // even when no URL was given.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            String str = null;
            Activity activity2 = this.activity;
            // A null anywhere along this chain leaves str null; showError then flips to the error
            // page but keeps its current text.
            if (!(activity2 == null || (resources = activity2.getResources()) == null || (string = resources.getString(R.string.error_no_internet_connectivity)) == null)) {
                str = string;
            }
            showError(str);
        } else if (!ValidationUtils.Strings.isNotEmpty(this.urlToLoad)) {
            return inflate;
        } else {
            // Uri.encode percent-escapes the document URL so its own query stays inside the
            // viewer's url parameter; a=1&b=2 becomes a%3D1%26b%3D2. Any exception in this block
            // ends in the no-data error.
            try {
                // The PDF is shown through the Google Docs viewer inside an iframe
                String data = "<iframe src='https://docs.google.com/gview?embedded=true&url=" + Uri.encode(this.urlToLoad) + "' width='100%' height='100%' style='border: none;'></iframe>";
                // Each else branch below throws an uninitialized-property exception, a
                // RuntimeException that the catch turns into the no-data error.
                WebView webView = this.webview_map;
                if (webView != null) {
                    WebSettings settings = webView.getSettings();
                    Intrinsics.checkNotNullExpressionValue(settings, "webviewMap.settings");
                    // Settings are applied before loadDataWithBaseURL, so the page starts loading
                    // with JavaScript and file access enabled.
                    settings.setJavaScriptEnabled(true);
                    WebView webView2 = this.webview_map;
                    if (webView2 != null) {
                        WebSettings settings2 = webView2.getSettings();
                        Intrinsics.checkNotNullExpressionValue(settings2, "webviewMap.settings");
                        settings2.setAllowFileAccess(true);
                        WebView webView3 = this.webview_map;
                        if (webView3 != null) {
                            // With a null base URL the HTML string has no origin of its own; the
                            // iframe fetches its source separately.
                            webView3.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                            WebView webView4 = this.webview_map;
                            if (webView4 != null) {
                                WebSettings settings3 = webView4.getSettings();
                                Intrinsics.checkNotNullExpressionValue(settings3, "webviewMap.settings");
                                // Zoom is enabled after loading has started; these settings act on
                                // the WebView itself rather than on one page load.
                                settings3.setBuiltInZoomControls(true);
                                settings3.setSupportZoom(true);
                                ViewFlipper viewFlipper = this.viewflipper_pdf;
                                if (viewFlipper != null) {
                                    // The WebView is revealed only after loading has started, so a
                                    // failure earlier in the block leaves the error page in
                                    // charge.
                                    viewFlipper.setDisplayedChild(1);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewflipperPdf");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("webviewMap");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("webviewMap");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webviewMap");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webviewMap");
                    throw null;
                }
            } catch (Exception e) {
                // Setup failures are reported as the no-data message instead of being rethrown to
                // the fragment manager.
                e.getMessage();
                Activity activity3 = this.activity;
                String str2 = null;
                // As in the offline branch, a null in this chain passes a null message, so the
                // existing error text stays.
                if (!(activity3 == null || (resources = activity3.getResources()) == null || (string = resources.getString(R.string.error_no_data_available)) == null)) {
                    str2 = string;
                }
                showError(str2);
            }
        }
        return inflate;
    }

    /**
     * Flips to child 0 and replaces the error text only when a message is given. It throws if
     * called before onCreateView has bound the flipper, or the text view when a message is passed.
     */
    public final void showError(String errMessage) {
        ViewFlipper viewFlipper = this.viewflipper_pdf;
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
            if (errMessage != null) {
                TextView textView = this.tvErrorMsg;
                if (textView != null) {
                    textView.setText(errMessage);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvErrorMsg");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewflipperPdf");
            throw null;
        }
    }
}

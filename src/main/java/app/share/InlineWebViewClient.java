package app.share;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InlineWebViewClient extends WebViewClient {

    /**
     * Give the host application a chance to take over the control when a new url is about to be loaded
     * in the current WebView
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (webview != null) {
            webview.loadUrl(String.valueOf(url));
        }
        // Every URL loads in this same WebView. A null url becomes the string "null".
        return true;
    }
}

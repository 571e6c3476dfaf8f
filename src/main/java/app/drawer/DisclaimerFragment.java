/*
 * Loads the HTML stored in preferences under the module name plus "New" into a WebView. The
 * no-data string is shown instead when there is no module argument or no stored page. A custom
 * WebViewClient sends every link out of the WebView: PDF links go to PdfViewActivity, all others
 * to an ACTION_VIEW intent.
 */
package app.drawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.util.PrefUtils;

import com.brimeria.marathon2014.cms_handler.PdfViewActivity;
import com.tcs.lidingolopet.R;

/**
 * Shows the page that the remote configuration holds for the module named in the "Module"
 * argument. A link to a PDF opens in the document viewer; other links open in the browser.
 */
public final class DisclaimerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        WebView webView = view.findViewById(R.id.wv_disclaimer);
        String module = getArguments() != null ? getArguments().getString("Module") : null;
        String content = module == null ? null : PrefUtils.getString(requireContext(), module + "New");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String name = uri.getLastPathSegment();
                // The test uses the last path segment, so a query string does not hide the
                // extension. It is case-sensitive: "X.PDF" goes to the browser.
                if (name != null && name.endsWith(".pdf")) {
                    // fileName drops the extension, so "guide.pdf" gives "guide".
                    startActivity(new Intent(requireContext(), PdfViewActivity.class).putExtra("PDFURL", url)
                            .putExtra("fileName", name.substring(0, name.length() - ".pdf".length())));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                // Returning true in both branches stops the WebView from loading the link itself.
                return true;
            }
        });
        // With a null base URL the page loads as about:blank, so relative links in it have no page
        // address to resolve against.
        webView.loadDataWithBaseURL(null, content == null ? getString(R.string.error_no_data_available) : content,
                "text/html", "UTF-8", null);
        return view;
    }
}

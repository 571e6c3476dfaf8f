/*
 * Everything happens once in onCreate: the runner's bib and name from the intent are appended to
 * AppConfig.motivationalUrl, which must end where a query parameter can follow, since "bib=" is
 * added directly.
 */
package com.brimeria.marathon2014.motivationalmsg;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import app.marathon.core.common.util.AppConfig;
import app.motivation.FinishOnClickListener;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;

/** The motivational messages page for the runner (bib and name in the page's query), closed by its close button. */
public class TrackingMotivationalMsgActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_motivational_msg);
        WebView webView = findViewById(R.id.webview_motivational_msg);
        webView.getSettings().setJavaScriptEnabled(true);
        String bib = getIntent().getStringExtra("bib_no");
        String name = getIntent().getStringExtra("runner_name");
        // Uri.encode escapes spaces and & in a name so it stays one value; a missing extra is sent
        // as an empty value.
        webView.loadUrl(AppConfig.motivationalUrl + "bib=" + Uri.encode(bib == null ? "" : bib)
                + "&name=" + Uri.encode(name == null ? "" : name));
        findViewById(R.id.iv_close_motivational_msg).setOnClickListener(new FinishOnClickListener(this));
    }
}

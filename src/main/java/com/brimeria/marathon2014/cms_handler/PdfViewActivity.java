/*
 * Shows a document named by the intent's PDFURL and fileName extras. An address containing "html"
 * is loaded into the WebView and nothing else happens. Any other address targets a local PDF in
 * the download directory: onCreate stores the file, key and address, then hands them to
 * DownloadPresenter. Through the DownloadView callbacks, openInstalledApp renders a valid existing
 * file and otherwise falls back to startDownload. displayPdf renders the file and copies the
 * document's New version preference to Old.
 */
package com.brimeria.marathon2014.cms_handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.marathon.core.common.util.AppConfig;
import app.share.DownloadPresenter;
import app.share.DownloadView;
import app.share.InlineWebViewClient;
import app.share.PdfDownloadCallback;
import app.util.PrefUtils;
import app.util.ValidationUtils;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.tcs.lidingolopet.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PdfViewActivity extends AppCompatActivity implements DownloadView {
    public PDFView pdfView;
    public ProgressBar progressBar;
    public WebView wvDocument;
    public File documentFile;
    public String documentKey;
    public String documentUrl;
    /**
     * Set by startDownload so that hideProgress leaves the progress bar showing while the file is
     * fetched.
     */
    public boolean downloading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        View pdfViewById = findViewById(R.id.pdfView);
        Intrinsics.checkNotNullExpressionValue(pdfViewById, "findViewById(R.id.pdfView)");
        this.pdfView = (PDFView) pdfViewById;
        View progressBarById = findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBarById, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) progressBarById;
        View documentById = findViewById(R.id.wv_document);
        Intrinsics.checkNotNullExpressionValue(documentById, "findViewById(R.id.wv_document)");
        this.wvDocument = (WebView) documentById;

        // downloader setup before any request is queued
        PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder()
                .setReadTimeout(20000)
                .setConnectTimeout(20000)
                .setUserAgent("PRDownloader")
                .build());

        Intent in = getIntent();
        Intrinsics.checkNotNullExpressionValue(in, "intent");

        String assetFile = in.getStringExtra("PDFURL");
        String fileName = in.getStringExtra("fileName");

        // Plain string concatenation: fileName "guide" gives "guide.pdf", and a missing extra
        // gives "null.pdf".
        String filename = Intrinsics.stringPlus(fileName, ".pdf");

        // The check is case-sensitive and matches anywhere in the address, so an address ending
        // ".html" opens in the WebView while ".HTML" does not.
        if (assetFile != null && StringsKt.contains(assetFile, "html", false)) {
            WebView webView = wvDocument;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wvDocument");
                throw null;
            }
            webView.setWebViewClient(new InlineWebViewClient());

            WebView webView1 = wvDocument;
            if (webView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wvDocument");
                throw null;
            }
            webView1.loadUrl(assetFile);
            return;
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        final String path = ValidationUtils.Strings.getDownloadDirectory(PdfViewActivity.this);

        // These fields are set before handleDownload because openInstalledApp and startDownload
        // read them.
        this.documentFile = new File(path + '/' + filename);
        this.documentKey = fileName;
        this.documentUrl = assetFile;
        // The cached copy opens while it is the configured version of the document; otherwise the
        // document is downloaded.
        new DownloadPresenter(this, this).handleDownload(assetFile, path + '/' + filename, fileName);
    }

    @Override
    public void openInstalledApp() {
        File file = this.documentFile;
        String path = file.getParent();
        String filename = file.getName();
        ProgressBar progressBar;

        // The file must both exist and pass isValidFile; anything else is fetched again.
        if (file.exists() && ValidationUtils.Strings.isValidFile(path + '/' + filename)) {
            progressBar = this.progressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
            displayPdf(file);
        } else {
            startDownload(file.getPath(), this.documentKey);
        }
    }

    @Override
    public void startDownload(String fullFilePath, String env) {
        String assetFile = this.documentUrl;
        File target = new File(fullFilePath);
        String filename = target.getName();
        // The flag is raised before the request starts, so a hideProgress call arriving meanwhile
        // keeps the bar visible.
        this.downloading = true;
        {
            // Throws if no address was stored, which happens when onCreate took the WebView
            // branch.
            Intrinsics.checkNotNull(assetFile);
            String downloadDir = target.getParent();
            // The download writes to the target's own folder and name, and PdfDownloadCallback
            // receives those same two parts.
            PRDownloader.download(assetFile, downloadDir, filename).build().start(new PdfDownloadCallback(this, downloadDir, filename));
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /** A running download keeps the progress bar until its callback hides it. */
    @Override
    public void hideProgress() {
        if (!downloading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** The document's address is already the intent's; nothing more is needed with it. */
    @Override
    public void onDownloadUrl(String url) {
    }

    public final void displayPdf(File path) {
        PDFView pdfView = this.pdfView;
        if (pdfView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfView");
            throw null;
        }
        // With no password, rendering starts at page 0, the first page.
        PDFView.Configurator configurator = pdfView.fromFile(path);
        configurator.password(null);
        configurator.defaultPage(0);
        // Swipe is enabled when this flag is true.
        configurator.enableSwipe(true);
        // False here makes page swiping vertical.
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.onPageError(new OnPageErrorListener() {
            @Override
            public final void onPageError(int page, Throwable error) {
                // The page index reported by the viewer is shown to the user; the rest of the
                // document still loads.
                Toast.makeText(PdfViewActivity.this, "Error at page: " + page, Toast.LENGTH_LONG).show();
            }
        });
        configurator.load();
        // The shown file is the configured version of the document from now on.
        String id = PrefUtils.getString(this, AppConfig.ID_PREF_KEY);
        // An empty stored id falls back to AppConfig.DEFAULT_ID, so the keys always have an id
        // part.
        if (!ValidationUtils.Strings.isNotEmpty(id)) {
            id = AppConfig.DEFAULT_ID;
        }
        // Example: key "guide" and id "42" copy "guideNew42" into "guideOld42"; when no New value
        // is stored, Old stays as it was.
        String version = PrefUtils.getString(this, documentKey + "New" + id);
        if (version != null) {
            PrefUtils.putString(this, documentKey + "Old" + id, version);
        }
    }
}

package com.brimeria.marathon2014.cms_handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.share.InlineWebViewClient;
import app.share.PdfDownloadCallback;
import app.util.ValidationUtils;
import b.f.h.b_2;
import b.f.i.d;
import b.h.a.a.j.e;

import com.github.barteksc.pdfviewer.PDFView;
import com.tcs.lidingolopet.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import t.b.c.f;

import x.t.c.Intrinsics;

/**
 * Shows a web page when PDFURL passes the "html" check. Otherwise it shows a PDF from the download
 * directory, downloading it first when needed.
 */
public final class PdfViewActivity extends f {
    public PDFView pdfView;
    public ProgressBar progressBar;
    public WebView wvDocument;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        View pdfViewById = findViewById(R.id.pdfView);
        Intrinsics.d(pdfViewById, "findViewById(R.id.pdfView)");
        PDFView foundPdfView = (PDFView) pdfViewById;
        this.pdfView = foundPdfView;
        View progressBarById = findViewById(R.id.progressBar);
        Intrinsics.d(progressBarById, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) progressBarById;
        View documentById = findViewById(R.id.wv_document);
        Intrinsics.d(documentById, "findViewById(R.id.wv_document)");
        this.wvDocument = (WebView) documentById;

        // downloader setup before any request is queued
        getApplicationContext();
        b.f.g.a httpClient = new b.f.g.a();
        b.f.h.a downloaderConfig = b.f.h.a.f;
        downloaderConfig.a = 20000;
        downloaderConfig.b = 20000;
        downloaderConfig.c = "PRDownloader";
        downloaderConfig.d = httpClient;
        downloaderConfig.e = new b.f.f.c();
        b_2.a();

        Intent in = getIntent();
        Intrinsics.d(in, "intent");

        String assetFile = in.getStringExtra("PDFURL");
        String fileName = in.getStringExtra("fileName");

        // The same name serves the cache lookup, the download target and the callback, so they
        // must stay identical.
        String filename = Intrinsics.j(fileName, ".pdf");

        if (assetFile != null && x.z.a.a(assetFile, "html", false, 2)) {
            WebView webView = wvDocument;
            if (webView == null) {
                Intrinsics.l("wvDocument");
                throw null;
            }
            webView.setWebViewClient(new InlineWebViewClient());

            WebView webView1 = wvDocument;
            if (webView1 == null) {
                Intrinsics.l("wvDocument");
                throw null;
            }
            webView1.loadUrl(assetFile);
            // A web page never touches the progress bar or the PDF view.
            return;
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.l("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        final ValidationUtils.Strings strings = ValidationUtils.Companion;
        final String path = strings.getDownloadDirectory(PdfViewActivity.this);

        File file = new File(path + '/' + filename);

        // A cached file is reused only if it exists and passes isValidFile. Otherwise it is
        // downloaded again.
        if (file.exists() && strings.isValidFile(path + '/' + filename)) {
            progressBar = this.progressBar;
            if (progressBar == null) {
                Intrinsics.l("progressBar");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
            displayPdf(file);
        } else {
            Intrinsics.c(assetFile);
            String downloadDir = strings.getDownloadDirectory(this);
            d requestBuilder = new d(assetFile, downloadDir, filename);
            b.f.i.a request = new b.f.i.a(requestBuilder);
            // The callback gets the same directory and name as the request, so it can locate the
            // finished file.
            request.l = new PdfDownloadCallback(this, downloadDir, filename);
            // the request id is the hash code of the MD5 hex digest of the request's fields
            String key = request.b_4 + File.separator + request.c + File.separator + request.d_4;
            byte[] digest;
            try {
                digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException ex) {
                // MD5 and UTF-8 must exist on every Java platform, so neither catch is expected to
                // run.
                throw new RuntimeException("NoSuchAlgorithmException", ex);
            } catch (UnsupportedEncodingException ex) {
                throw new RuntimeException("UnsupportedEncodingException", ex);
            }
            StringBuilder hex = new StringBuilder(digest.length * 2);
            int length = digest.length;
            for (int index = 0; index < length; index++) {
                // The mask turns the signed byte into 0 to 255. Zero-padding keeps two digits per
                // byte, so 0x0a becomes "0a" and the 16-byte digest gives 32 characters.
                int unsigned = digest[index] & 0xff;
                if (unsigned < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(unsigned));
            }
            request.m = hex.toString().hashCode();
            b_2 queue = b_2.a();
            // The request is registered under its id before its status and sequence are set and it
            // is submitted.
            queue.a.put(request.m, request);
            request.n = b.f.d.QUEUED;
            request.e = queue.b.incrementAndGet();
            request.f = ((b.f.e.b_2) b.f.e.a.a().a).a.submit(new b.f.h.c(request));
        }
    }

    public final void displayPdf(File path) {
        PDFView pdfView = this.pdfView;
        if (pdfView == null) {
            Intrinsics.l("pdfView");
            throw null;
        }
        PDFView.b_2 configurator = pdfView.new b_2(new b.h.a.a.m.a(path), null);
        configurator.g = null;
        configurator.e = 0;
        // Double tap is enabled below when this flag is true.
        configurator.b = true;
        // False here makes page swiping vertical, since setSwipeVertical receives its negation.
        configurator.f = false;
        configurator.c = true;
        configurator.d = new e() {
            @Override
            public final void a(int page, Throwable error) {
                // Reports a page that fails to render without closing the viewer.
                Toast.makeText(PdfViewActivity.this, "Error at page: " + page, Toast.LENGTH_LONG).show();
            }
        };
        pdfView.v();
        PDFView.a(pdfView, null);
        PDFView.d(pdfView, null);
        PDFView.e(pdfView, null);
        PDFView.f(pdfView, null);
        PDFView.g(pdfView, null);
        PDFView.h(pdfView, null);
        PDFView.i(pdfView, configurator.d);
        boolean enabled = configurator.b;
        b.h.a.a.d doubleTapHandler = pdfView.s;
        doubleTapHandler.q = enabled;
        GestureDetector detector;
        // When c is false, the double-tap listener is cleared instead of set.
        if (configurator.c) {
            detector = doubleTapHandler.o;
        } else {
            detector = doubleTapHandler.o;
            doubleTapHandler = null;
        }
        detector.setOnDoubleTapListener(doubleTapHandler);
        PDFView.j(pdfView, configurator.e);
        pdfView.setSwipeVertical(!configurator.f);
        pdfView.g0 = false;
        PDFView.k(pdfView, null);
        pdfView.h0 = true;
        PDFView.b(pdfView, 0);
        PDFView.c(pdfView, -1);
        // Posting runs the load on the view's message queue after onCreate's call chain returns.
        pdfView.post(new b.h.a.a.e(configurator));
    }
}

/*
 * Shared, stateless WebView download listener that ignores every download the page starts.
 */
package app.share;

import android.webkit.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpDownloadListener implements DownloadListener {

    public static final NoOpDownloadListener INSTANCE = new NoOpDownloadListener();

    /**
     * Ignores downloads started from the WebView.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The Kotlin check throws when url is null, so a null url is the only input that has any
        // effect.
        Intrinsics.checkNotNullParameter(url, "<anonymous parameter 0>");
    }
}

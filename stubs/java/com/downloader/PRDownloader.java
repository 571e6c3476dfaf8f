/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader), which is not served: downloads a
 * URL over HTTP into a directory on a background thread and reports to the listener on the main
 * thread. Only the members the app calls.
 */
package com.downloader;

import android.content.Context;

public final class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /**
     * The context is ignored; only the config is kept.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}

/* Stand-in for PRDownloader's request builder (see PRDownloader). */
package com.downloader;

/**
 * This lacks the library's per-request setters, such as timeouts.
 */
public final class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}

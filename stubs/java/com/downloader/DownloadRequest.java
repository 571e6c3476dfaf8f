/* Stand-in for PRDownloader's request (see PRDownloader): one HTTP GET written to dirPath/fileName. */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadRequest {
    private final DownloadRequestBuilder builder;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    /** Starts the download; the listener hears of its end on the main thread. */
    public int start(OnDownloadListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            Error error = download();
            mainThread.post(() -> {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        }, "PRDownloader");
        thread.start();
        // The id is the String hashCode of url, dirPath and fileName joined by separators;
        // PRDownloader instead hashes that string's MD5 hex digest.
        return (builder.url + File.separator + builder.dirPath + File.separator + builder.fileName).hashCode();
    }

    private Error download() {
        File target = new File(builder.dirPath, builder.fileName);
        File partial = new File(builder.dirPath, builder.fileName + ".temp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setReadTimeout(PRDownloader.config.readTimeout);
            connection.setConnectTimeout(PRDownloader.config.connectTimeout);
            connection.setRequestProperty("User-Agent", PRDownloader.config.userAgent);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return new Error(true, "HTTP " + code);
            }
            target.getParentFile().mkdirs();
            // The stub always writes the .temp file from its first byte, while PRDownloader can
            // resume one with a Range request.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            if (!partial.renameTo(target)) {
                return new Error(false, "Cannot write " + target);
            }
            return null;
        } catch (IOException e) {
            partial.delete();
            return new Error(false, String.valueOf(e.getMessage()));
        }
    }
}

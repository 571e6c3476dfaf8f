/* Stand-in for PRDownloader's error (see PRDownloader): a server answer or a connection failure. */
package com.downloader;

/**
 * The library's Error also gives the response code and the server's message.
 */
public final class Error {
    private final boolean serverError;
    private final String message;

    Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }

    @Override
    public String toString() {
        return message;
    }
}

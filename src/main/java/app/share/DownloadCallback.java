/*
 * Contract for starting a download for an environment and for releasing the view.
 */
package app.share;

public interface DownloadCallback {

    void handleDownload(String url, String fullFilePath, String env);

    void detach();

}

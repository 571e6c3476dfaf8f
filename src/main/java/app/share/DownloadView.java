/*
 * Screen callbacks that DownloadPresenter makes while it handles a download.
 */
package app.share;

public interface DownloadView {

    void showProgress();

    void hideProgress();

    void openInstalledApp();

    void startDownload(String fullFilePath, String env);

    void onDownloadUrl(String url);

}

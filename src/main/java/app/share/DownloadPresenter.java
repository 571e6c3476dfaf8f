/*
 * Drives a DownloadView through one download request. It shows progress, uses AppVersionChecker to
 * choose between opening the installed app and starting a download, reports the url and hides
 * progress. detach drops the view, so later calls change nothing on screen.
 */
package app.share;

import android.content.Context;

public final class DownloadPresenter implements DownloadCallback {
    public Context context;
    public DownloadView view;

    public DownloadPresenter(Context context, DownloadView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void handleDownload(String url, String fullFilePath, String env) {
        try {
            // The view is checked again before every call, so a detach that runs during one of
            // them stops the rest. An exception skips the remaining steps, hideProgress included.
            if (view != null)
                view.showProgress();
            // A null env never reaches the check and goes to startDownload with a null env.
            if (env != null && AppVersionChecker.isUpdateAvailable(context, env)) {
                if (view != null)
                    view.openInstalledApp();
            } else {
                if (view != null)
                    view.startDownload(fullFilePath, env);
            }
            if (view != null)
                view.onDownloadUrl(url);
            if (view != null)
                view.hideProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

/*
 * Reacts to the download of one file into directory/fileName. On success it shows a toast, hides
 * the activity's progress bar and passes the file to displayPdf. On error it shows a toast that
 * includes the error.
 */
package app.share;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brimeria.marathon2014.cms_handler.PdfViewActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PdfDownloadCallback implements OnDownloadListener {
    public final PdfViewActivity activity;
    public final String directory;
    public final String fileName;

    public PdfDownloadCallback(PdfViewActivity pdfViewActivity, String directory, String fileName) {
        this.activity = pdfViewActivity;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete() {
        Toast.makeText(this.activity, "downloadComplete", Toast.LENGTH_LONG).show();
        // The file is rebuilt from the constructor's directory and name, so they must match the
        // path the download wrote to.
        File file = new File(this.directory, this.fileName);
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            this.activity.displayPdf(file);
            return;
        }
        // A null progressBar means the activity never set it. The Kotlin helper throws here, so
        // the PDF is not shown, although the toast already was.
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }

    @Override
    public void onError(Error error) {
        Toast.makeText(this.activity, "Error in downloading file : " + error, Toast.LENGTH_LONG).show();
    }
}

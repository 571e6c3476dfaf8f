/*
 * Shares a certificate shown in a WebView as an image. On click it logs analytics when online,
 * hides the WebView, shows the ImageView, draws the WebView into an ARGB_8888 bitmap of its
 * measured size and puts that bitmap in the ImageView. It then either requests
 * WRITE_EXTERNAL_STORAGE with request code 1 or, if that is already granted, passes the ImageView
 * to the fragment's shareImage. Any exception ends the click without notice.
 */
package app.share.deeplink;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCertificateListener implements View.OnClickListener {
    public final TrackingSplitDetailsFragment fragment;
    public final WebView webView;
    public final ImageView certificateImage;

    @Override
    public final void onClick(View view) {
        try {
            if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
                AnalyticsTracker.trackEvent(this.fragment.getMContext(), AnalyticsEvent.AndroidTrackingShareResultButton);
            }

            TrackingSplitDetailsFragment fragment = this.fragment;
            WebView webViewCertificate = this.webView;
            Intrinsics.checkNotNullExpressionValue(webViewCertificate, "webViewCertificate");

            ImageView imgCertificate = this.certificateImage;
            Intrinsics.checkNotNullExpressionValue(imgCertificate, "imgCertificate");

            Objects.requireNonNull(fragment);
            // Hiding the WebView first is harmless: its measured size keeps the values from the
            // last layout pass until it is measured again.
            webViewCertificate.setVisibility(View.GONE);
            imgCertificate.setVisibility(View.VISIBLE);

            Bitmap bitmap = null;
            try {
                // A view that has never been laid out measures 0 and createBitmap throws; a
                // 1080x1920 view needs 1080*1920*4 = 8,294,400 bytes, and both failures are caught
                // so that bitmap stays null.
                Bitmap snapshot = Bitmap.createBitmap(webViewCertificate.getMeasuredWidth(), webViewCertificate.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                webViewCertificate.draw(new Canvas(snapshot));
                bitmap = snapshot;
            } catch (Exception ex) {
                ex.getMessage();
            } catch (OutOfMemoryError ex) {
                ex.getMessage();
            }

            // When the snapshot fails, the ImageView keeps any earlier image and the share still
            // goes ahead.
            if (bitmap != null) {
                imgCertificate.setImageBitmap(bitmap);
            }

            Context context = this.fragment.getContext();
            // A null context also takes the request path, with request code 1.
            if (context == null || context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The result goes to the fragment's permission callback under request code 1;
                // shareImage is not called from this path.
                this.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }
            // The ImageView is passed rather than the bitmap, so whatever it shows is what gets
            // shared.
            this.fragment.shareImage(this.certificateImage);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public ShareCertificateListener(TrackingSplitDetailsFragment frag, WebView webView, ImageView image) {
        fragment = frag;
        this.webView = webView;
        certificateImage = image;
    }
}

/*
 * Answers a WebView geolocation request with a refusal and closes the dialog.
 */
package app.location;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/** The GPS dialog's No: the page's location request is answered with a refusal. */
public final class GpsCancelListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GpsCancelListener(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // The last false means the refusal is not retained, so the page may ask again; with a
            // null callback the dialog is only dismissed.
            callback.invoke(origin, false, false);
        }
        dialog.dismiss();
    }
}

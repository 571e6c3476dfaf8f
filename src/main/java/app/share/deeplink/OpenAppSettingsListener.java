/*
 * A dialog button handler that opens the system's application-details settings page for this app.
 */
package app.share.deeplink;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final TrackingSplitDetailsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from the app's own package name picks out this app's page and no
        // other.
        intent.setData(Uri.fromParts("package", fragment.getMContext().getPackageName(), null));
        fragment.startActivity(intent);
    }

    public OpenAppSettingsListener(TrackingSplitDetailsFragment frag) {
        fragment = frag;
    }
}

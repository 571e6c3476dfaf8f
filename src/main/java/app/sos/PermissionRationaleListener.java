/*
 * Holds the fragment only to read its activity's package name and to start the settings screen
 * from it. The dialog is closed before the new screen opens.
 */
package app.sos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK on the dialog shown once CALL_PHONE or READ_CONTACTS has been refused for good: the system no
 * longer asks, so the app's settings page opens, where the user can grant it.
 */
public class PermissionRationaleListener implements DialogInterface.OnClickListener {

    private final SosContactsFragment fragment;

    public PermissionRationaleListener(SosContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uri.fromParts builds package:<package name>, which ACTION_APPLICATION_DETAILS_SETTINGS
        // uses to pick this app's page; requireActivity throws if the fragment is no longer
        // attached.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
        fragment.startActivity(intent);
    }
}

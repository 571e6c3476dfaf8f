/*
 * Sends the user from the dialog's positive button to the system location settings screen.
 */
package app.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The GPS dialog's Yes: opens the location settings so the user can switch GPS on. */
public final class GpsEnableListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public GpsEnableListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is needed only to start the settings screen; the dialog is not dismissed in
        // this method.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}

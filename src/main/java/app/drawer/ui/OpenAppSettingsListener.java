/*
 * Dialog button listener that closes the dialog and opens the system app details settings screen
 * for this app's own package.
 */
package app.drawer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivityWithDrawer activity;

    public OpenAppSettingsListener(MainActivityWithDrawer activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        // The package: URI built from the activity's package name selects which app's details
        // appear; the flags open the screen in a new task that leaves no history entry and no
        // recents entry.
        Intent intentObject = new Intent();
        intentObject.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intentObject.addCategory("android.intent.category.DEFAULT");
        intentObject.setData(Uri.parse("package:" + this.activity.getPackageName()));
        intentObject.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentObject.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intentObject.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.activity.startActivity(intentObject);
    }
}

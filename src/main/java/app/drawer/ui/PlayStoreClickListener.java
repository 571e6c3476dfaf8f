/*
 * Click listener for an update popup that closes the dialog and opens the store link saved in
 * preferences; when the given marker is "0" it also records that the update popup was shown.
 */
package app.drawer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

import kotlin.jvm.internal.Intrinsics;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final MainActivityWithDrawer activity;
    public final Dialog dialog;
    public final String popupShown;

    public PlayStoreClickListener(MainActivityWithDrawer activity, Dialog dialog, String popupShown) {
        this.activity = activity;
        this.dialog = dialog;
        this.popupShown = popupShown;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        try {
            // A missing stored URL becomes an empty URI; any exception from parsing or starting
            // the view intent is caught, and the preference below is then not written.
            String playStoreUrl = PrefUtils.getString(this.activity, "android_playstore_url" + "New");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(playStoreUrl != null ? playStoreUrl : ""));
            this.activity.startActivity(intent);
            if (Intrinsics.areEqual(this.popupShown, "0")) {
                PrefUtils.putBoolean(this.activity, "update_available_popup_shown", true);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

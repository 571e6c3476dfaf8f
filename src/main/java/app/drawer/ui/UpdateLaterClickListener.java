/*
 * Click listener for a "later" choice that closes the dialog if it is open and then records that
 * the update popup was shown.
 */
package app.drawer.ui;

import android.app.Dialog;
import android.view.View;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

public final class UpdateLaterClickListener implements View.OnClickListener {
    public final MainActivityWithDrawer activity;
    public final Dialog dialog;

    public UpdateLaterClickListener(MainActivityWithDrawer activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.cancel();
            this.dialog.dismiss();
        }
        // Runs even when the dialog was already closed, and uses the same key the store listener
        // writes, so both listeners set the same flag.
        PrefUtils.putBoolean(this.activity, "update_available_popup_shown", true);
    }
}

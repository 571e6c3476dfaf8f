/*
 * Records acceptance of the terms as a true boolean under "acceptance" and closes the dialog.
 */
package app.main.ui.landing;

import android.app.Dialog;
import android.view.View;

import app.util.PrefUtils;

import com.brimeria.marathon2014.landing.LandingSelectionActivity;

/** Accepts the terms: stored once, so the dialog does not come back. */
public final class PositiveClickListener implements View.OnClickListener {
    private final LandingSelectionActivity activity;
    private final Dialog dialog;

    public PositiveClickListener(LandingSelectionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The activity serves only as the preferences' context; the dialog is held only so it can
        // be dismissed.
        PrefUtils.putBoolean(activity, "acceptance", true);
        dialog.dismiss();
    }
}

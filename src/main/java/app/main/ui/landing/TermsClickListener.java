/*
 * Reads the terms-of-use link stored under TermsOfUseNew and opens it with an ACTION_VIEW intent.
 */
package app.main.ui.landing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.PrefUtils;

import com.brimeria.marathon2014.landing.LandingSelectionActivity;

/** Opens the terms of use from the remote configuration in the browser. */
public final class TermsClickListener implements View.OnClickListener {
    private final LandingSelectionActivity activity;

    public TermsClickListener(LandingSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = PrefUtils.getString(activity, "TermsOfUseNew");
        // With no link stored, the tap does nothing; the activity gives the preferences' context
        // and starts the intent.
        if (url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

/*
 * Runs the fragment's year-results fetch only when its activity exists and is not finishing. Any
 * exception from that check counts as inactive, so the click is then ignored.
 */
package app.dalsator.search;

import android.app.Activity;
import android.view.View;

public final class SafeClickListener implements View.OnClickListener {
    public final DalsaTorFragment fragment;

    @Override
    public final void onClick(View v) {
        Activity activity = fragment.requireActivity();
        boolean isActive = false;
        if (activity != null) {
            try {
                isActive = !activity.isFinishing();
            } catch (Exception e) {
                e.getMessage();
                isActive = false;
            }
        }

        if (isActive) {
            fragment.fetchYearResults();
        }

    }

    public SafeClickListener(DalsaTorFragment fragment) {
        this.fragment = fragment;
    }
}

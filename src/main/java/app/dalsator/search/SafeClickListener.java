package app.dalsator.search;

import android.app.Activity;
import android.view.View;

/**
 * Fetches year results only while the activity is not finishing. An exception from that check
 * counts as finishing.
 */
public final class SafeClickListener implements View.OnClickListener {
    public final DalsaTorFragment fragment;

    @Override
    public final void onClick(View v) {
        DalsaTorFragment fragment = this.fragment;
        Integer selectedYear = DalsaTorFragment.selectedYear;
        Activity activity = fragment.requireActivity();
        boolean b = false;
        if (activity != null) {
            try {
                b = !activity.isFinishing();
            } catch (Exception e) {
                e.getMessage();
                b = false;
            }
        }

        if (b) {
            fragment.fetchYearResults();
        }

    }

    public SafeClickListener(DalsaTorFragment fragment) {
        this.fragment = fragment;
    }
}

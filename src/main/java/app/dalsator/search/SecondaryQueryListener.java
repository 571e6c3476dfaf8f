/*
 * Handles the last-name search box, mirroring the first-name listener. Submitting searches with
 * the fragment's first-name text plus this query. Clearing the box while the first-name text is
 * also empty reloads all results and shows the event spinner.
 */
package app.dalsator.search;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import app.util.NetworkUtils;

import com.tcs.lidingolopet.R;

public final class SecondaryQueryListener implements SearchView.OnQueryTextListener {
    public final DalsaTorFragment fragment;

    @Override
    public boolean onQueryTextChange(String newText) {
        if ("".equalsIgnoreCase(this.fragment.searchQuery) && "".equalsIgnoreCase(newText)) {
            this.fragment.loadResults();
            DalsaTorFragment.getEventSpinner(this.fragment).setVisibility(View.VISIBLE);
        }

        // The text is stored even when no search runs, so the first-name box's listener can pass
        // it as the last-name term on its next submit.
        this.fragment.searchQueryLastName = newText;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (NetworkUtils.isNetworkAvailable(this.fragment.requireActivity())) {
            if (this.fragment.runnersAdapter != null) {
                Spinner spEvents = this.fragment.spEvents;
                spEvents.setVisibility(View.GONE);

                this.fragment.searchQueryLastName = query;
                DalsaTorFragment dalsaTorFragment = this.fragment;
                // The argument order is first name, then last name, so this box's query goes
                // second.
                DalsaTorFragment.runSearch(dalsaTorFragment, dalsaTorFragment.searchQuery, query);
            }
        } else {
            // Offline, the error is shown and the stored last name keeps its previous value.
            this.fragment.showInnerError(this.fragment.getString(R.string.error_no_internet_connectivity));
        }

        return false;
    }

    public SecondaryQueryListener(DalsaTorFragment fragment) {
        this.fragment = fragment;
    }
}

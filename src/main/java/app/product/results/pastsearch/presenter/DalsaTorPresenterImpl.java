/*
 * Forwards the screen's three requests to the model and turns the model's answers into view calls.
 * Event lists are split into titles and ids, and runner and search lists are shown, or the no-data
 * state is shown when they are empty. Errors are shown as a fixed message read through the view's
 * context.
 */
package app.product.results.pastsearch.presenter;

import app.product.results.pastsearch.view.DalsaTorView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.common.beans.CommonEventBean;
import com.tcs.marathonproduct.results.past_with_search.beans.Data;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;
import com.tcs.marathonproduct.results.past_with_search.model.PastResultWithSearchModel;

import java.util.ArrayList;
import java.util.List;

/** Passes the screen's requests to the model and the model's answers back to the screen. */
public final class DalsaTorPresenterImpl implements DalsaTorPresenter {
    public final DalsaTorView view;
    /**
     * Every fetch method calls this directly, so it must be assigned before the first request.
     */
    public PastResultWithSearchModel model;

    public DalsaTorPresenterImpl(DalsaTorView view) {
        this.view = view;
    }

    @Override
    public void fetchEventsForYear(Integer year) {
        model.fetchEvents(year);
    }

    @Override
    public void fetchRunners(String eventId, Integer year) {
        // A missing event id shows the no-data state without asking the model.
        if (eventId == null) {
            view.showNoData(null);
        } else {
            model.fetchRunners(eventId, year);
        }
    }

    @Override
    public void searchRunners(String firstName, String lastName, Integer year) {
        model.searchRunners(firstName, lastName, year);
    }

    public void onEvents(List<CommonEventBean> events) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> shortNames = new ArrayList<>();
        // Both lists grow in step, so index i of the titles and of the ids belong to the same
        // event; events A (id a1) and B (id b2) give the view [A, B] and [a1, b2].
        for (CommonEventBean event : events) {
            names.add(event.getTitle());
            shortNames.add(event.getEventId());
        }
        view.showEventList(names, shortNames);
    }

    public void onRunners(List<Data> runners) {
        if (runners.isEmpty()) {
            view.showNoData(null);
        } else {
            view.showPastResults(new ArrayList<>(runners));
        }
    }

    public void onSearchResults(List<VentureResult> runners) {
        if (runners.isEmpty()) {
            view.showNoData(null);
        } else {
            view.showSearchResults(new ArrayList<>(runners));
        }
    }

    public void onError() {
        view.showError(view.getContext().getString(R.string.error_no_data_available));
    }
}

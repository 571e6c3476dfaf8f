/*
 * Screen contract for past results: the presenter shows a year's events as parallel name and id
 * lists, an event's runners, name-search hits, or a no-data or error message.
 */
package app.product.results.pastsearch.view;

import com.tcs.marathonproduct.base.MvpView;
import com.tcs.marathonproduct.results.past_with_search.beans.Data;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import java.util.ArrayList;

/** The native past-results screen: the events of a year, the runners of an event, a name search. */
public interface DalsaTorView extends MvpView {
    void showEventList(ArrayList<String> eventList, ArrayList<String> eventListShortName);

    void showPastResults(ArrayList<Data> pastResultsData);

    void showSearchResults(ArrayList<VentureResult> searchResults);

    void hideLoading();

    void showNoData(String message);

    void showError(String message);
}

/*
 * Declares what a presenter can push onto the screen: a category's results, a whole search
 * response, short messages, an error text and the switch to showing content.
 */
package product.results.current.view;

import com.tcs.marathonproduct.base.MvpView;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.Result;

import java.util.List;

/** The current-results screens: the results of a category and the runners a search found. */
public interface CurrentResultsView extends MvpView {
    void showCurrentResults(List<Result> currentResults);

    void showToast(String message);

    void showResultsError(String error);

    /**
     * Takes the whole search response rather than a list, unlike showCurrentResults.
     */
    void onSearchResult(CurrentSearchResultMain searchResult);

    void showContent();
}

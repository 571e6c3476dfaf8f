/*
 * Both requests return nothing, so their answers must reach the caller another way; the
 * implementation delivers them through its view.
 */
package product.results.current.presenter;

import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody;

public interface CurrentResultsPresenter {
    void getCurrentResults(ResultsCurrentRequestBody requestBody);

    void searchCurrentResults(CurrentSearchResultRequest request);
}

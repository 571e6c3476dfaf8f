/*
 * Each request builds a fresh Retrofit service on the configured base URL, enqueues one POST and
 * posts the outcome to the view. The results request sorts outcomes three ways: a missing body or
 * a failure shows a no-data error, a body without rows shows a no-runners message, and any rows go
 * to showCurrentResults. The search request sorts them two ways: a body goes to onSearchResult,
 * and anything else goes to showToast with null. The view is fixed at construction and never
 * released, so it stays referenced until every enqueued call has answered.
 */
package product.results.current.presenter;

import android.os.Handler;
import android.os.Looper;

import app.marathon.core.common.util.AppConfig;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.Result;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody;

import common.network.RetrofitClient;

import java.util.List;

import product.results.current.view.CurrentResultsView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the backend for the results of a category and for the runners matching a search, and hands
 * the answers to the view on the main thread.
 */
public final class CurrentResultsPresenterImpl implements CurrentResultsPresenter {
    public final CurrentResultsView view;
    /**
     * Shared by both callbacks. Posting here runs each view call on a later turn of the main
     * looper, after the Retrofit callback has returned.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public CurrentResultsPresenterImpl(CurrentResultsView view) {
        this.view = view;
    }

    private CurrentResultsServices services() {
        // A new service per call, so a changed base URL applies to the next request.
        return RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(CurrentResultsServices.class);
    }

    @Override
    public void getCurrentResults(ResultsCurrentRequestBody requestBody) {
        services().getCurrentResults(requestBody).enqueue(new Callback<CurrentResultsResponse>() {
            @Override
            public void onResponse(Call<CurrentResultsResponse> call, Response<CurrentResultsResponse> response) {
                // The body is taken on the callback thread; only the branching and the view calls
                // run in the posted task.
                CurrentResultsResponse answer = response.body();
                mainThread.post(() -> {
                    if (answer == null) {
                        view.showResultsError(view.getContext().getString(R.string.error_no_data_available));
                    } else if (answer.result == null || answer.result.isEmpty()) {
                        view.showResultsError(view.getContext().getString(R.string.result_no_runners_found));
                    } else {
                        view.showCurrentResults(answer.result);
                    }
                });
            }

            @Override
            public void onFailure(Call<CurrentResultsResponse> call, Throwable th) {
                mainThread.post(() -> view.showResultsError(view.getContext().getString(R.string.error_no_data_available)));
            }
        });
    }

    @Override
    public void searchCurrentResults(CurrentSearchResultRequest request) {
        services().searchCurrentResults(request).enqueue(new Callback<CurrentSearchResultMain>() {
            @Override
            public void onResponse(Call<CurrentSearchResultMain> call, Response<CurrentSearchResultMain> response) {
                CurrentSearchResultMain answer = response.body();
                mainThread.post(() -> {
                    if (answer == null) {
                        // Both a missing body and a failure pass null to showToast, so what
                        // appears is left to the view.
                        view.showToast(null);
                    } else {
                        view.onSearchResult(answer);
                    }
                });
            }

            @Override
            public void onFailure(Call<CurrentSearchResultMain> call, Throwable th) {
                mainThread.post(() -> view.showToast(null));
            }
        });
    }

    /** The results of a category, grouped by gender. */
    public static final class CurrentResultsResponse {
        /**
         * Filled by the Gson converter that RetrofitClient installs; there are no accessors, so
         * the presenter reads result directly.
         */
        public Status status;
        public List<Result> result;
    }

    /**
     * Both paths are relative to AppConfig.instance.getBaseUrl().
     */
    public interface CurrentResultsServices {
        @POST("currentResults")
        Call<CurrentResultsResponse> getCurrentResults(@Body ResultsCurrentRequestBody requestBody);

        @POST("currentSearch")
        Call<CurrentSearchResultMain> searchCurrentResults(@Body CurrentSearchResultRequest request);
    }
}

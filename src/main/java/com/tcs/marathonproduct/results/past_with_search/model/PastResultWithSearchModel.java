/*
 * Each of the three public calls builds a fresh Retrofit service for AppConfig.dalsaTorSearchUrl
 * and enqueues one GET. The typed presenter hand-off is wrapped in an Answer. Answer routes every
 * outcome the same way: a body goes to the matching presenter method, while a missing body or a
 * failed call goes to presenter.onError. The calls are independent, so their answers may arrive in
 * any order. The presenter is fixed at construction and never cleared, so it receives answers for
 * as long as calls are pending.
 */
package com.tcs.marathonproduct.results.past_with_search.model;

import android.os.Handler;
import android.os.Looper;

import app.marathon.core.common.util.AppConfig;
import app.product.results.pastsearch.presenter.DalsaTorPresenterImpl;

import com.tcs.marathonproduct.common.beans.CommonEventBean;
import com.tcs.marathonproduct.results.past_with_search.beans.Data;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import common.network.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The past results on the backend under AppConfig.dalsaTorSearchUrl: the events of a year, the
 * runners of an event and a search by first and last name. Answers reach the presenter on the
 * main thread.
 */
public final class PastResultWithSearchModel {
    public final DalsaTorPresenterImpl presenter;
    /**
     * Shared by every Answer; it is bound to the main looper rather than to the thread that built
     * the model.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public PastResultWithSearchModel(DalsaTorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    private PastResultServices services() {
        // Built anew on each call, so a change to the search URL is picked up by the next request.
        return RetrofitClient.getClient(AppConfig.dalsaTorSearchUrl).create(PastResultServices.class);
    }

    /**
     * The year goes into the query string; as Retrofit does for null query values, a null year is
     * left out of the URL.
     */
    public void fetchEvents(Integer year) {
        services().getEvents(year).enqueue(new Answer<List<CommonEventBean>>() {
            @Override
            void deliver(List<CommonEventBean> events) {
                presenter.onEvents(events);
            }
        });
    }

    public void fetchRunners(String eventId, Integer year) {
        services().getRunners(eventId, year).enqueue(new Answer<List<Data>>() {
            @Override
            void deliver(List<Data> runners) {
                presenter.onRunners(runners);
            }
        });
    }

    public void searchRunners(String firstName, String lastName, Integer year) {
        services().search(firstName, lastName, year).enqueue(new Answer<List<VentureResult>>() {
            @Override
            void deliver(List<VentureResult> runners) {
                presenter.onSearchResults(runners);
            }
        });
    }

    /** Delivers a list answer, or the error, on the main thread. */
    private abstract class Answer<T> implements Callback<T> {
        abstract void deliver(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The body is read on the callback thread and only the decision is posted. An empty
            // list still counts as an answer and reaches deliver; only null goes to onError.
            T body = response.body();
            mainThread.post(() -> {
                if (body == null) {
                    presenter.onError();
                } else {
                    deliver(body);
                }
            });
        }

        @Override
        public void onFailure(Call<T> call, Throwable th) {
            // A failed call reaches the presenter as the same bare onError as a missing body; the
            // Throwable is not passed on.
            mainThread.post(presenter::onError);
        }
    }

    public interface PastResultServices {
        @GET("pastEvents")
        Call<List<CommonEventBean>> getEvents(@Query("year") Integer year);

        @GET("pastRunners")
        Call<List<Data>> getRunners(@Query("eventId") String eventId, @Query("year") Integer year);

        @GET("pastSearch")
        Call<List<VentureResult>> search(@Query("firstName") String firstName, @Query("lastName") String lastName, @Query("year") Integer year);
    }
}

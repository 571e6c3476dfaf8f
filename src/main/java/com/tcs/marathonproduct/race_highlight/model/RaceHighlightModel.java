/*
 * Fetches race-day highlights for an id and language and reports either the data or an error to
 * the presenter. fetchRaceHighlights refreshes the context from the presenter, then enqueues a
 * POST to RaceDayHighlights. Data is shown only when the HTTP call succeeds and the body's own
 * status code equals the string 200. A body status with any other code passes its own message on.
 * HTTP failures, transport failures, a missing status and exceptions all fall back to the
 * localized no-data string, which becomes null when no context or resources are available.
 */
package com.tcs.marathonproduct.race_highlight.model;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightData;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightRequest;

import common.network.RetrofitClient;
import app.marathon.core.common.util.AppConfig;

import highlight.model.RaceHighlightModelContract;
import highlight.presenter.RaceHighlightCallback;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class RaceHighlightModel implements RaceHighlightModelContract {
    public Context context;
    /**
     * May be null; every callback checks it before use, and it is also the source of the context.
     */
    public RaceHighlightCallback presenter;

    /**
     * The context stays null until fetchRaceHighlights runs.
     */
    public RaceHighlightModel(RaceHighlightCallback raceHighlightCallback) {
        this.presenter = raceHighlightCallback;
    }

    @Override
    public void fetchRaceHighlights(String _id, String lang) {
        // Resolved again on each fetch, so a changed presenter context is picked up. With no
        // presenter it is null, and errors then carry no text.
        this.context = this.presenter != null ? this.presenter.getContext() : null;
        RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(HighlightApiService.class).getLivevideoDetails(new RaceHighLightRequest(lang, _id)).enqueue(new Callback<RaceHighLightData>() {
            @Override
            public void onFailure(Call<RaceHighLightData> call, Throwable th) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "");
                RaceHighlightModel raceHighlightModel = RaceHighlightModel.this;
                RaceHighlightCallback highlightPresenter = raceHighlightModel.presenter;
                if (highlightPresenter != null) {
                    Context context = raceHighlightModel.context;
                    Resources resources;
                    String error;
                    if (context != null && (resources = context.getResources()) != null) {
                        error = resources.getString(R.string.error_no_data_available);
                    } else {
                        error = null;
                    }
                    highlightPresenter.showError(error);
                }
            }

            @Override
            public void onResponse(Call<RaceHighLightData> call, Response<RaceHighLightData> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                String fallbackError = null;
                try {
                    RaceHighlightCallback highlightPresenter;
                    String error;
                    if (response.isSuccessful()) {
                        RaceHighLightData highlights = response.body();
                        // A successful reply with an empty body ends without any callback.
                        if (highlights == null) {
                            return;
                        }
                        Status status = highlights.getStatus();
                        // The check is on the status inside the body, not on the HTTP code. An
                        // HTTP 200 whose body status code is 500 falls through to the error paths
                        // below.
                        if (Intrinsics.areEqual(status != null ? status.getCode() : null, "200")) {
                            RaceHighlightCallback dataPresenter = RaceHighlightModel.this.presenter;
                            if (dataPresenter != null) {
                                dataPresenter.showHighlights(highlights);
                            }
                            return;
                        }
                        Status status2 = highlights.getStatus();
                        if (status2 != null) {
                            RaceHighlightCallback statusPresenter = RaceHighlightModel.this.presenter;
                            // shown records whether the status message reached a presenter. When
                            // no presenter is set it stays null, and the generic path below then
                            // returns for the same reason.
                            Unit shown;
                            if (statusPresenter != null) {
                                statusPresenter.showError(status2.getMessage());
                                shown = Unit.INSTANCE;
                            } else {
                                shown = null;
                            }
                            if (shown != null) {
                                return;
                            }
                        }
                        // Reached when the body carries no status at all.
                        RaceHighlightModel raceHighlightModel = RaceHighlightModel.this;
                        highlightPresenter = raceHighlightModel.presenter;
                        if (highlightPresenter == null) {
                            return;
                        }
                        Context context = raceHighlightModel.context;
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                error = resources.getString(R.string.error_no_data_available);
                            } else {
                                error = null;
                            }
                        } else {
                            error = null;
                        }
                    } else {
                        // Non-2xx HTTP replies get the no-data string without the body being read.
                        RaceHighlightModel raceHighlightModel = RaceHighlightModel.this;
                        highlightPresenter = raceHighlightModel.presenter;
                        if (highlightPresenter == null) {
                            return;
                        }
                        Context context = raceHighlightModel.context;
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                error = resources.getString(R.string.error_no_data_available);
                            } else {
                                error = null;
                            }
                        } else {
                            error = null;
                        }
                    }
                    // One call serves both the missing-status case and the HTTP failure case.
                    highlightPresenter.showError(error);
                } catch (Exception e) {
                    // Exceptions thrown during handling, including any from showHighlights, still
                    // produce a no-data error, so the presenter receives a callback.
                    e.getMessage();
                    RaceHighlightModel raceHighlightModel = RaceHighlightModel.this;
                    RaceHighlightCallback highlightPresenter = raceHighlightModel.presenter;
                    if (highlightPresenter != null) {
                        Context context = raceHighlightModel.context;
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                fallbackError = resources.getString(R.string.error_no_data_available);
                            }
                        }
                        highlightPresenter.showError(fallbackError);
                    }
                }
            }
        });
    }

    /**
     * getLivevideoDetails posts the request object as the body to RaceDayHighlights, relative to
     * the base URL given to RetrofitClient.
     */
    public interface HighlightApiService {
        @POST("RaceDayHighlights")
        Call<RaceHighLightData> getLivevideoDetails(@Body RaceHighLightRequest raceHighlightRequest);
    }
}

/*
 * Checks connectivity through the presenter's context, then builds a Retrofit service on
 * AppConfig's base URL and posts a MediaGalleryRequest asynchronously. The callback reports either
 * the parsed body or an error to the same presenter. So the presenter both supplies the context
 * and receives every result, whenever the call finishes.
 */
package com.tcs.marathonproduct.gallery.model;

import android.content.Context;

import app.marathon.core.common.util.AppConfig;
import app.util.NetworkUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.gallery.beans.MediaGalleryRequest;
import com.tcs.marathonproduct.gallery.beans.MediaGalleryResponse;

import common.network.RetrofitClient;

import gallery.model.GalleryModelContract;
import gallery.presenter.GalleryPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Fetches a media gallery from the backend (POST MediaGallery) and answers the presenter. */
public final class GalleryModel implements GalleryModelContract {
    public final GalleryPresenter presenter;

    public GalleryModel(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchGallery(String mediaGalleryId, String contentType, String language) {
        Context context = presenter.getContext();
        // When offline the request is never sent, and the presenter gets the no-connectivity text.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            presenter.showError(context.getString(R.string.error_no_internet_connectivity));
            return;
        }
        // A client and a service are obtained on every fetch; enqueue runs the call off the main
        // thread, and Retrofit on Android delivers the callbacks on the main thread.
        RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(GalleryService.class)
                .getGallery(new MediaGalleryRequest(mediaGalleryId, contentType, language))
                .enqueue(new Callback<MediaGalleryResponse>() {
                    @Override
                    public void onResponse(Call<MediaGalleryResponse> call, Response<MediaGalleryResponse> response) {
                        // Only a 2xx answer with a body counts. A 500, or a 200 with no body, both
                        // reach showError(null) and leave the message to the presenter.
                        if (response.isSuccessful() && response.body() != null) {
                            presenter.onGalleryResponse(response.body());
                        } else {
                            presenter.showError(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<MediaGalleryResponse> call, Throwable t) {
                        // Network and parsing failures are reported the same way, with no message.
                        presenter.showError(null);
                    }
                });
    }

    /**
     * Retrofit interface: the relative path "MediaGallery" is resolved against the base URL and
     * the request object is sent as the body.
     */
    public interface GalleryService {
        @POST("MediaGallery")
        Call<MediaGalleryResponse> getGallery(@Body MediaGalleryRequest request);
    }
}

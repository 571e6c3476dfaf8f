/*
 * Sends one POST to RunnerPhotos on AppConfig.mwGenericUrl with the request fields and the app
 * name, and turns every outcome into one of two presenter calls. A body whose service flag is off
 * goes to showServiceNotActivated with its message. Anything else, including a missing body or a
 * failed call, reaches onPhotosLoaded, with a new, empty MediaPhotoResponse in place of a missing
 * answer.
 */
package com.tcs.marathonproduct.tracking_photo.model;

import app.bib.presenter.BibServicePresenter;
import app.marathon.core.common.util.AppConfig;
import app.photo.presenter.PhotoPresenter;

import com.tcs.marathonproduct.tracking_photo.beans.MediaPhotoResponse;

import common.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Asks the backend for the photos of a bib in an event and hands the answer to the presenter. */
public final class PhotoModel implements BibServicePresenter {

    interface PhotoService {
        @POST("RunnerPhotos")
        Call<MediaPhotoResponse> getPhotos(@Body Map<String, String> body);
    }

    private final PhotoPresenter presenter;

    public PhotoModel(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestService(String serviceType, String language, String bibNumber, String eventCode) {
        // These keys are the names the backend receives in the body, so renaming one changes the
        // request.
        Map<String, String> body = new HashMap<>();
        body.put("serviceType", serviceType);
        body.put("language", language);
        body.put("bibNumber", bibNumber);
        body.put("eventCode", eventCode);
        body.put("marathonName", AppConfig.appName);
        // A new client is built per request, so the generic URL is read again each time.
        RetrofitClient.getClient(AppConfig.mwGenericUrl).create(PhotoService.class).getPhotos(body)
                .enqueue(new Callback<MediaPhotoResponse>() {
                    @Override
                    public void onResponse(Call<MediaPhotoResponse> call, Response<MediaPhotoResponse> response) {
                        MediaPhotoResponse photos = response.body();
                        if (photos != null && !photos.isServiceActivated()) {
                            presenter.showServiceNotActivated(photos.getMessage());
                        } else {
                            // The presenter never receives null here: a missing body becomes an
                            // instance with a null list that counts as active.
                            presenter.onPhotosLoaded(photos != null ? photos : new MediaPhotoResponse());
                        }
                    }

                    @Override
                    public void onFailure(Call<MediaPhotoResponse> call, Throwable t) {
                        // To the presenter, a failed call looks the same as an answer without
                        // photos.
                        presenter.onPhotosLoaded(new MediaPhotoResponse());
                    }
                });
    }
}

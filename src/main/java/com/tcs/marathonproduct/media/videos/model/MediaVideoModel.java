/*
 * Both requests follow one path. The network is checked first, then a Retrofit service is built
 * for the configured base URL and a VideoRequestBody is posted. Both requests share one callback
 * class, which passes a non-empty list to showVideos or reports a no-data error. When offline, no
 * request is made and the listener hears at once about the missing connection. Like and fetch
 * answers are handled alike, so a like answer reaches showVideos just as a fetch does.
 */
package com.tcs.marathonproduct.media.videos.model;

import android.content.Context;

import app.marathon.core.common.util.AppConfig;
import app.util.NetworkUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.media.videos.beans.VideoRequestBody;
import com.tcs.marathonproduct.media.videos.beans.VideoResponse;

import common.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The videos of the race (POST VideoDetails) and their likes (POST LikeVideo). */
public final class MediaVideoModel {

    /** Where the model's answers go. */
    public interface VideoListener {
        void showVideos(VideoResponse videoResponse);

        void showError(String error);
    }

    public final Context context;
    public final VideoListener listener;

    public MediaVideoModel(Context context, VideoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchVideos(String language) {
        if (isOnline()) {
            // VideoDetails needs only the language, so the video id is left null.
            service().getVideoLinks(new VideoRequestBody(language, null)).enqueue(new VideoCallback());
        }
    }

    public void likeVideo(String language, String videoId) {
        if (isOnline()) {
            service().getVideoLikes(new VideoRequestBody(language, videoId)).enqueue(new VideoCallback());
        }
    }

    /**
     * Reports the missing connection itself, so callers only have to skip the request when false
     * comes back.
     */
    private boolean isOnline() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        listener.showError(context.getString(R.string.error_no_internet_connectivity));
        return false;
    }

    private VideoServices service() {
        // A new client is built for every request, so a change to the base URL takes effect on the
        // next call.
        return RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(VideoServices.class);
    }

    private final class VideoCallback implements Callback<VideoResponse> {
        @Override
        public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
            VideoResponse body = response.body();
            // An HTTP error, a missing body, a null list and an empty list all end in the same
            // no-data message; only a non-empty list is shown.
            if (response.isSuccessful() && body != null && body.getVideos() != null && !body.getVideos().isEmpty()) {
                listener.showVideos(body);
            } else {
                listener.showError(context.getString(R.string.error_no_data_available));
            }
        }

        @Override
        public void onFailure(Call<VideoResponse> call, Throwable t) {
            listener.showError(context.getString(R.string.error_no_data_available));
        }
    }

    public interface VideoServices {
        @POST("VideoDetails")
        Call<VideoResponse> getVideoLinks(@Body VideoRequestBody videoRequestBody);

        @POST("LikeVideo")
        Call<VideoResponse> getVideoLikes(@Body VideoRequestBody videoRequestBody);
    }
}

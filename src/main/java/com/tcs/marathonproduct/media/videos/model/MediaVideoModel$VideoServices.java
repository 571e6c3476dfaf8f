package com.tcs.marathonproduct.media.videos.model;

import com.tcs.marathonproduct.media.videos.beans.VideoRequestBody;
import com.tcs.marathonproduct.media.videos.beans.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MediaVideoModel$VideoServices {
    @POST("VideoDetails")
    Call<VideoResponse> getVideoLinks(@Body VideoRequestBody videoRequestBody);

    @POST("LikeVideo")
    Call<VideoResponse> getVideoLikes(@Body VideoRequestBody videoRequestBody);
}

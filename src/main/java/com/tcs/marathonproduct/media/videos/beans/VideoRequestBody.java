/*
 * The fields are final and have no getters, so they are fixed at construction; MediaVideoModel
 * passes a null videoId when it only fetches the list.
 */
package com.tcs.marathonproduct.media.videos.beans;

/** Body of POST VideoDetails (the language) and POST LikeVideo (also the liked video's id). */
public class VideoRequestBody {
    private final String lang;
    private final String videoId;

    public VideoRequestBody(String lang, String videoId) {
        this.lang = lang;
        this.videoId = videoId;
    }
}

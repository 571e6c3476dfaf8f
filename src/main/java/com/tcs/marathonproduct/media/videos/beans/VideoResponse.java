/*
 * Neither field is set here. MediaVideoModel treats a null or empty list as no data, whatever the
 * status says.
 */
package com.tcs.marathonproduct.media.videos.beans;

import com.tcs.marathonproduct.common.beans.Status;

import java.util.List;

/** Answer of POST VideoDetails and POST LikeVideo: the videos with their likes. */
public class VideoResponse {
    private List<Video> videos;
    private Status status;

    public List<Video> getVideos() {
        return videos;
    }

    public Status getStatus() {
        return status;
    }
}

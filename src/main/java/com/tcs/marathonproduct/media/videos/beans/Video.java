/*
 * Holds one video's fields for reading only; nothing here sets them, so each getter returns null,
 * or 0 for likes, until the object is filled from outside.
 */
package com.tcs.marathonproduct.media.videos.beans;

/** One video: its title, thumbnail, the address it plays from and its number of likes. */
public class Video {
    private String videoId;
    private String title;
    private String thumbnail;
    private String url;
    private int likes;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public int getLikes() {
        return likes;
    }
}

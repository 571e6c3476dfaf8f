/*
 * Neither field is set here, so both getters return null until the object is filled from outside.
 */
package com.tcs.marathonproduct.news.beans;

import com.tcs.marathonproduct.common.beans.Status;

import java.util.List;

/** Answer of POST NewsFeed. */
public class NewsResponse {
    private List<NewsList> news;
    private Status status;

    public List<NewsList> getNews() {
        return news;
    }

    public Status getStatus() {
        return status;
    }
}

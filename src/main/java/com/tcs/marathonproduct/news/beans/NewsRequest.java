/*
 * Immutable: the language is fixed at construction and only read back through getLang.
 */
package com.tcs.marathonproduct.news.beans;

/** Body of POST NewsFeed: the language of the feed. */
public class NewsRequest {
    private final String lang;

    public NewsRequest(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }
}

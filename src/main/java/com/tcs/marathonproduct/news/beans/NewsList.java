/*
 * One item of the news feed, read only; nothing sets the fields, so they stay null until filled,
 * and publishDate is kept as text.
 */
package com.tcs.marathonproduct.news.beans;

/** One news item: its title, publish date and the page it links to. */
public class NewsList {
    private String title;
    private String publishDate;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getLink() {
        return link;
    }
}

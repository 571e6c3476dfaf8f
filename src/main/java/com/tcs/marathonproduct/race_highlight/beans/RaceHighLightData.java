/*
 * Holds the list of highlights and the status for reading only, with each highlight kept in a
 * nested static class. Nothing here sets any field, so every getter returns null until the object
 * is filled from outside.
 */
package com.tcs.marathonproduct.race_highlight.beans;

import com.tcs.marathonproduct.common.beans.Status;

import java.util.List;

/** Answer of POST RaceDayHighlights: the highlights (title and video address) and the status. */
public class RaceHighLightData {
    private List<Highlight> highlights;
    private Status status;

    public List<Highlight> getHighlights() {
        return highlights;
    }

    public Status getStatus() {
        return status;
    }

    public static class Highlight {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}

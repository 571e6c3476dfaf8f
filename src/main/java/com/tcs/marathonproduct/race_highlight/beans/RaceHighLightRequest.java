/*
 * Immutable and without getters: both values are fixed at construction and only leave the object
 * when it is serialized.
 */
package com.tcs.marathonproduct.race_highlight.beans;

/** Body of POST RaceDayHighlights: the language and the race's id. */
public class RaceHighLightRequest {
    private final String lang;
    private final String _id;

    public RaceHighLightRequest(String lang, String _id) {
        this.lang = lang;
        this._id = _id;
    }
}

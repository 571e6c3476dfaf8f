/*
 * Declares one request, keyed by race id and language, on top of MvpPresenter.
 */
package highlight.model;

import com.tcs.marathonproduct.base.MvpPresenter;

/** Fetches the race-day highlights of a race in a language. */
public interface RaceHighlightModelContract extends MvpPresenter {
    void fetchRaceHighlights(String _id, String lang);
}

/*
 * Requests of the past-results screen: events of a year, runners of an event, a name search.
 */
package app.product.results.pastsearch.presenter;

public interface DalsaTorPresenter {
    void fetchEventsForYear(Integer year);

    void fetchRunners(String eventId, Integer year);

    void searchRunners(String firstName, String lastName, Integer year);
}

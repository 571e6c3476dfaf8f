/*
 * Runnable that turns off the refreshing indicator of the swipe container returned by the
 * fragment's static accessor, so that step can be posted or run later by whatever executes it.
 */
package app.currentresults.ui;

public final class StopRefreshRunnable implements Runnable {
    public final CurrentResultsFragment fragment;

    public StopRefreshRunnable(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CurrentResultsFragment.getSwipeContainer(this.fragment).setRefreshing(false);
    }
}

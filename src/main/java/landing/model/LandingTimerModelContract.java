package landing.model;

import com.tcs.marathonproduct.base.MvpPresenter;

/**
 * Model that runs the countdown to an event date and time.
 */
public interface LandingTimerModelContract extends MvpPresenter {
    void startTimer(String eventDate, String eventTime);
}

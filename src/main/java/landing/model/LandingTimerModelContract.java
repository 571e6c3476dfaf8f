package landing.model;

import com.tcs.marathonproduct.base.MvpPresenter;

/**
 * Model that fetches the race time and the server's time that the countdown runs on.
 */
public interface LandingTimerModelContract extends MvpPresenter {
    void startTimer(String marathonName, String languageCode);
}

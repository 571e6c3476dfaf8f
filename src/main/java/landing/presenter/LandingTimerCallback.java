package landing.presenter;

import com.tcs.marathonproduct.base.MvpDataView;

/**
 * Receives the server's time, or a failure message, from the timer model.
 */
public interface LandingTimerCallback extends MvpDataView {
    void onTimerUpdate(String serverTime);

    void onTimerFinished(String message);

    void startTimer(String marathonName, String languageCode);
}

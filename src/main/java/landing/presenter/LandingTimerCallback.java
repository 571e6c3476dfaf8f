package landing.presenter;

import com.tcs.marathonproduct.base.MvpDataView;

/**
 * Receives countdown text and completion from the timer model.
 */
public interface LandingTimerCallback extends MvpDataView {
    void onTimerUpdate(String timeLeftString);

    void onTimerFinished(String eventDate);

    void startTimer(String eventDate, String eventTime);
}

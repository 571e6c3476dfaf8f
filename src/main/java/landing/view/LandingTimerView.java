/*
 * Screen side of the countdown: shows the server's time and supplies a Context.
 */
package landing.view;

import android.content.Context;

public interface LandingTimerView {

    void showTimer(String serverTime);

    Context getContext();
}

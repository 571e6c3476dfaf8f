/*
 * Click listener that calls finish on the activity given to its constructor whenever its view is
 * tapped, which closes that screen.
 */
package app.motivation;

import android.view.View;

import com.brimeria.marathon2014.motivationalmsg.TrackingMotivationalMsgActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final TrackingMotivationalMsgActivity activity;

    public FinishOnClickListener(TrackingMotivationalMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

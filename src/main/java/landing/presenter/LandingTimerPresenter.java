/*
 * Relays a countdown between a LandingTimerView and a LandingPageTimerModel created with this
 * presenter as its callback. startTimer sends the marathon name and language to the model, and
 * each onTimerUpdate pushes the server time string to the view's showTimer.
 */
package landing.presenter;

import android.content.Context;

import landing.model.LandingTimerModelContract;
import landing.view.LandingTimerView;
import com.tcs.marathonproduct.landing_page.model.LandingPageTimerModel;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LandingTimerPresenter implements LandingTimerCallback {

    /**
     * Weak reference: once the view is collected, timer updates are dropped instead of keeping the
     * view alive.
     */
    public WeakReference<LandingTimerView> view;
    public LandingTimerModelContract model;


    public LandingTimerPresenter(LandingTimerView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = new WeakReference<>(view);
        this.view = new WeakReference<>(view);
        model = new LandingPageTimerModel(this);
    }

    @Override
    public Context getContext() {
        WeakReference<LandingTimerView> viewReference = view;
        Objects.requireNonNull(viewReference, "View Unavailable");
        LandingTimerView timerView = viewReference.get();
        return timerView != null ? timerView.getContext() : null;
    }


    @Override
    public void onTimerUpdate(String serverTime) {

        WeakReference<LandingTimerView> viewReference = view;
        // The field itself must be non-null or this throws; only its referent may be missing, in
        // which case the update is skipped.
        Objects.requireNonNull(viewReference, "View Unavailable");
        LandingTimerView timerView = viewReference.get();
        if (timerView != null) {
            timerView.showTimer(serverTime);
        }
    }

    @Override
    public void onTimerFinished(String message) {

    }

    @Override
    public void startTimer(String marathonName, String languageCode) {
        // No timer starts without a marathon name; languageCode is passed on even when null.
        if (marathonName != null && model != null) {
            model.startTimer(marathonName, languageCode);
        }
    }
}

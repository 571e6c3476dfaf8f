/*
 * Passes landing, landing-detail and title requests from the view to a LandingPageModel, built in
 * the constructor with this presenter as its callback. The view is held only weakly, so getContext
 * returns null once the view is collected. release ends the pairing; after it, the load methods do
 * nothing because the model is null.
 */
package landing.presenter;

import android.content.Context;

import landing.model.LandingModelContract;
import landing.view.LandingView;
import com.tcs.marathonproduct.landing_page.model.LandingPageModel;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LandingPresenter implements LandingCallback {


    public LandingModelContract model;


    /**
     * Weak, so the presenter does not keep the view alive; release sets the field itself to null.
     */
    public WeakReference<LandingView> view;

    public LandingPresenter(LandingView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = new WeakReference<>(view);


        this.view = new WeakReference<>(view);


        model = new LandingPageModel(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadLanding(String clientId, String contentId) {

        if (model != null) {
            model.loadLanding(clientId, contentId);
        }
    }

    @Override
    public void loadLandingDetail(String landingID, String contentId) {
        if (model != null) {
            model.loadLandingDetail(landingID, contentId);
        }
    }

    @Override
    public void loadLandingTitle(String contentId) {
        if (model != null) {
            model.loadLandingTitle(contentId);
        }
    }

    public Context getContext() {
        WeakReference<LandingView> viewReference = view;
        // Throws once release has nulled the field; a collected view only yields null.
        Objects.requireNonNull(viewReference, "View Unavailable");
        LandingView landingView = viewReference.get();
        return landingView != null ? landingView.getContext() : null;
    }

    @Override
    public void release(boolean isApiRequestCanceled) {
        // A second call to release throws at the null check below, since model is already null by
        // then.
        view = null;

        Intrinsics.checkNotNull(model);
        model.release(isApiRequestCanceled);
        model = null;
    }
}

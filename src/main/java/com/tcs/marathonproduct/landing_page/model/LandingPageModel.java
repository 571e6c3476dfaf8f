/*
 * Reads landing content back from preferences for the presenter. Each load request turns a content
 * id, optionally joined to a landing id, into a key through KeyHelper. The read is wrapped in the
 * presenter's loading indicator, and a missing value is reported to the view. The presenter is the
 * shared state here: once release clears it, every load returns null and touches neither the
 * presenter nor the view.
 */
package com.tcs.marathonproduct.landing_page.model;

import android.content.Context;

import app.util.PrefUtils;
import common.utils.KeyHelper;

import com.tcs.lidingolopet.R;

import landing.model.LandingModelContract;
import landing.presenter.LandingPresenter;
import landing.view.LandingView;

/**
 * Landing content from the remote configuration that the Time request stored (each module's
 * tag_name under KeyHelper.keyFor). Content that is not stored is reported to the view.
 */
public final class LandingPageModel implements LandingModelContract {
    public LandingPresenter presenter;

    public LandingPageModel(LandingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadLanding(String time, String contentId) {
        load(KeyHelper.keyFor(contentId));
    }

    @Override
    public void loadLandingDetail(String landingId, String contentId) {
        load(KeyHelper.keyFor(landingId, contentId));
    }

    @Override
    public void loadLandingTitle(String contentId) {
        load(KeyHelper.keyFor(contentId));
    }

    /** Returns the stored value of the key, or null after telling the view that there is none. */
    public String load(String key) {
        // Without a presenter or context there is nothing to read from or report to, so no loading
        // indicator is shown and null comes back.
        if (presenter == null || presenter.getContext() == null) {
            return null;
        }
        Context context = presenter.getContext();
        presenter.showLoading();
        String value = PrefUtils.getString(context, key);
        presenter.hideLoading();
        // If the view is gone, a missing value is still returned as null, just without a message.
        LandingView view = presenter.view != null ? presenter.view.get() : null;
        if (value == null && view != null) {
            view.onMessage(context.getString(R.string.error_no_data_available));
        }
        return value;
    }

    @Override
    public void release(boolean isApiRequestCanceled) {
        presenter = null;
    }
}

/*
 * Common base of the MVP parts: getContext must be supplied, and release does nothing unless it is
 * overridden.
 */
package com.tcs.marathonproduct.base;

import android.content.Context;

/** A presenter's or view's way back to its context. */
public interface MvpDataView {
    Context getContext();

    /** Lets go of the view and the model; a presenter that holds neither keeps this default. */
    default void release(boolean isApiRequestCanceled) {
    }
}

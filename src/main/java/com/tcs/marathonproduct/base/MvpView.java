/*
 * Extends MvpDataView with the calls a presenter uses to drive a screen; only hideProgress has a
 * default, which does nothing.
 */
package com.tcs.marathonproduct.base;

import android.content.Context;

/** A screen that presenters drive: its contexts, its messages and its progress state. */
public interface MvpView extends MvpDataView {
    /**
     * The application context, which lives longer than the screen.
     */
    Context getAppContext();

    /** Shows a message (an error) in place of the content. */
    void onMessage(String message);

    /** Shows the progress state. */
    void onReset();

    /** Leaves the progress state for the content. */
    default void hideProgress() {
    }
}

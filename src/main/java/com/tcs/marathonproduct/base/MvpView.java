package com.tcs.marathonproduct.base;

import android.content.Context;

/** A screen that a presenter drives: it shows a message or returns to its first state. */
public interface MvpView extends MvpDataView {
    Context getAppContext();

    void onMessage(String message);

    void onReset();
}

package com.tcs.marathonproduct.base;

import android.content.Context;

/** A screen that a presenter drives: its context, its messages and its reset to loading. */
public interface MvpView {
    Context getAppContext();

    void onMessage(String message);

    void onReset();
}

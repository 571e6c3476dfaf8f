package com.tcs.marathonproduct.base;

import android.content.Context;

/** A screen that presenters drive: its contexts, a message and a reset. */
public interface MvpView extends MvpDataView {
    Context getAppContext();

    void onMessage(String message);

    void onReset();
}

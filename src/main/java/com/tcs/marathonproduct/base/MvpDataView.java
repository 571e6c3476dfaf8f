package com.tcs.marathonproduct.base;

import android.content.Context;

/** A presenter's or view's way back to its context. */
public interface MvpDataView {
    Context getContext();
}

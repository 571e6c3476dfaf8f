package com.tcs.marathonproduct.base;

/** Marks the models that presenters drive. */
public interface MvpPresenter {
    /** Lets go of the presenter (and of a pending request when it is cancelled). */
    default void release(boolean isApiRequestCanceled) {
    }
}

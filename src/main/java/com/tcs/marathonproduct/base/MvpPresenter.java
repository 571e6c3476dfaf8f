package com.tcs.marathonproduct.base;

/** Marks the models that presenters drive. */
public interface MvpPresenter {
}

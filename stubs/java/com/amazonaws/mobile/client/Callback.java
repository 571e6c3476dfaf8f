/*
 * Stands in for the AWS mobile client's Callback (the AWS Android SDK is not served).
 */
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}

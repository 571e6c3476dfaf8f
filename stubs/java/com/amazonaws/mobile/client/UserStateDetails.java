/*
 * Stands in for the AWS mobile client's UserStateDetails (the AWS Android SDK is not served): the
 * state initialize reports. The app only receives it; the stand-in's user is always a guest.
 */
package com.amazonaws.mobile.client;

public class UserStateDetails {
}

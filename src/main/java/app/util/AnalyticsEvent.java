package app.util;

/** The events the app reports. */
public enum AnalyticsEvent {
    AndroidDynamicLinkReceived,
    AndroidTrackingBringToTop,
    AndroidTrackingFloatingWidget
}

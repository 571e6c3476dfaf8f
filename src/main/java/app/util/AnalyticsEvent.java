package app.util;

/** The user actions that are tracked. */
public enum AnalyticsEvent {
    AndroidResultSearch,
    AndroidResultVoiceSearch
}

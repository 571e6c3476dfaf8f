/*
 * A plain holder of the build's URLs, table names, table limit and feature switches, with no logic
 * of its own.
 */
package app.marathon.core;

/** The build's settings, copied into AppConfig by MarathonApplication.initSettings. */
public final class AppSettings {
    public String baseUrlNonTracking, baseUrlTracking, baseUrlCheerCards, baseUrlFitness, baseUrlAmbassadors,
            baseUrlDalsaTorWithSearch, eventDate, baseUrlTrackingVr, appName, trackedRunnersTable, trackedRunnersVrTable,
            trackedRunnersCheckpointTable, trackedRunnersCheckpointVrTable, pushBaseUrl, pushSenderId, language, country;
    /**
     * Fields never assigned keep Java defaults: null strings, 0 and false, so an unset tableLimit
     * is 0.
     */
    public int tableLimit;
    public boolean enableTracking, enableAds, enableChat, showLottie, enablePush, enableDebugLog, enableCrashlytics,
            enableVideo, enableNotifications, enableSearch, enableLocation, enableAnalytics, enableMaps;
}

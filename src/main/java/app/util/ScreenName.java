/*
 * AnalyticsTracker.trackScreen reports each constant by its name(), so these names are exactly the
 * screen names sent to analytics, and renaming a constant changes what is reported.
 */
package app.util;

/** The screens the app reports to analytics. */
public enum ScreenName {
    AndroidAboutScreen,
    AndroidChatBotScreen,
    AndroidCurrentResultsScreen,
    AndroidGalleryScreen,
    AndroidLandingCountdownWidgetsScreen,
    AndroidLandingRunnerSpectatorScreen,
    AndroidLiveBroadcastScreen,
    AndroidPastResultsScreen,
    AndroidRaceReadyCheckListMainScreen,
    AndroidSOSContactScreen,
    AndroidSettingScreen,
    AndroidSocialMainScreen,
    AndroidSolvoVelScreen,
    AndroidSponsorsMainScreen,
    AndroidSponsorsPartnersListScreen,
    AndroidSponsorsSponsorsListScreen,
    AndroidTrackingEstimationMapScreen,
    AndroidTrackingScreen
}

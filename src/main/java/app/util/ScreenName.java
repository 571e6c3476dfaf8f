package app.util;

/** The screens the app reports. */
public enum ScreenName {
    AndroidTrackingScreen,
    AndroidTrackingEstimationMapScreen
}

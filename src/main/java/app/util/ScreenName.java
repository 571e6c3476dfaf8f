package app.util;

/** The screens whose views are tracked. */
public enum ScreenName {
    AndroidCurrentResultsScreen,
    AndroidPastResultsScreen
}

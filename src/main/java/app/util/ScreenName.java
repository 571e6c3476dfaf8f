package app.util;

/** The screens the analytics tracker names. */
public enum ScreenName {
    AndroidGalleryScreen,
    AndroidLiveBroadcastScreen
}

package app.util;

/** The screens that the app reports to analytics, by their reported names. */
public enum ScreenName {
    AndroidAboutScreen, AndroidSocialMainScreen, AndroidSponsorsMainScreen, AndroidSponsorsSponsorsListScreen,
    AndroidSponsorsPartnersListScreen
}

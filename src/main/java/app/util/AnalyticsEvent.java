package app.util;

/** The taps that the app reports to analytics, by their reported names. */
public enum AnalyticsEvent {
    AndroidAboutFeedBack, AndroidAboutMarathonPageLink, AndroidAboutPrivacyPolicy, AndroidAboutRateAndReview,
    AndroidAboutShareButton, AndroidSocialYouTubeButton, AndroidSocialInstagramButton, AndroidSocialFacebookButton
}

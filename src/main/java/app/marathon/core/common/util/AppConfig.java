package app.marathon.core.common.util;

import app.marathon.core.AppSettings;
import app.marathon.core.LanguageSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's one configuration: MarathonApplication fills it from AppSettings and the string
 * resources; every screen reads it.
 */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();

    public static AppSettings settings;
    public static LanguageSettings languageSettings;

    public static String dalsaTorSearchUrl, productRouteUrl, productMwUrl, donationUrl, mwGenericUrl, mwGenericUrlAlt,
            motivationalUrl, BASE_URL_CHEER_CARDS, MW_COMMON_URL, CHEER_CARDS_PUBLIC_URL, CERTIFICATE_URL, PUSH_BASE_URL,
            ENCODED_NON_TRACKING_URL, ENCODED_TRACKING_URL, ENCODED_CHEER_URL, ENCODED_PUSH_URL, eventDate, appName,
            TRACKED_RUNNERS_TABLE, TRACKED_RUNNERS_VR_TABLE, TRACKED_RUNNERS_CHECKPOINT_TABLE,
            TRACKED_RUNNERS_CHECKPOINT_VR_TABLE;

    public static int tableLimit;

    public static boolean ENABLE_TRACKING, ENABLE_ADS, SHOW_LOTTIE, ENABLE_VIDEO, ENABLE_NOTIFICATIONS, ENABLE_SEARCH,
            LOCALE_ENABLED, ENABLE_ANALYTICS, ENABLE_MAPS;

    /** Whether screens use the common toolbar (title in the action bar) rather than their own. */
    public static boolean useCommonToolbar = true;

    /** Whether settings offer the choice between kilometres and miles. */
    public static boolean distanceEnabled = true;

    /** The one preference key of the chosen language code. */
    public static final String LANGUAGE_PREF_KEY = "language";
    public static final String englishLocale = "en";
    /** The race's own language, the default once the language settings are enabled. */
    public static String germanLocale = "sv";
    public static String DEFAULT_LANGUAGE = englishLocale;
    public static boolean HAS_COUNTRY;

    public String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Derives the language defaults from the language settings. */
    public void refresh() {
        HAS_COUNTRY = LOCALE_ENABLED;
        if (LOCALE_ENABLED && languageSettings != null && languageSettings.language != null) {
            germanLocale = languageSettings.language;
            DEFAULT_LANGUAGE = germanLocale;
        }
    }

    public String getBaseUrl() {
        return MW_COMMON_URL;
    }

    public String getTimerId() {
        return appName;
    }
}

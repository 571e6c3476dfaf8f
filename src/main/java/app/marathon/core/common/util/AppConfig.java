/*
 * Global configuration kept in static fields, set at startup and read across the app. Until they
 * are filled, its strings are null, its ints 0 and its booleans false. The instance methods only
 * read those statics or encode a URL. refresh must run after LOCALE_ENABLED and languageSettings
 * are set, because it derives the language defaults from them.
 */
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

    /**
     * The instance methods use no instance state; this one object is how callers reach them.
     */
    public static final AppConfig instance = new AppConfig();

    public static AppSettings settings;
    public static LanguageSettings languageSettings;

    public static String dalsaTorSearchUrl, productRouteUrl, productMwUrl, donationUrl, mwGenericUrl, mwGenericUrlAlt,
            motivationalUrl, BASE_URL_CHEER_CARDS, MW_COMMON_URL, CHEER_CARDS_PUBLIC_URL, CERTIFICATE_URL, PUSH_BASE_URL,
            ENCODED_NON_TRACKING_URL, ENCODED_TRACKING_URL, ENCODED_CHEER_URL, ENCODED_PUSH_URL, eventDate, appName,
            TRACKED_RUNNERS_TABLE, TRACKED_RUNNERS_VR_TABLE, TRACKED_RUNNERS_CHECKPOINT_TABLE,
            TRACKED_RUNNERS_CHECKPOINT_VR_TABLE;

    /**
     * RunnerInfoMapper.linkRunner reads this as the cap on tracked runners.
     */
    public static int tableLimit;

    /** The id of the race's media gallery on the backend. */
    public static String groupId;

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
    public static String raceLocale = "sv";
    /**
     * Starts as englishLocale and changes only through refresh.
     */
    public static String DEFAULT_LANGUAGE = englishLocale;
    public static boolean HAS_COUNTRY;

    /** The preference key of the app's share link (a module of the remote configuration). */
    public static final String SHARE_URL_KEY = "share_url" + "New";
    /** The share link while the remote configuration has none. */
    public static final String DEFAULT_SHARE_URL = "https://app.example/share";
    /** The preference of the id that versioned modules carry after "New" / "Old"; none is stored by default. */
    public static final String ID_PREF_KEY = "module_id";
    /** The id while none is stored: the modules' own names. */
    public static final String DEFAULT_ID = "";
    /** Screens use the platform action bar rather than the custom toolbar title. */
    public static boolean useDefaultToolbar = true;
    /** Preference key of the event chosen for results, and the event used until one is chosen. */
    public static final String shared_pref_selcted_event_key = "selected_event";
    public static String shared_pref_default_event_id = "1";
    /** The sport the results requests ask for. */
    public static String sport_code = "RUN";
    public static final app.util.AnalyticsTracker analyticsHelper = new app.util.AnalyticsTracker();
    /** The apps (by name) whose past-results page also offers cheer cards. */
    public static final java.util.Set<String> cheerCardApps = new java.util.HashSet<>();

    public String getAppName() {
        return appName;
    }

    /**
     * URLEncoder applies form encoding, so "a b/c" becomes "a+b%2Fc".
     */
    public String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
    }

    /** Derives the language defaults from the language settings. */
    public void refresh() {
        // HAS_COUNTRY copies LOCALE_ENABLED as it is at the time of the call.
        HAS_COUNTRY = LOCALE_ENABLED;
        // Uses LOCALE_ENABLED, not languageSettings.enabled. With it on and language "de",
        // raceLocale and DEFAULT_LANGUAGE both become "de". Otherwise both keep their current
        // values and are not reset to the starting ones.
        if (LOCALE_ENABLED && languageSettings != null && languageSettings.language != null) {
            raceLocale = languageSettings.language;
            DEFAULT_LANGUAGE = raceLocale;
        }
    }

    public String getBaseUrl() {
        return MW_COMMON_URL;
    }

    /** The race whose About details the backend serves. */
    public String getAboutKey() {
        // getSponsorsParam, getTimerId and getConfigId return the same appName, so they all name
        // the same race.
        return appName;
    }

    /** The race whose sponsors the backend serves. */
    public String getSponsorsParam() {
        return appName;
    }

    public String getTimerId() {
        return appName;
    }

    /** Preference key of the map configuration's id (a remote configuration module). */
    public static final String MAP_CONFIG = "map_config";
    public static final String DEFAULT_MAP_CONFIG = "tracking";
    /** The races whose map page takes the runners through its setpids script instead of the URL. */
    public static final java.util.Set<String> setPidsConfigIds = new java.util.HashSet<>();

    public static String getConfigId() {
        return appName;
    }

    /** The event of the runner whose split details are shown (its tracked-runner rows are kept under it). */
    public static String eventCode, eventId;
    /** The events whose split details offer the result to share. */
    public static final java.util.Set<String> shareResultEvents = new java.util.HashSet<>();

    /** Preference key of the JSON list of the user's own runners: the tracked runners' list. */
    public static String getSelectedRunnerList() {
        // Both methods return the same key, so the user's runners and the tracked runners are one
        // stored list.
        return getAssociatedRunnerList();
    }

    /** Preference key of the JSON list of the tracked runners, in list order. */
    public static String getAssociatedRunnerList() {
        return "associated_runner_list";
    }
}

/*
 * Application class that fills the static AppConfig before any screen runs. attachBaseContext
 * installs MultiDex, puts a Swedish LanguageSettings on AppConfig and refreshes it. onCreate then
 * does these steps in order: fetches a key alias, applies locale and dark mode, registers a
 * Calligraphy font interceptor with ViewPump, stores appContext, calls initSettings, creates
 * FirebaseAnalytics, sets the default HTTPS socket factory and starts TextToSpeech. initSettings
 * reads AppConfig.languageSettings, so it depends on attachBaseContext having run first. The video
 * toast listeners read the static appContext.
 */
package com.brimeria.marathon2014.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;

import app.util.LocaleUtils;
import app.util.PrefUtils;
import app.client.base.ui.util.TlsSocketFactory;
import app.marathon.core.AppSettings;
import app.marathon.core.LanguageSettings;
import app.marathon.core.common.util.AppConfig;
import app.marathon.core.common.util.BaseApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tcs.lidingolopet.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.security.crypto.MasterKeys;

import io.github.inflationx.viewpump.ViewPump;

public final class MarathonApplication extends BaseApplication {

    /**
     * Holds the alias string that MasterKeys.getOrCreate returns. It is static, so it outlives
     * this instance for the life of the process.
     */
    public static String appToken;

    /**
     * Assigned in onCreate after initSettings; it stays null if an earlier step in that try block
     * throws.
     */
    public static FirebaseAnalytics analytics;

    /** The application context, for code that has no context of its own. */
    public static Context appContext;

    /**
     * The init callback reads this field rather than a local, so it sets the language only once
     * the field has been assigned.
     */
    public TextToSpeech textToSpeech;

    /**
     * Builds an AppSettings from string resources and literals, then copies or derives each
     * AppConfig static from it. Service URLs are the raw base plus a fixed path with no separator
     * added, so each base resource must end in "/" to give a separate path segment.
     */
    public final void initSettings() {
        // Every field this method reads is set explicitly below.
        AppSettings settings = new AppSettings();

        settings.baseUrlNonTracking = getString(R.string.BASE_URL_NON_TRACKING);
        settings.baseUrlTracking = getString(R.string.BASE_URL_TRACKING);
        settings.baseUrlCheerCards = getString(R.string.BASE_URL_CHEER_CARDS);
        settings.baseUrlFitness = getString(R.string.BASE_URL_FITNESS);
        settings.baseUrlAmbassadors = getString(R.string.BASE_URL_AMBASSADORS);
        settings.baseUrlDalsaTorWithSearch = getString(R.string.BASE_URL_PAST_RESULT_WITH_SEARCH);
        settings.eventDate = "2022-09-25 09:00:00 GMT+1";
        settings.baseUrlTrackingVr = getString(R.string.BASE_URL_TRACKING_VR);
        settings.appName = "lidingo";
        settings.trackedRunnersTable = "tracked_runners_2022";
        settings.trackedRunnersVrTable = "tracked_runners_vr_2022";
        settings.trackedRunnersCheckpointTable = "tracked_runners_checkpoint_2022";
        settings.trackedRunnersCheckpointVrTable = "tracked_runners_checkpoint_vr_2022";
        settings.tableLimit = 100000;
        settings.pushBaseUrl = getString(R.string.PUSH_BASE_URL);
        settings.pushSenderId = "YOUR_PUSH_SENDER_ID";
        settings.enableTracking = false;
        settings.enableAds = false;
        settings.enableChat = false;
        settings.showLottie = true;
        settings.enablePush = true;
        settings.enableDebugLog = false;
        settings.enableCrashlytics = true;
        settings.enableVideo = true;
        settings.enableNotifications = false;
        settings.enableSearch = true;
        settings.enableLocation = true;
        settings.language = "sv";
        settings.enableAnalytics = false;
        settings.enableMaps = true;
        settings.country = "mi";

        String.valueOf(settings.baseUrlTracking);
        // AppConfig.settings is published before the derived fields below, so it holds the whole
        // object even though only some values are copied out.
        AppConfig.settings = settings;
        String.valueOf(settings.baseUrlTracking);

        String baseUrlNonTracking = settings.baseUrlNonTracking;
        String baseUrlTracking = settings.baseUrlTracking;
        String baseUrlCheerCards = settings.baseUrlCheerCards;

        AppConfig.dalsaTorSearchUrl = settings.baseUrlDalsaTorWithSearch;

        AppConfig.productRouteUrl = baseUrlNonTracking + "MarathonProductRoute/webresources/generic/";
        AppConfig.productMwUrl = baseUrlNonTracking + "MarathonProduct_MW/webresources/common/";

        AppConfig.donationUrl = baseUrlNonTracking + "MarathonProduct_MW/webresources/Donation/";
        AppConfig.mwGenericUrl = baseUrlTracking + "MarathonProduct_MW/webresources/generic/";

        // Built from the tracking base with the same suffix as mwGenericUrl, so the two are equal
        // strings.
        AppConfig.mwGenericUrlAlt = baseUrlTracking + "MarathonProduct_MW/webresources/generic/";

        // Ends in "?", so callers can append query parameters directly.
        AppConfig.motivationalUrl = baseUrlNonTracking + "MotivationalMessages/motivationalmsg.html?";

        AppConfig.BASE_URL_CHEER_CARDS = baseUrlCheerCards;
        AppConfig.MW_COMMON_URL = baseUrlNonTracking + "MarathonProduct_MW/webresources/common/";

        StringBuilder stringBuilder = new StringBuilder();
        // Uses AppConfig.BASE_URL_CHEER_CARDS, which must be assigned just above for this value to
        // include the base.
        AppConfig.CHEER_CARDS_PUBLIC_URL = stringBuilder.append(AppConfig.BASE_URL_CHEER_CARDS).append("public/index.html?").toString();
        new StringBuilder().append(AppConfig.BASE_URL_CHEER_CARDS).append("template/").toString();
        AppConfig.CERTIFICATE_URL = baseUrlTracking + "DigitalCertificate/webresources/generic/";

        AppConfig.PUSH_BASE_URL = settings.pushBaseUrl;

        // Each ENCODED_* field holds AppConfig.instance.encodeUrl of a raw base. The push one
        // reads AppConfig.PUSH_BASE_URL, so it must come after that assignment.
        AppConfig.ENCODED_NON_TRACKING_URL = AppConfig.instance.encodeUrl(baseUrlNonTracking);

        AppConfig.ENCODED_TRACKING_URL = AppConfig.instance.encodeUrl(baseUrlTracking);

        AppConfig.ENCODED_CHEER_URL = AppConfig.instance.encodeUrl(baseUrlCheerCards);

        AppConfig.ENCODED_PUSH_URL = AppConfig.instance.encodeUrl(AppConfig.PUSH_BASE_URL);

        AppConfig.eventDate = settings.eventDate;

        AppConfig.appName = settings.appName;
        AppConfig.groupId = settings.appName;

        AppConfig.TRACKED_RUNNERS_TABLE = settings.trackedRunnersTable;

        AppConfig.TRACKED_RUNNERS_VR_TABLE = settings.trackedRunnersVrTable;

        AppConfig.TRACKED_RUNNERS_CHECKPOINT_TABLE = settings.trackedRunnersCheckpointTable;

        AppConfig.TRACKED_RUNNERS_CHECKPOINT_VR_TABLE = settings.trackedRunnersCheckpointVrTable;

        AppConfig.tableLimit = settings.tableLimit;

        AppConfig.ENABLE_TRACKING = settings.enableTracking;
        AppConfig.ENABLE_ADS = settings.enableAds;
        AppConfig.SHOW_LOTTIE = settings.showLottie;
        AppConfig.ENABLE_VIDEO = settings.enableVideo;
        AppConfig.ENABLE_NOTIFICATIONS = settings.enableNotifications;
        AppConfig.ENABLE_SEARCH = settings.enableSearch;

        // AppConfig.languageSettings was set in attachBaseContext, so LOCALE_ENABLED here is true,
        // and refresh() runs again with it.
        AppConfig.LOCALE_ENABLED = AppConfig.languageSettings.enabled;
        AppConfig.instance.refresh();
        AppConfig.ENABLE_ANALYTICS = settings.enableAnalytics;
        AppConfig.ENABLE_MAPS = settings.enableMaps;
    }

    /**
     * Runs before onCreate. Secondary dexes are installed only where the VM cannot load them itself.
     */
    @Override
    public void attachBaseContext(Context base) {
        // MultiDex installation for VMs that cannot load secondary dex files themselves
        {
            // If getApplicationInfo throws a RuntimeException, it is swallowed and info stays
            // null, so MultiDex.install is skipped rather than failing startup.
            ApplicationInfo info = null;
            try {
                try {
                    info = base.getApplicationInfo();
                } catch (RuntimeException e) {
                }
                if (info != null) {
                    MultiDex.install(base);
                }
            } catch (Exception e) {
                // Any exception from MultiDex.install is rethrown with its message wrapped, which
                // aborts application start.
                throw new RuntimeException(new StringBuilder("MultiDex installation failed (").append(e.getMessage())
                        .append(").").toString());
            }
        }

        // The language is fixed to "sv" with locale switching on, and AppConfig is refreshed
        // before super.attachBaseContext so the base context is attached with this state in place.
        LanguageSettings languageSettings = new LanguageSettings(null);
        languageSettings.enabled = true;
        languageSettings.language = "sv";
        AppConfig.languageSettings = languageSettings;
        AppConfig.LOCALE_ENABLED = languageSettings.enabled;
        AppConfig.instance.refresh();
        super.attachBaseContext(base);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // A throw at any step skips every later step in this block. For example, a failing
        // MasterKeys call leaves initSettings, analytics, the socket factory and TextToSpeech
        // unset.
        try {
            if (appToken == null) {
                // Uses the AES256_GCM_SPEC key spec. The null check means only the first onCreate
                // in a process fetches the alias.
                appToken = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            }

            LocaleUtils.getLocalizedContext(this);
            // The dark theme chosen in the settings
            if (PrefUtils.getBoolean(this, "isthemeChange")) {
                // The preference can only switch night mode on; nothing here sets it back to
                // MODE_NIGHT_NO.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }

            ArrayList arrayList = new ArrayList();
            // The default font path comes from the font_regular string resource, and the per-view
            // override attribute is R.attr.fontPath.
            CalligraphyInterceptor interceptor = new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath(getResources().getString(R.string.font_regular)).setFontAttrId(R.attr.fontPath).build());
            arrayList.add(interceptor);

            // ViewPump.init installs the interceptor globally, so every view inflated through a
            // ViewPump-wrapped context gets the default font.
            ViewPump.init(ViewPump.builder().addInterceptor(interceptor).build());
            appContext = getApplicationContext();

            // Runs after appContext is stored and before analytics, so AppConfig is filled before
            // later steps in this block.
            initSettings();
            MarathonApplication.analytics = FirebaseAnalytics.getInstance(this);
            // Every HttpsURLConnection created after this uses TlsSocketFactory unless it sets its
            // own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public final void onInit(int i) {
                    // The language is set to the device's default locale at init time and is not
                    // updated on later locale changes.
                    if (i == TextToSpeech.SUCCESS) {
                        if (textToSpeech != null) {
                            textToSpeech.setLanguage(Locale.getDefault());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the localized context whenever the configuration changes, for example on
        // rotation or a system language switch.
        LocaleUtils.getLocalizedContext(this);

        Locale locale = newConfig.locale;
        locale.getLanguage();
    }

}

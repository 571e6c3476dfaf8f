/*
 * Saves the current page of the multi-runner split-details pager into the app's shared encrypted
 * preferences, and creates those preferences on first use if PrefUtils has not already done so.
 * The master-key alias is cached in MarathonApplication.appToken and the preferences in
 * PrefUtils.sharedPreferences, both static state shared with the rest of the app.
 * CompareToggleListener removes the same key when compare is switched off.
 */
package app.tracking.details;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;
import androidx.viewpager.widget.ViewPager;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the pager's page index under PAGE_POSITION_SCROLL on every call of onPageScrolled.
 */
public final class ScrollPositionListener implements ViewPager.OnPageChangeListener {
    public final TrackingSplitDetailsMultipleRunnersActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            Context context = activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // Lazily creates the shared encrypted preferences before storing the page position
            SharedPreferences preferences = PrefUtils.sharedPreferences;
            if (preferences == null) {
                String packageName = context.getPackageName();
                String masterKeyAlias = MarathonApplication.appToken;
                if (masterKeyAlias == null) {
                    // getOrCreate loads or generates an AES-256-GCM key in the Android Keystore
                    // and returns its alias.
                    masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                    MarathonApplication.appToken = masterKeyAlias;
                }
                Intrinsics.checkNotNull(masterKeyAlias);
                // The file is named after the package; key names use deterministic AES256-SIV so
                // lookups still work, and values use AES256-GCM.
                preferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                PrefUtils.sharedPreferences = preferences;
            }
            Intrinsics.checkNotNull(preferences);
            // apply writes in the background and reports no failure.
            preferences.edit().putInt("PAGE_POSITION_SCROLL", position).apply();
        } catch (Throwable thrown) {
            // Keystore and I/O exceptions from creating the preferences leave this callback
            // unchecked and unwrapped, through the pager's scroll dispatch.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The other two callbacks do nothing, so only onPageScrolled writes the position.
     */
    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    public ScrollPositionListener(TrackingSplitDetailsMultipleRunnersActivity activity) {
        this.activity = activity;
    }

    // Rethrows checked exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown; the RuntimeException
        // return type only lets callers write throw, and no value is ever returned.
        throw (T) thrown;
    }
}

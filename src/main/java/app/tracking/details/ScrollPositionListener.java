package app.tracking.details;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity;

import x.t.c.i;

/**
 * Stores the pager's page index under PAGE_POSITION_SCROLL on every call of a.
 */
public final class ScrollPositionListener implements ViewPager.i {
    public final TrackingSplitDetailsMultipleRunnersActivity activity;

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        try {
            Context context = activity.getContext2();
            i.e(context, "context");
            // Lazily creates the shared encrypted preferences before storing the page position
            SharedPreferences preferences = PrefUtils.preferences;
            if (preferences == null) {
                String packageName = context.getPackageName();
                // The alias is created once and kept in MarathonApplication, so every preferences
                // instance built later uses the same key.
                String masterKeyAlias = MarathonApplication.masterKeyAlias;
                if (masterKeyAlias == null) {
                    masterKeyAlias = t.x.a.b_2.a(t.x.a.b_2.a_4);
                    MarathonApplication.masterKeyAlias = masterKeyAlias;
                }
                i.c(masterKeyAlias);
                preferences = t.x.a.a.a(packageName, masterKeyAlias, context, t.x.a.a.c.AES256_SIV, t.x.a.a.d.AES256_GCM);
                PrefUtils.preferences = preferences;
            }
            i.c(preferences);
            // apply() updates the in-memory value at once and writes it to disk in the background.
            preferences.edit().putInt("PAGE_POSITION_SCROLL", position).apply();
        } catch (Throwable thrown) {
            // Any failure, including a checked exception from building the preferences, leaves the
            // callback unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The other two callbacks do nothing, so only a writes the position.
     */
    @Override
    public void b(int p0) {}

    @Override
    public void c(int p0) {}

    public ScrollPositionListener(TrackingSplitDetailsMultipleRunnersActivity activity) {
        this.activity = activity;
    }

    // Rethrows checked exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

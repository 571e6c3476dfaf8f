/*
 * Reads two integers from preferences for the given key, one stored under a "New" name and one
 * under an "Old" name, and returns true only when the new value is non-zero and no greater than
 * the old one. Both names end with the id stored under AppConfig.ID_PREF_KEY, or with
 * AppConfig.DEFAULT_ID when that id is empty. A null context, or a value that does not parse as an
 * integer, gives false.
 */
package app.share;

import android.content.Context;

import app.util.PrefUtils;
import app.util.ValidationUtils;

import app.marathon.core.common.util.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class AppVersionChecker {

    public static final boolean isUpdateAvailable(Context context, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        boolean result = false;
        Integer oldVersion = null;
        try {
            Integer newVersion;
            if (context != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(key);
                builder.append("New");
                String storedId = PrefUtils.getString(context, AppConfig.ID_PREF_KEY);
                if (!ValidationUtils.Strings.isNotEmpty(storedId)) {
                    storedId = AppConfig.DEFAULT_ID;
                }
                builder.append(storedId);
                // The name joins key, suffix and id, so key "prod" with id "7" reads "prodNew7"
                // here and "prodOld7" below. parseInt throws on an absent or non-numeric value,
                // and the catch turns that into false.
                newVersion = Integer.parseInt(PrefUtils.getString(context, builder.toString()));
            } else {
                newVersion = null;
            }
            if (context != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(key);
                builder.append("Old");
                String storedId = PrefUtils.getString(context, AppConfig.ID_PREF_KEY);
                if (!ValidationUtils.Strings.isNotEmpty(storedId)) {
                    storedId = AppConfig.DEFAULT_ID;
                }
                builder.append(storedId);
                oldVersion = Integer.parseInt(PrefUtils.getString(context, builder.toString()));
            }
            if (newVersion != null && oldVersion != null) {
                // New 3 with old 5 gives true, and new 6 with old 5 gives false. A new value of 0
                // gives false whatever the old one is.
                if (newVersion.intValue() <= oldVersion.intValue() && newVersion.intValue() != 0) {
                    result = true;
                }
                return result;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }
}

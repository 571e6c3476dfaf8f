/*
 * A shared value callback that casts each received value to Boolean and then discards it; a
 * non-Boolean value throws ClassCastException.
 */
package app.share.deeplink;

import android.webkit.ValueCallback;

public final class IgnoreResultCallback<T> implements ValueCallback {
    public IgnoreResultCallback() {
    }

    @Override
    public void onReceiveValue(Object value) {
        value = (Boolean) value;
    }

    /**
     * It holds no state, so a single instance serves every caller.
     */
    public static final IgnoreResultCallback instance = new IgnoreResultCallback();
}

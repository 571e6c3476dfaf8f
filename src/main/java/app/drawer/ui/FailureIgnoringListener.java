/*
 * Task failure listener that drops every exception without logging or reacting; one shared
 * instance is provided.
 */
package app.drawer.ui;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureIgnoringListener implements OnFailureListener {
    public static final FailureIgnoringListener instance = new FailureIgnoringListener();

    @Override
    public final void onFailure(Exception exc) {
    }
}

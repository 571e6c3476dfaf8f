/*
 * Shared singleton click listener whose onClick ignores every tap, including one with a null view.
 */
package app.watchlive;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}

package app.share;

import android.view.View;

/**
 * Always returns true, so every long click is consumed and no further long-press handling runs.
 */
public final class LongClickConsumer implements View.OnLongClickListener {

    public static final LongClickConsumer INSTANCE = new LongClickConsumer();

    /**
     * Called when a view has been clicked and held.
     *
     * @param view The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}

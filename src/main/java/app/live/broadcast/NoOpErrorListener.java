/*
 * Shared, stateless MediaPlayer error listener that reports every error as not handled by
 * returning false.
 */
package app.live.broadcast;

import android.media.MediaPlayer;

public final class NoOpErrorListener implements MediaPlayer.OnErrorListener {

    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}

/*
 * Shared singleton MediaPlayer error listener that returns false, so MediaPlayer treats the error
 * as unhandled and calls its completion listener.
 */
package app.watchlive;

import android.media.MediaPlayer;

public final class NoOpErrorListener implements MediaPlayer.OnErrorListener {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}

/*
 * A shared, stateless MediaPlayer error callback that shows a long toast through
 * MarathonApplication.appContext for any error code.
 */
package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.widget.Toast;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public static final VideoErrorListener instance = new VideoErrorListener();

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(MarathonApplication.appContext, "Oops An Error Occur While Playing Video...!!!", Toast.LENGTH_LONG).show();
        // Returning false tells MediaPlayer the error was not handled, so the completion listener
        // is called next.
        return false;
    }
}

/*
 * A shared, stateless MediaPlayer completion callback that shows a long toast through
 * MarathonApplication.appContext when playback ends.
 */
package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.widget.Toast;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final VideoCompletionListener instance = new VideoCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // appContext is null until MarathonApplication.onCreate has stored it.
        Toast.makeText(MarathonApplication.appContext, "Thank You...!!!", Toast.LENGTH_LONG).show();
    }
}

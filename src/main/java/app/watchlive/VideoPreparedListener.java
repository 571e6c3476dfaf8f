/*
 * Runs when the media for WatchLiveActivity is prepared: it hides the activity's progress overlay
 * and registers a size-change listener that attaches a media controller to the activity's video
 * view. It reads videoView and rlProgress straight from the activity, so both must be bound before
 * playback is prepared.
 */
package app.watchlive;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.brimeria.marathon2014.race_ready.watchlive.activity.WatchLiveActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Supplies the context and both views; it is held for the listener's lifetime.
     */
    public final WatchLiveActivity activity;

    public VideoPreparedListener(WatchLiveActivity watchLiveActivity) {
        this.activity = watchLiveActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // A new MediaController is created on each size change and replaces the one set on the
        // view before.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                MediaController mediaController = new MediaController(VideoPreparedListener.this.activity.getMContext());
                VideoView videoView = VideoPreparedListener.this.activity.videoView;
                // If the activity has not bound videoView yet, an
                // UninitializedPropertyAccessException is thrown here.
                if (videoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                videoView.setMediaController(mediaController);
                VideoView videoView2 = VideoPreparedListener.this.activity.videoView;
                if (videoView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                // The anchor positions the playback controls relative to the video view.
                mediaController.setAnchorView(videoView2);
            }
        });
        // The overlay is hidden only after the size listener is registered; an unbound rlProgress
        // throws before it is hidden.
        RelativeLayout relativeLayout = this.activity.rlProgress;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlProgress");
            throw null;
        }
        // The overlay is gone, so it takes no layout space.
        relativeLayout.setVisibility(View.GONE);
    }
}

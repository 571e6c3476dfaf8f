/*
 * Plays a live video stream in a VideoView, with a ViewFlipper switching between the player (child
 * 0) and an error message with a refresh icon (child 1). Views are bound in onCreateView, and
 * loadVideo relies on them. Each resume and each refresh tap runs loadVideo. loadVideo first shows
 * the progress overlay through onReset, then either starts the stream or sends the no-connectivity
 * text through onMessage. The overlay is hidden once the player reports it is prepared, and media
 * controls are attached only after a video size change arrives.
 */
package app.live.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import app.base.BaseFragment;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PrefUtils;
import app.util.ScreenName;

public final class LiveBroadcastFragment extends BaseFragment implements View.OnClickListener {

    public ViewFlipper viewFlipperLive;
    public TextView tvErrorMessage;
    public RelativeLayout rlProgress;
    public VideoView videoLive;
    public ImageView ivRefresh;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstance) {
        View view = layoutInflater.inflate(com.tcs.lidingolopet.R.layout.fragment_watch_live_broadcast,
                parent, false);
        viewFlipperLive = (ViewFlipper) view.findViewById(com.tcs.lidingolopet.R.id.view_flipper_live);
        rlProgress = (RelativeLayout) view.findViewById(com.tcs.lidingolopet.R.id.rl_progress);
        videoLive = (VideoView) view.findViewById(com.tcs.lidingolopet.R.id.videoview_live_broad);
        tvErrorMessage = (TextView) view.findViewById(com.tcs.lidingolopet.R.id.tv_common_error_message);
        ivRefresh = (ImageView) view.findViewById(com.tcs.lidingolopet.R.id.iv_common_refresh);
        // Taps on the refresh icon come back to onClick in this fragment, which reloads the
        // stream.
        ivRefresh.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the screen tracking depends on connectivity; loadVideo runs either way and handles
        // the offline case itself.
        if (NetworkUtils.isNetworkAvailable(getMContext())) {
            AnalyticsTracker.trackScreen(getMContext(), ScreenName.AndroidLiveBroadcastScreen);
        }
        loadVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.tcs.lidingolopet.R.id.iv_common_refresh: {
                // Reload only while the hosting activity is still alive
                Activity activity = getMContext();
                boolean isActive;
                if (activity != null) {
                    try {
                        // isFinishing is guarded because any exception from it is treated the same
                        // as a finishing activity: no reload.
                        isActive = !activity.isFinishing();
                    } catch (Exception e) {
                        e.getMessage();
                        isActive = false;
                    }
                } else {
                    isActive = false;
                }
                if (isActive) {
                    loadVideo();
                }
                break;
            }
        }
    }

    @Override
    public void onMessage(String message) {
        if (message != null) {
            // Child 1 is the error page and child 0 is the player, which loadVideo shows again on
            // a successful start. A null message leaves the current page untouched.
            viewFlipperLive.setDisplayedChild(1);
            tvErrorMessage.setText(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Toast.makeText(getMContext(),"COde"+requestCode,Toast.LENGTH_SHORT).show();

    }
    public final void loadVideo() {
        // The progress overlay is made visible before the connectivity check, so both the online
        // and offline paths start from it.
        onReset();
        if (NetworkUtils.isNetworkAvailable(getMContext())) {
            try {
                // Controls are cleared so none appear until the first video size change attaches a
                // fresh MediaController.
                videoLive.setMediaController(null);
                // The stream comes from the remote configuration; the fixed address is its fallback.
                String liveUrl = PrefUtils.getString(getMContext(), "live_stream_url" + "New");
                videoLive.setVideoURI(Uri.parse(liveUrl != null ? liveUrl : "https://videos.example/live/video.mp4"));
                videoLive.requestFocus();
                // VideoView prepares the stream asynchronously, so start only marks playback to
                // begin once ready. The listeners set below still catch the prepared event.
                videoLive.start();
                videoLive.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(final MediaPlayer mp, int width, int height) {
                                // A new controller is created and anchored on every size change,
                                // replacing the previous one.
                                MediaController mc = new MediaController(getMContext());
                                videoLive.setMediaController(mc);
                                mc.setAnchorView(videoLive);
                            }
                        });
                        // Hides the overlay that onReset showed; if preparation never completes,
                        // the overlay stays visible.
                        rlProgress.setVisibility(View.GONE);
                    }
                });
                videoLive.setOnErrorListener(NoOpErrorListener.INSTANCE);
                viewFlipperLive.setDisplayedChild(0);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // Offline, the player is not touched and the flipper moves to the error page with the
            // no-connectivity text.
            onMessage(getMContext().getResources().getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity));
        }
    }

    @Override
    public void onReset() {
        // Only shows the overlay; switching back to the player page happens in loadVideo.
        rlProgress.setVisibility(View.VISIBLE);
    }
}

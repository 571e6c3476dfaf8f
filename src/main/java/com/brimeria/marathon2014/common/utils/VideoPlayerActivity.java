/*
 * Activity that plays a video whose path is stored in preferences under a key from KeyHelper. A
 * spinner shows until the player is prepared, and a close view hides the media controller and
 * finishes. Completion and errors are reported by the shared VideoCompletionListener and
 * VideoErrorListener toasts.
 */
package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.util.PrefUtils;
import common.utils.KeyHelper;

import com.tcs.lidingolopet.R;

import androidx.appcompat.app.AppCompatActivity;

public final class VideoPlayerActivity extends AppCompatActivity {
    public MediaController mediaController;
    public VideoView videoView;
    public ProgressBar progressBar;
    public TextView closeButton;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_layout);
        mediaController = new MediaController(this);
        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        closeButton = (TextView) findViewById(R.id.tv_close_video);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The controller is hidden before finish() so it is not left showing as the
                // activity closes.
                mediaController.hide();
                finish();
            }
        });


        String stringResolver = PrefUtils.getString(this, KeyHelper.keyFor("watchThisvideo"));

        // bool is null for a missing value and false for an empty one; Boolean.TRUE.equals treats
        // both cases the same.
        Boolean bool = stringResolver != null ? stringResolver.length() > 0 : null;
        // With no or an empty string no path is set, yet start() and the listeners below still run.
        // The spinner then never hides.
        if (Boolean.TRUE.equals(bool)) {
            videoView.setVideoPath(stringResolver);
        }
        // VideoView prepares asynchronously, so the listeners attached after start() are in place
        // before onPrepared is delivered.
        videoView.start();
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                // The spinner is hidden only on prepare; an error leaves it visible behind the
                // toast.
                progressBar.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(VideoCompletionListener.instance);
        videoView.setOnErrorListener(VideoErrorListener.instance);
    }
}

/*
 * Reads the stream address from preferences and checks connectivity. Only when both are present
 * does it give the address to the VideoView and start playback. Otherwise it shows a toast and
 * finishes before any player listener is set. The progress overlay gets a click listener that does
 * nothing, so taps stop at it instead of reaching the views beneath.
 */
package com.brimeria.marathon2014.race_ready.watchlive.activity

import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.VideoView

import app.util.NetworkUtils
import app.util.PrefUtils
import app.watchlive.NoOpClickListener
import app.watchlive.NoOpErrorListener
import app.watchlive.VideoPreparedListener

import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.lidingolopet.R

/**
 * Plays the race's live stream, the remote configuration's "live_stream_url", full screen. The
 * progress overlay stays until the player is prepared (VideoPreparedListener), and swallows taps
 * until then.
 */
class WatchLiveActivity : BaseActivity() {

	lateinit var videoView: VideoView
	lateinit var rlProgress: RelativeLayout

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_watch_live)
		videoView = findViewById(R.id.videoview_watch_live)
		rlProgress = findViewById(R.id.rl_progress)
		rlProgress.setOnClickListener(NoOpClickListener.INSTANCE)

		// The key read is "live_stream_url" with "New" appended, that is "live_stream_urlNew"; a
		// null result counts as no stream.
		val liveUrl = PrefUtils.getString(this, "live_stream_url" + "New")
		// Without a network or a configured stream there is nothing to watch: say why and close.
		val online = NetworkUtils.isNetworkAvailable(this)
		if (!online || liveUrl == null) {
			// A missing network outranks a missing URL, so when both are missing the
			// no-connectivity text shows; only an online device without a URL gets the no-data
			// text.
			val message = if (online) R.string.error_no_data_available else R.string.error_no_internet_connectivity
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
			finish()
			return
		}
		// Listeners are set before the URI and start() so the prepared callback can't be missed;
		// errors go to NoOpErrorListener.
		videoView.setOnPreparedListener(VideoPreparedListener(this))
		videoView.setOnErrorListener(NoOpErrorListener.INSTANCE)
		videoView.setVideoURI(Uri.parse(liveUrl))
		videoView.requestFocus()
		videoView.start()
	}
}

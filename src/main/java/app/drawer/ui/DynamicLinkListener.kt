/*
 * Handles the result of a dynamic-link lookup. It records an analytics event whenever the network
 * is available, whether or not a link came back. It then reads `pid` and `runner_name` from the
 * deep link. When both are present, it opens a `TrackingFragment` with them as arguments under the
 * race-ambassadors menu entry. It then refreshes the toolbar, stores the selected menu id under
 * "POSITION" and rebuilds the options menu.
 */
package app.drawer.ui

import android.net.Uri
import android.os.Bundle
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.tracking.ui.TrackingFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.lidingolopet.R
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class DynamicLinkListener(val drawer: MainActivityWithDrawer) : OnSuccessListener<PendingDynamicLinkData?> {
	override fun onSuccess(linkData: PendingDynamicLinkData?) {
		// Get deep link from result (may be null if no link is found)
		var deepLink: Uri? = null
		// Only sent when online.
		if (NetworkUtils.isNetworkAvailable(drawer))
			AnalyticsTracker.trackEvent(
					drawer,
					AnalyticsEvent.AndroidDynamicLinkReceived
			)
		if (linkData != null) {
			deepLink = linkData.link
		}
		if (deepLink != null) {
			val pid = deepLink.getQueryParameter("pid")
			var runnerName = deepLink.getQueryParameter("runner_name")
			try {
				if (runnerName != null) {
					// If UTF-8 decoding throws `UnsupportedEncodingException`, the exception is
					// swallowed and the name stays as `getQueryParameter` returned it.
					runnerName = URLDecoder.decode(runnerName, "UTF-8")
				}
			} catch (e: UnsupportedEncodingException) {
			}
			// Both parameters are required; a link missing either one does nothing beyond the
			// analytics event.
			if (pid != null && runnerName != null) {
				val arguments = Bundle()
				arguments.putString("pid", pid)
				arguments.putString("runner_name", runnerName)
				// The fragment and its arguments are placed on the activity before `showFragment`
				// is called.
				drawer.currentFragment = TrackingFragment()
				(drawer.currentFragment as TrackingFragment).arguments = arguments
				val title = drawer.getResources().getString(R.string.heading_tracking)
				drawer.showFragment(R.id.menu_race_ambassadors, title, -1, "Tracking")
				// `selectedMenuId` is read after `showFragment`, so the toolbar and the stored
				// "POSITION" use its value at that point.
				drawer.updateToolbarForMenu(drawer.selectedMenuId)
				PrefUtils.putInt(drawer, "POSITION", drawer.selectedMenuId)
				drawer.invalidateOptionsMenu()
			}
		}
	}

}

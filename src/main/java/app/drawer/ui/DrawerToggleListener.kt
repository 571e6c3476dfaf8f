/*
 * Drawer toggle that hides the soft keyboard on every slide, open and close before delegating to
 * `ActionBarDrawerToggle`. While sliding, it also raises the drawer view above its siblings and
 * requests a new layout of the layout returned by `MainActivityWithDrawer.getDrawerLayout`. When
 * the drawer starts settling while open at the start edge, it resets the toggle's slide state to
 * offset zero.
 */
package app.drawer.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.util.ViewUtils
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer

class DrawerToggleListener(val drawer: MainActivityWithDrawer,activity: Activity, drawerLayout: DrawerLayout, toolbar: Toolbar?, openDrawerContentDescRes: Int, closeDrawerContentDescRes: Int) : ActionBarDrawerToggle(activity,drawerLayout,toolbar,openDrawerContentDescRes,closeDrawerContentDescRes) {

	override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
		ViewUtils.hideKeyboard(drawer)
		super.onDrawerSlide(drawerView, slideOffset)
		// `bringChildToFront` only changes child order; `requestLayout` makes the layout apply
		// that order.
		MainActivityWithDrawer.getDrawerLayout(drawer).bringChildToFront(drawerView)
		MainActivityWithDrawer.getDrawerLayout(drawer).requestLayout()
	}

	override fun onDrawerOpened(drawerView: View) {
		ViewUtils.hideKeyboard(drawer)
		super.onDrawerOpened(drawerView)
	}

	override fun onDrawerClosed(drawerView: View) {
		ViewUtils.hideKeyboard(drawer)
		super.onDrawerClosed(drawerView)
	}

	override fun onDrawerStateChanged(newState: Int) {
		// Any state other than settling is ignored here, and `super.onDrawerStateChanged` is not
		// called for any state.
		if (newState == DrawerLayout.STATE_SETTLING) {
			if (MainActivityWithDrawer.getDrawerLayout(drawer).isDrawerOpen(GravityCompat.START)) {
				// This calls the parent's `onDrawerSlide` directly, so this class's override, with
				// its keyboard hiding and bring-to-front, does not run for this call.
				super.onDrawerSlide(drawer.rlDrawer, 0f)
			}
		}
	}
}

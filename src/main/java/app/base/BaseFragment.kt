/*
 * Base fragment for MVP views that keeps its hosting activity in `mContext` and serves it as both
 * view context and application-context source. Menu selection consumes every item, and the message
 * and reset callbacks do nothing.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.tcs.marathonproduct.base.MvpView

open class BaseFragment : Fragment(), MvpView {

	lateinit var mContext:Activity
	override fun onCreate(savedInstanceState: Bundle?) {
		// `mContext` is set only here, so `getContext` and `getAppContext` fail if called before
		// `onCreate` runs.
		mContext = activity as Activity
		setHasOptionsMenu(true)
		super.onCreate(savedInstanceState)
	}


	override fun getAppContext(): Context {
		return mContext.getApplicationContext()
	}

	override fun onMessage(message: String?) {
	}

	override fun onDetach() {
		super.onDetach()
	}

	override fun getContext(): Context {
		return mContext
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return true
	}

	override fun onReset() {
	}
}

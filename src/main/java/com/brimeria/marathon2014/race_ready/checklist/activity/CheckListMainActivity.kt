/*
 * Keeps a race-day checklist that the user can add to, edit, tick and delete, and stores the whole
 * list as one Gson JSON string in preferences under "RACEDAY_CHECK_LIST". onCreate runs initViews,
 * which picks a layout by item count, binds the views, loads the list (seeding four defaults on
 * first run) and hands it to a new CheckListAdapter through showList. Each change updates mList,
 * serializes all of it and writes it back. Adding and editing then rebuild the adapter. Analytics
 * events are sent only when the network is available.
 */
package com.brimeria.marathon2014.race_ready.checklist.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.TextSelectionCallback
import app.util.ViewUtils

import com.brimeria.marathon2014.race_ready.checklist.adapter.CheckListAdapter
import com.brimeria.marathon2014.race_ready.checklist.listener.EditorActionListener
import com.brimeria.marathon2014.race_ready.checklist.model.CheckListModel
import app.marathon.core.common.util.AppConfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import com.tcs.lidingolopet.R

class CheckListMainActivity : BaseActivity(), View.OnClickListener {

	private lateinit var rvChecklist: RecyclerView
	/**
	 * Its checked state becomes isActive for items created by addItem; it is bound in initViews,
	 * so addItem cannot run before that.
	 */
	private lateinit var cbCheckBox: CheckBox
	lateinit var etAddItem: EditText
	lateinit var rlItemContainer: LinearLayout
	lateinit var rlItemLayout: LinearLayout
	lateinit var viewLine: View
	lateinit var ivToolbarGif: ImageView
	/**
	 * Null until loadSavedList runs; this is the list that gets serialized, and a delete points it
	 * at the adapter's own item list.
	 */
	var mList: ArrayList<CheckListModel>? = null
	lateinit var mCheckListAdapter: CheckListAdapter
	private var gson: Gson = Gson()

	private var checkListJson: String = ""

	/**
	 * Needs initViews to have bound cbCheckBox and rvChecklist, because it reads the checkbox and
	 * refreshList installs a new adapter.
	 */
	fun addItem(item: String?) {
		val checkListModel = CheckListModel()
		checkListModel.setName(item)
		if (cbCheckBox.isChecked) {
			checkListModel.isActive = true
		} else {
			checkListModel.isActive = false
		}

		mList?.add(checkListModel)
		// The full list is written each time, so the stored string always replaces the previous
		// one rather than adding to it.
		checkListJson = gson.toJson(mList)
		PrefUtils.putString(
			context,
			"RACEDAY_CHECK_LIST",
			checkListJson
		)

		val activity = context as Activity
		val inputManager = activity
			.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
		if (activity.currentFocus != null) {
			inputManager.hideSoftInputFromWindow(
				activity.currentFocus?.windowToken,
				0
			)
		}

		refreshList()

		if(NetworkUtils.isNetworkAvailable(context)){
			AnalyticsTracker.trackEvent(context as Activity,AnalyticsEvent.AndroidRaceReadyCheckListSaveItem)
		}
	}

	fun initViews() {
		// Pick the layout variant based on the number of saved items, read from prefs when none are
		// loaded yet
		val saved = mList ?: PrefUtils.getString(context, "RACEDAY_CHECK_LIST")?.let { gson.fromJson<ArrayList<CheckListModel>>(it, ListTypeToken().type) }
		// With six items in memory or in prefs, the "_view" layout is used; with five or fewer,
		// the plain layout is used.
		val layout = if (saved != null && saved.size > 5) R.layout.activity_raceday_checklist_view else R.layout.activity_raceday_checklist
		setContentView(layout)

		ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
		ivToolbarGif.visibility = View.VISIBLE

		rvChecklist = findViewById(R.id.rv_checklist)
		cbCheckBox = findViewById(R.id.cb_select)
		viewLine = findViewById(R.id.view_line)
		val nestedScrollView = findViewById<NestedScrollView>(R.id.nestedscroll)
		etAddItem = findViewById(R.id.edt_additem)
		rlItemContainer = findViewById(R.id.rl_item_container)
		rlItemLayout = findViewById(R.id.rl_item)

		rlItemContainer.setOnClickListener(this)
		ivToolbarGif.setOnClickListener(this)


		val mLayoutManager = LinearLayoutManager(context)
		val activity = context as Activity
		val inputManager = activity
			.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		if (activity.currentFocus != null) {
			inputManager.hideSoftInputFromWindow(
				activity.currentFocus?.windowToken,
				0
			)
		}
		rvChecklist.layoutManager = mLayoutManager
		rvChecklist.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
		etAddItem.customSelectionActionModeCallback = TextSelectionCallback()
		etAddItem.setOnEditorActionListener(EditorActionListener(this))
		// Runs only after the RecyclerView and checkbox are bound, because first-run seeding calls
		// addItem, which uses both.
		loadSavedList()

		if (mList != null) {
			showList(mList)
		}
		//getting toolbar
		val tool = findViewById<Toolbar>(R.id.toolbar)
		val rlToolbar = findViewById<ConstraintLayout>(R.id.cl_toolbar)
		setSupportActionBar(tool)

		val actionBar = supportActionBar
		if (actionBar != null) {
			if (AppConfig.useCommonToolbar) {
				ViewUtils.setActionBarTitle(applicationContext, resources.getString(R.string.heading_race_day_checklist), actionBar)
				tool.setBackgroundResource(R.color.common_toolbar_background)
			} else {
				ViewUtils.setToolbarTitle(applicationContext, resources.getString(R.string.heading_race_day_checklist), actionBar, rlToolbar, true)
			}
			// showing the back button in action bar
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.setHomeButtonEnabled(true)

		}
		val childCount = tool.childCount
		// SRC_ATOP paints the colour over every direct ImageButton child of the toolbar found by
		// the loop below.
		val hamburgerTint = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.common_hamburger), PorterDuff.Mode.SRC_ATOP)

		for (i in 0 until childCount) {
			val v = tool.getChildAt(i)
			if (v is ImageButton) {
				v.colorFilter = hamburgerTint
			}
		}

	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ViewUtils.setupWindow(this)
		initViews()
		// initViews has already run loadSavedList, and on first run it saved the defaults, so this
		// second load parses the stored JSON instead of seeding again. mList becomes a newly
		// parsed list.
		gson = Gson()
		loadSavedList()

	}


	/**
	 * Subclassing TypeToken keeps the generic ArrayList<CheckListModel> type at runtime, so Gson
	 * can build model objects instead of untyped maps.
	 */
	class ListTypeToken : TypeToken<ArrayList<CheckListModel?>?>() {}

	fun loadSavedList() {
		val json: String? = PrefUtils.getString(context, "RACEDAY_CHECK_LIST")
		if (json != null) {
			val type = ListTypeToken().type
			mList = gson.fromJson(json, type)
		} else {
			mList = ArrayList()
			// Each addItem call saves the list, so the pref exists after the first seed. The
			// stored order is four, two, three, one.
			addItem(getString(R.string.checklist_four))
			addItem(getString(R.string.checklist_two))
			addItem(getString(R.string.checklist_three))
			addItem(getString(R.string.checklist_one))
		}
	}

	/**
	 * Returns true for every item, so all menu selections count as handled, not just home.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
		}

		ViewUtils.setupWindow(context as Activity)
		return true
	}

	override fun onBackPressed() {
		if (supportFragmentManager.backStackEntryCount > 0) {
			supportFragmentManager.popBackStack()
		} else {
			// With no fragment on the back stack, this activity closes and the drawer screen is
			// started in its place.
			finish()
			startActivity(Intent(context, MainActivityWithDrawer::class.java))
		}
	}

	/**
	 * Hides the add-item row and its divider only when the list has items. An empty list leaves
	 * their visibility as it was.
	 */
	private fun refreshList() {
		if (mList != null) {
			if (!mList!!.isEmpty()) {
				rlItemLayout.visibility = View.GONE
				viewLine.visibility = View.GONE
			}
		}
		showList(mList)
		// This notifies the adapter that showList has just created.
		mCheckListAdapter.notifyDataSetChanged()
	}

	fun showAddItemRow() {
		// Inflates the layout again and rebinds every view, so a list that has grown past five
		// items switches layouts at this point.
		initViews()

		rlItemLayout.visibility = View.VISIBLE
		viewLine.visibility = View.VISIBLE
		// The field starts with a single space, not empty.
		etAddItem.setText(" ")
		cbCheckBox.isChecked = false
		etAddItem.requestFocus()
		val inputManager = (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		// SHOW_FORCED opens the keyboard for the focused field even if it was not requested by the
		// user.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

		if (NetworkUtils.isNetworkAvailable(context)) {
			AnalyticsTracker.trackEvent(context as Activity, AnalyticsEvent.AndroidRaceReadyCheckListAddButtonclick)
		}
	}

	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.rl_item_container -> showAddItemRow()
			R.id.iv_toolbar_gif -> this.startActivity(Intent(this,SOSMainActivity::class.java))

		}
	}

	/**
	 * Each call builds and installs a new adapter over the given list. A null list fails the
	 * ArrayList cast. The callbacks below use both this list and mList.
	 */
	fun showList(list: List<CheckListModel>?) {
		mCheckListAdapter = CheckListAdapter(context, list as ArrayList<CheckListModel>, object : CheckListAdapter.CheckListListener {
			override fun onItemDeleted(checkListModel: CheckListModel, position: Int) {
				// Items are removed from the adapter's list first; mList is then pointed at that
				// list, so the saved JSON matches what is shown.
				mCheckListAdapter.items.removeAt(position)
				mCheckListAdapter.notifyItemRemoved(position)
				mCheckListAdapter.notifyItemRangeChanged(position, mCheckListAdapter.items.size)
				mCheckListAdapter.notifyDataSetChanged()
				mList = mCheckListAdapter.items
				checkListJson = gson.toJson(mList)
				PrefUtils.putString(
					context,
					"RACEDAY_CHECK_LIST",
					checkListJson
				)
				val activity = context as Activity
				val inputManager = activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
				if (activity.currentFocus != null) {
					inputManager.hideSoftInputFromWindow(
						activity.currentFocus?.windowToken,
						0
					)
				}
				rvChecklist.smoothScrollToPosition(position)
				// The swipe helper uses the position as a string key, so the row at that position
				// is closed.
				mCheckListAdapter.swipeHelper.close(position.toString())

				// Once the last item is deleted, the adapter is rebuilt over the now-empty list.
				if (mCheckListAdapter.items.isEmpty()) {
					mCheckListAdapter.notifyDataSetChanged()
					showList(mList)
				}

				if (NetworkUtils.isNetworkAvailable(context)) {
					AnalyticsTracker.trackEvent(context as Activity, AnalyticsEvent.AndroidRaceReadyCheckListDeleteItem)
				}

			}

			override fun onItemEdited(editTextValue: String, position: Int, isActive: Boolean) {
				val checkListModel = CheckListModel()
				checkListModel.setName(editTextValue)
				if (cbCheckBox.isChecked) {
					checkListModel.isActive = isActive
				} else {
					checkListModel.isActive = isActive
				}
				// Any exception here is swallowed. For example, a position past the end leaves
				// mList unchanged, but the list is still saved and the adapter still rebuilt.
				try {
					mList!![position] = checkListModel

					val activity = context as Activity
					val inputManager = activity
						.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
					if (activity.currentFocus != null) {
						inputManager.hideSoftInputFromWindow(
							activity.currentFocus?.windowToken,
							0
						)
					}
				} catch (e: Exception) {
					e.message
				}

				checkListJson = gson.toJson(mList)
				PrefUtils.putString(
					context,
					"RACEDAY_CHECK_LIST",
					checkListJson
				)
				showList(mList)

				if(NetworkUtils.isNetworkAvailable(context)){
					AnalyticsTracker.trackEvent(context as Activity,AnalyticsEvent.AndroidRaceReadyCheckListUpdateItem)
				}

			}

			// Replaces the item with a new model and saves it, without rebuilding the adapter. A
			// null mList is skipped, and the null is then serialized.
			override fun onItemChecked(isActive: Boolean, position: Int, editTextValue: String) {
				val checkListModel = CheckListModel()
				checkListModel.isActive=  isActive
				checkListModel.setName(editTextValue)

				if (mList != null) {
					mList!![position] = checkListModel
				}
				checkListJson = gson.toJson(mList)
				PrefUtils.putString(
					context,
					"RACEDAY_CHECK_LIST",
					checkListJson
				)


			}

			override fun onItemClicked(position: Int) {
				// A position past the last item opens the add-item row
				if (!list!!.isEmpty() && position == list.size) {
					showAddItemRow()
				}
			}
		})
		rvChecklist.adapter = mCheckListAdapter
		mCheckListAdapter.notifyDataSetChanged()
		// Hides the keyboard after installing the adapter if any view has focus.
		val activity = context as Activity
		val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
			as InputMethodManager
		if (activity.currentFocus != null) {
			inputManager.hideSoftInputFromWindow(
				activity.currentFocus?.windowToken,
				0
			)
		}
	}



	override fun onResume() {
		super.onResume()



		// The screen is tracked only when the network is available, so offline visits are not
		// reported.
		if(NetworkUtils.isNetworkAvailable(context)){
			AnalyticsTracker.trackScreen(this, ScreenName.AndroidRaceReadyCheckListMainScreen)
		}
	}

	companion object {
		const val DEFAULT_POSITION = 0
	}
}

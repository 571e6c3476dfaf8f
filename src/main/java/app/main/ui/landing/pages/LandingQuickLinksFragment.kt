/*
 * Builds one CheckBox for each name in quick_link_options. Each box is titled by the menu its name
 * resolves to and is ticked when the stored selection holds that name. Every tap goes through
 * choose, which keeps selectedOptions at three names or fewer. In the first-run flow (type 0),
 * reaching three names also sets the first-launch preference.
 */
package app.main.ui.landing.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import app.base.BaseFragment
import app.util.PrefUtils
import com.tcs.lidingolopet.R

/**
 * Lets the user pick the three screens that the home page links to. The choice is kept in
 * selectedOptions (menu id names) and stored by LandingSelectionActivity on back.
 */
class LandingQuickLinksFragment() : BaseFragment() {

    /** Kept in the arguments, so that a fragment the system re-creates has the same flow. */
    private val type: Int get() = requireArguments().getInt("type")

    /**
     * Works together with the empty constructor, which the system uses when it re-creates the
     * fragment from its arguments.
     */
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    val selectedOptions = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.landing_quick_links, container, false)
        val options: LinearLayout = view.findViewById(R.id.ll_quick_links)
        // With no stored list, the selection starts empty.
        PrefUtils.getStringList(mContext, "LandingQuickLinksSelectedOptions")?.let { selectedOptions.addAll(it) }
        for (name in resources.getStringArray(R.array.quick_link_options)) {
            val box = CheckBox(mContext)
            box.text = PrefUtils.getTitle(mContext, resources.getIdentifier(name, "id", mContext.packageName))
            box.isChecked = name in selectedOptions
            box.setOnClickListener { choose(box, name) }
            options.addView(box)
        }
        return view
    }

    private fun choose(box: CheckBox, name: String) {
        // A CheckBox toggles before its click listener runs, so unchecked here means the user just
        // removed this name.
        if (!box.isChecked) {
            selectedOptions.remove(name)
        } else if (selectedOptions.size < 3) {
            selectedOptions.add(name)
        } else {
            // A fourth tick is undone: with a, b and c chosen, ticking d unchecks it and shows the
            // toast.
            box.isChecked = false
            Toast.makeText(mContext, R.string.landing_quick_links_three, Toast.LENGTH_SHORT).show()
        }
        // With three chosen, the first run is done: back stores them and opens the main screen.
        if (type == 0 && selectedOptions.size == 3) {
            // Unticking later does not clear this flag here.
            PrefUtils.putBoolean(mContext, "FIRST_LAUNCH_DONE_2021", true)
        }
    }
}

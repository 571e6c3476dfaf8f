/*
 * Spinner adapter over a list of `CommonEventBean` that shows each event's title. The closed
 * spinner inflates one layout holding the title. Each dropdown row inflates another layout and
 * colours the title of the row whose index equals the stored `selectedDropDownItem` preference. It
 * also gives each row a background chosen by its position in the list.
 */
package app.base.spinner

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.PrefUtils
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.common.beans.CommonEventBean

class EventSpinnerAdapter(val mContext: Context, val mEventArrayList: List<CommonEventBean>) : ArrayAdapter<CommonEventBean>(mContext, R.layout.simple_spinner_item, mEventArrayList) {

	@SuppressLint("InflateParams")
	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
		// A fresh row is inflated on every call and `convertView` is not reused. So a row never
		// carries colour or background over from another position.
		val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val view = inflater.inflate(R.layout.common_event_list, null)
		val selectedDropDownItem = PrefUtils.getInt(this.mContext, "selectedDropDownItem")
		val relativeLayout = view?.findViewById<RelativeLayout>(R.id.rl_event_container)
		val tvEventName = view?.findViewById<TextView>(R.id.tv_event_name)
		tvEventName?.text = mEventArrayList[position].title
		// The selected colour is only ever added, never reset; this relies on the row being newly
		// inflated above.
		if (selectedDropDownItem == position && tvEventName != null) {
			tvEventName.setTextColor(ContextCompat.getColor(mContext, R.color.common_spinner_selected_text_color))
		}
		// With three events, row 0 gets the rounded-top background, row 2 the rounded-bottom one
		// and row 1 the plain one. A single event gets the header background instead.
		if (mEventArrayList.size > 1) {
			relativeLayout?.background = if (position == 0) {
				ContextCompat.getDrawable(getContext(), R.drawable.common_event_layout_row_rounded_top_background)
			} else if (position == mEventArrayList.size - 1) {
				ContextCompat.getDrawable(getContext(), R.drawable.common_event_layout_row_rounded_bottom_background)
			} else {
				ContextCompat.getDrawable(getContext(), R.drawable.common_event_layout_row_background)
			}
		} else {
			relativeLayout?.background = ContextCompat.getDrawable(getContext(), R.drawable.common_event_list_header_background)
		}
		return view
	}

	override fun getCount(): Int {
		// An empty list reports 0 rows, the same value `size` would give.
		return if (mEventArrayList.isNotEmpty()) {
			mEventArrayList.size
		} else {
			0
		}

	}

	@SuppressLint("ViewHolder", "InflateParams")
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val customView = inflater.inflate(R.layout.common_dropdown, null)
		val tvHeader = customView.findViewById<TextView>(R.id.tv_globalcommon_event_name_header)
		// The closed spinner shows the title at `position`, and `position` must be a valid index
		// into the list.
		tvHeader.text = mEventArrayList[position].title
		return customView
	}
}

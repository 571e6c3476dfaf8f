/*
 * A tab listener for the fragment's graph TabLayout that swaps the font weight of tab labels.
 * Selection gives a tab's direct TextView children the bold Roboto font, and unselection gives
 * them the regular one. Both paths reach the tab views through fragment.tabLayoutGraph, which must
 * be non-null or the !! throws. They load fonts with fragment.mContext.
 */
package app.share.deeplink

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.tcs.lidingolopet.R

class GraphTabListener(private val fragment: RunnerGraphFragment) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting does nothing, because the tab already has the bold font from onTabSelected.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Child 0 is expected to hold one ViewGroup per tab, indexed by tab.position.
        val viewGroup = fragment.tabLayoutGraph!!.getChildAt(0) as ViewGroup
        val tabViewChild: ViewGroup =
            viewGroup.getChildAt(tab.position) as ViewGroup
        // Only direct children are checked, so a TextView nested deeper inside the tab view keeps
        // its font.
        for (i in 0 until tabViewChild.childCount) {
            val tabViewChilds = tabViewChild.getChildAt(i)
            if (tabViewChilds is TextView) {
                val typeface: Typeface? =
                    androidx.core.content.res.ResourcesCompat.getFont(fragment.mContext, R.font.roboto_regular)
                tabViewChilds.typeface = typeface
            }
        }
    }

    /**
     * Only TextView children of that tab get the bold font; onTabUnselected gives them the regular
     * font again.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val vg = fragment.tabLayoutGraph!!.getChildAt(0) as ViewGroup
        val tabs: ViewGroup = vg.getChildAt(tab.position) as ViewGroup
        for (i in 0 until tabs.childCount) {
            val tabsChild = tabs.getChildAt(i)
            if (tabsChild is TextView) {
                val typeface: Typeface? =
                    androidx.core.content.res.ResourcesCompat.getFont(fragment.mContext, R.font.roboto_bold)
                tabsChild.typeface = typeface
            }
        }
    }

}

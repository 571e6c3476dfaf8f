package app.share.deeplink

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.tcs.lidingolopet.R

class GraphTabListener(private val activity: RunnerGraphFragment) : TabLayout.d {

    override fun a(tab: TabLayout.g) {

    }

    override fun b(tab: TabLayout.g) {
        // Child 0 is expected to hold one ViewGroup per tab, indexed by tab.d.
        val viewGroup = activity.tabLayoutGraph!!.getChildAt(0) as ViewGroup
        val tabViewChild: ViewGroup =
            viewGroup.getChildAt(tab.d) as ViewGroup
        for (i in 0 until tabViewChild.childCount) {
            val tabViewChilds = tabViewChild.getChildAt(i)
            if (tabViewChilds is TextView) {
                val typeface: Typeface? =
                    t.i.c.b.e.a(activity.getMContext(), R.font.roboto_bold)
                tabViewChilds.typeface = typeface
            }
        }
    }

    /**
     * Same as b: only TextView children of that tab get the bold font, and none of these methods
     * restores another font.
     */
    override fun c(tab: TabLayout.g) {
        val vg = activity.tabLayoutGraph!!.getChildAt(0) as ViewGroup
        val tabs: ViewGroup = vg.getChildAt(tab.d) as ViewGroup
        for (i in 0 until tabs.childCount) {
            val tabsChild = tabs.getChildAt(i)
            if (tabsChild is TextView) {
                val typeface: Typeface? =
                    t.i.c.b.e.a(activity.getMContext(), R.font.roboto_bold)
                tabsChild.typeface = typeface
            }
        }
    }

}

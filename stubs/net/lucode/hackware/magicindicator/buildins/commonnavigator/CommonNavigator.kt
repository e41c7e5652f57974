// Stand-in for the MagicIndicator library (not served by the registries here): lays the adapter's
// titles out in a row, evenly across the bar in adjust mode, and marks the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context) : FrameLayout(context) {

    /**
     * Replacing the adapter after attaching changes nothing until onAttachToMagicIndicator() runs
     * again; the library rebuilds at once.
     */
    var adapter: CommonNavigatorAdapter? = null

    var isAdjustMode = false

    private val titleContainer = LinearLayout(context)

    private val titles = mutableListOf<IPagerTitleView>()

    fun onAttachToMagicIndicator() {
        removeAllViews()
        titleContainer.removeAllViews()
        titles.clear()
        addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val adapter = adapter ?: return
        for (index in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, index)
            val params = if (isAdjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            titleContainer.addView(title as View, params)
            titles.add(title)
        }
        onPageSelected(0)
    }

    fun onPageSelected(position: Int) {
        titles.forEachIndexed { index, title ->
            if (index == position) title.onSelected(index, titles.size) else title.onDeselected(index, titles.size)
        }
    }
}

/*
 * Builds the bottom tab bar for a MagicIndicator navigator, with one title view per TabInfoEntity
 * showing the icon above the name. A click moves the ViewPager to that index. The navigator then
 * calls onSelected or onDeselected on each view, which swaps the icon and the text colour.
 */
package com.lanrania.module_host.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanrania.lib_base.utils.DensityUtil
import com.lanrania.module_host.entity.TabInfoEntity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 底部导航：每个 tab 显示图标与名称，点击切换到对应页面
 */
class MainTabAdapter(
    private val context: Context,
    private val viewPager: ViewPager,
    private val tabs: List<TabInfoEntity>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = tabs.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = TabTitleView(context, tabs[index])
        // index is captured per view, so each tab moves to its own page.
        titleView.setOnClickListener { viewPager.currentItem = index }
        return titleView
    }

    private class TabTitleView(context: Context, private val tab: TabInfoEntity) :
        LinearLayout(context), IPagerTitleView {

        private val icon = ImageView(context)
        private val title = TextView(context)

        /**
         * No icon image is set here; one appears only once the navigator first calls onSelected or
         * onDeselected.
         */
        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // At density 3 this is 24 × 3 + 0.5 = 72.5, truncated to 72 px.
            val iconSize = DensityUtil.dp2px(context, 24f)
            addView(icon, LayoutParams(iconSize, iconSize))
            title.text = tab.name
            title.textSize = 12f
            title.gravity = Gravity.CENTER
            addView(title)
        }

        override fun onSelected(index: Int, totalCount: Int) {
            icon.setImageResource(tab.selIcon)
            title.setTextColor(Color.parseColor("#1976D2"))
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            icon.setImageResource(tab.unSelIcon)
            title.setTextColor(Color.parseColor("#757575"))
        }
    }
}

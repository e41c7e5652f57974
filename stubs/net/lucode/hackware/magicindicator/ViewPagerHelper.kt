// Stand-in for the MagicIndicator library (not served by the registries here): keeps an indicator on
// the pager's page. Taps on titles move the pager themselves, and the pager reports back here.
package net.lucode.hackware.magicindicator

import androidx.viewpager.widget.ViewPager

object ViewPagerHelper {

    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
        // Unlike the library, bind marks the current page at once.
        magicIndicator.onPageSelected(viewPager.currentItem)
    }
}

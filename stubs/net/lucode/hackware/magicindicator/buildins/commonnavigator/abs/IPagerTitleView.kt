// Stand-in for the MagicIndicator library (not served by the registries here): one title of the bar.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/**
 * Lacks the library's onEnter/onLeave.
 */
interface IPagerTitleView {

    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}

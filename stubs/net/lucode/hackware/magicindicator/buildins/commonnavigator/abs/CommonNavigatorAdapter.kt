// Stand-in for the MagicIndicator library (not served by the registries here): supplies the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/**
 * The library's adapter also requires getIndicator().
 */
abstract class CommonNavigatorAdapter {

    abstract fun getCount(): Int

    /** The returned title must be a View. */
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
}

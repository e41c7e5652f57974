// Stand-in for the ad module's click counter (an ad service, not rebuilt here): an ad is always due.
package com.lanrania.module_ad_switch_manager.utils

object AdFunClickUtils {

    /** Only a test sets this to false. */
    var adDue = true

    fun checkShowAd(type: Int): Boolean = adDue
}

// Stand-in for the ad module's device helper (an ad service, not rebuilt here): no listener is
// registered, so there is nothing to release.
package com.lanrania.module_ad_switch_manager.control.utils

object UserDeviceUtils {

    fun unRegisterBatteryChangeListener() {
    }
}

// Stand-in for the ad module's controller (an ad service, not rebuilt here): it only keeps the flag.
package com.lanrania.module_ad_switch_manager.control

object AdControlManager {

    private var homeExist = false

    fun setHomeActivityExist(exist: Boolean) {
        homeExist = exist
    }
}

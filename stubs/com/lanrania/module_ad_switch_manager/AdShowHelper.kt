// Stand-in for the ad module (an ad service, not rebuilt here): no network, shows no ad, and a reward
// video counts as watched at once.
package com.lanrania.module_ad_switch_manager

import android.app.Activity
import android.view.ViewGroup

object AdShowHelper {

    fun loadHalfInteractionAd(activity: Activity, isVip: Boolean, key: String) {
    }

    fun loadBannerAd(activity: Activity, adPageKey: String, isVip: Boolean, container: ViewGroup) {
    }

    fun loadRewardVideoAd(activity: Activity, key: String, onReward: () -> Unit) {
        onReward()
    }
}

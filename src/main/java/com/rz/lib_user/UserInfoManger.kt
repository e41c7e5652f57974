/*
 * VIP flag stored in MMKV as 1. A missing key reads as 0, so users count as non-VIP until
 * saveVipPaid runs.
 */
package com.rz.lib_user

import com.lanrania.lib_base.mmkv.MMKVUtils

/**
 * 用户 VIP 状态，只有支付成功后才会写入
 */
object UserInfoManger {

    private const val KEY_VIP = "user_is_vip"

    fun checkVip(): Boolean = MMKVUtils.get(KEY_VIP, 0) == 1

    internal fun saveVipPaid() {
        MMKVUtils.save(KEY_VIP, 1)
    }
}

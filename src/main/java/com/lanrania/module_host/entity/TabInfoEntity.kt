/*
 * Defines the host module's bottom tabs, each pairing a label with selected and unselected icon
 * resources, in display order.
 */
package com.lanrania.module_host.entity

import com.lanrania.module_host.R

data class TabInfoEntity(val name: String, val selIcon: Int, val unSelIcon: Int) {
    companion object {
        /**
         * Builds a new list on every call, so one caller changing it cannot affect another.
         */
        fun getData(): List<TabInfoEntity> {
            val list = mutableListOf<TabInfoEntity>()
            list.add(
                TabInfoEntity(
                    "首页",
                    R.mipmap.icon_home_sel,
                    R.mipmap.icon_home_unsel
                )
            )
            list.add(
                TabInfoEntity(
                    "记录仪",
                    R.mipmap.icon_record_sel,
                    R.mipmap.icon_record_unsel
                )
            )
            list.add(TabInfoEntity("我的", R.mipmap.icon_mine_sel, R.mipmap.icon_mine_unsel))
            return list
        }
    }
}

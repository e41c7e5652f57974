/*
 * Process entry point that sets up the utility library and MMKV before any screen runs; MMKVUtils
 * depends on this.
 */
package com.lanrania.module_host

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

/**
 * 应用入口：初始化工具库与 MMKV
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MMKV.initialize(this)
    }
}

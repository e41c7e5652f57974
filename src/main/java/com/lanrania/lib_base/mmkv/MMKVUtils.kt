/*
 * Thin wrapper over the default MMKV instance for int and string values.
 */
package com.lanrania.lib_base.mmkv

import com.tencent.mmkv.MMKV

/**
 * 键值存储，MMKV 需先在 Application 中初始化
 */
object MMKVUtils {

    /**
     * Fetched on every access, so a call made before MMKV.initialize, which App.onCreate does,
     * fails.
     */
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun save(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun save(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun get(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    /**
     * May return null, so callers must handle that.
     */
    fun get(key: String, defaultValue: String): String? = mmkv.decodeString(key, defaultValue)

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}

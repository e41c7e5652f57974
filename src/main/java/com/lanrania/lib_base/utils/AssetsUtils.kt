package com.lanrania.lib_base.utils

import android.content.Context

/**
 * Reads a whole asset as UTF-8 text; use closes the reader even when reading fails, and any
 * exception is printed and turned into null.
 */
object AssetsUtils {

    /**
     * 读取 assets 文件文本（UTF-8），文件不存在或读取失败时返回 null
     */
    fun getAssetFileContent(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

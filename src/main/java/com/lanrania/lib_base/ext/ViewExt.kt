/*
 * Visibility shortcuts, a random integer with both ends included, and a new Gson per call. For
 * example, randomRange(1, 6) calls nextInt(1, 7) and yields 1 to 6.
 */
package com.lanrania.lib_base.ext

import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.random.Random

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 取 [min, max] 区间内的随机整数，两端都包含
 */
fun Int.Companion.randomRange(min: Int, max: Int): Int = Random.nextInt(min, max + 1)

/**
 * serializeNulls 为 true 时，null 字段也写入 JSON
 */
fun gsonInstance(serializeNulls: Boolean): Gson =
    GsonBuilder().apply { if (serializeNulls) serializeNulls() }.create()

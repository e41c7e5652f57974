/*
 * Keeps the time of the last unanswered back press, shared by every activity that calls it. The
 * activity finishes only on a second press inside the window.
 */
package com.lanrania.lib_base.utils

import android.app.Activity
import android.os.SystemClock

/**
 * 连按两次返回键退出：第一次只提示，2 秒内再按一次才关闭页面
 */
object AppExit {

    private const val EXIT_WINDOW_MS = 2000L

    private var firstPressTime: Long? = null

    fun onBackPressed(activity: Activity, onFirstPress: () -> Unit) {
        // elapsedRealtime is not moved by wall-clock changes. Example: a press at 10000 and
        // another at 11500 leave a gap of 1500, below 2000, so the activity finishes. A press at
        // 12000 instead leaves a gap equal to 2000, which counts as a new first press.
        val now = SystemClock.elapsedRealtime()
        val first = firstPressTime
        if (first != null && now - first < EXIT_WINDOW_MS) {
            firstPressTime = null
            activity.finish()
        } else {
            firstPressTime = now
            onFirstPress()
        }
    }
}

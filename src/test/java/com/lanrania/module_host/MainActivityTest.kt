/*
 * Checks that the tab bar and the pager stay in step whichever of them is moved, and that exiting
 * needs two back presses close together. Tabs are found by their label text. The selected one is
 * recognised by the color #1976D2.
 */
package com.lanrania.module_host

import android.graphics.Color
import android.view.View
import com.lanrania.testkit.findText
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.launch
import com.lanrania.testkit.idle
import com.lanrania.testkit.tap
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun tapAndSwipeMovePagerAndTabBarTogether() {
        val activity = launch<MainActivity>()
        val bar = activity.binding.magicIndicator
        val selected = Color.parseColor("#1976D2")
        assertEquals(selected, findText(bar, "首页")!!.currentTextColor)

        (findText(bar, "我的")!!.parent as View).tap()
        assertEquals(2, activity.binding.viewPager.currentItem)
        assertEquals(selected, findText(bar, "我的")!!.currentTextColor)
        assertTrue(findText(bar, "首页")!!.currentTextColor != selected)

        // Moving the pager in code, then idling, must move the highlight the other way, to 记录仪 at
        // index 1.
        activity.binding.viewPager.currentItem = 1
        idle()
        assertEquals(selected, findText(bar, "记录仪")!!.currentTextColor)
        assertTrue(findText(bar, "我的")!!.currentTextColor != selected)
    }

    @Test
    fun backOnceHintsAndTwiceWithinTheWindowExits() {
        val activity = launch<MainActivity>()
        activity.onBackPressed()
        assertEquals("再按一次退出程序", latestToast())
        assertFalse(activity.isFinishing)

        // A press 2500 ms after the first falls outside the exit window, so it counts as a new
        // first press. The next press, with no time advanced, exits.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500))
        activity.onBackPressed()
        assertFalse("a press after the window is a first press again", activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

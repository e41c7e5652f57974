/*
 * Checks that loading requests made on ChapterDetailActivity's model become a progress dialog on
 * screen and are dismissed again. The activity is launched with a subject and a chapter extra.
 * showLoading and hideLoading are then called on the model. idle runs the queued main-thread work
 * after each call, so the dialog's state can be read.
 */
package com.lanrania.lib_base

import android.app.ProgressDialog
import android.content.Intent
import com.lanrania.testkit.idle
import com.lanrania.testkit.launch
import com.torsavel.module_motorcycle.ui.ChapterDetailActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingEventsTest {

    @Test
    fun loadingEventsReachTheCollectingScreen() {
        val activity = launch<ChapterDetailActivity>(
            Intent(RuntimeEnvironment.getApplication(), ChapterDetailActivity::class.java)
                .putExtra("subject", "1").putExtra("chapter", "第1章 道路交通安全法律、法规和规章")
        )
        activity.model.showLoading("正在加载题目...")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.isShowing)
        assertTrue(shadowOf(dialog).message.contains("正在加载题目"))
        activity.model.hideLoading()
        idle()
        assertFalse(dialog.isShowing)
    }
}

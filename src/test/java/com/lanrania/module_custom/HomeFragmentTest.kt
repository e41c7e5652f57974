/*
 * Drives the home fragment inside a fully set-up MainActivity and checks its subject tabs,
 * statistics and entry buttons. Each test calls home once to build a fresh activity. Entry taps
 * are judged by the activity started next and by the alert dialog shown before a feature opens.
 * AdFunClickUtils.adDue decides whether that dialog appears, and it is set back after every test.
 */
package com.lanrania.module_custom

import android.content.DialogInterface
import android.view.View
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.lanrania.module_custom.databinding.FragmentHomeLayoutBinding
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_custom.ui.activity.PdfViewActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import com.lanrania.module_host.MainActivity
import com.lanrania.testkit.latestAlert
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.nextStarted
import com.lanrania.testkit.press
import com.lanrania.testkit.tap
import com.lanrania.testkit.tapRow
import com.rz.lib_user.ui.vip.VipActivity
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.ui.ChapterPracticeActivity
import com.torsavel.module_motorcycle.ui.ExamActivity
import com.torsavel.module_motorcycle.ui.FavoriteActivity
import com.torsavel.module_motorcycle.ui.QuestionActivity
import com.torsavel.module_motorcycle.ui.SearchActivity
import com.torsavel.module_motorcycle.ui.WrongQuestionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    /**
     * setup takes MainActivity to the resumed state, so HomeFragment is attached. first throws if
     * no HomeFragment is among the fragments. controller and activity are kept for resume cycles
     * and started-activity checks.
     */
    private fun home(): FragmentHomeLayoutBinding {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        return (activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment).binding
    }

    @After
    fun restoreAdStandIn() {
        AdFunClickUtils.adDue = true
    }

    @Test
    fun subjectTabsSwitchTheStoredStatisticsAndProgress() {
        // Statistics are recorded before home is built and only for subject 4, so the first tab
        // still shows zeros.
        ExamStatisticsManager.recordExamResult("4", 96, 2)
        repeat(3) { ExamStatisticsManager.recordPracticeResult("4", true) }
        val home = home()
        assertEquals("科目一", home.tvSubject.text)
        assertEquals("0", home.tvMaxScore.text)
        assertEquals("0/513", home.tvSequentialProgress.text)

        // Row 1 is the second tab. There the recorded 96 becomes the max score, the one exam gives
        // one pass and a 100.0% rate, and the three practice answers read 3/382.
        home.rvTitle.tapRow(1)
        assertEquals("科目四", home.tvSubject.text)
        assertEquals("96", home.tvMaxScore.text)
        assertEquals("1", home.tvPassCount.text)
        assertEquals("100.0%", home.tvPassRate.text)
        assertEquals("53", home.tvTotalQuestion.text)
        assertEquals("3/382", home.tvSequentialProgress.text)

        // Results recorded on another screen show once Home resumes.
        ExamStatisticsManager.recordPracticeResult("4", false)
        // A wrong answer still advances progress: 3 correct plus 1 wrong reads 4/382 after the
        // resume.
        controller.pause().resume()
        assertEquals("4/382", home.tvSequentialProgress.text)
    }

    @Test
    fun firstLauncherGoesThroughTheRewardDialogThenTheFreePeriodOpensTheRestDirectly() {
        val home = home()
        home.iv1.tap()
        // The first gated tap shows an alert. Its positive button opens the exam for the current
        // tab, subject 1.
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("1", activity.nextStarted<ExamActivity>().getStringExtra("subject"))

        // Clearing the shadow record makes the final assertNull cover only the taps that follow.
        ShadowAlertDialog.reset()
        home.iv2.tap()
        assertEquals("random", activity.nextStarted<QuestionActivity>().getStringExtra("mode"))
        home.iv3.tap()
        assertEquals("normal", activity.nextStarted<QuestionActivity>().getStringExtra("mode"))
        home.iv4.tap()
        activity.nextStarted<ChapterPracticeActivity>()
        home.iv5.tap()
        activity.nextStarted<WrongQuestionActivity>()
        home.iv6.tap()
        activity.nextStarted<FavoriteActivity>()
        home.tvSearch.tap()
        activity.nextStarted<SearchActivity>()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun gateOffersVipAndLetsTheBlockRunWhenNoAdIsDue() {
        val home = home()
        home.iv1.tap()
        latestAlert().press(DialogInterface.BUTTON_NEGATIVE)
        activity.nextStarted<VipActivity>()

        ShadowAlertDialog.reset()
        // With no ad due, the gate opens ChapterPracticeActivity straight away and shows no alert.
        AdFunClickUtils.adDue = false
        home.iv4.tap()
        activity.nextStarted<ChapterPracticeActivity>()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun videoFreeButtonHidesAfterTheReward() {
        val home = home()
        assertEquals(View.VISIBLE, home.ivVideoAdFree.visibility)
        home.ivVideoAdFree.tap()
        // The reward hides the video button at once and reports the free time in a toast. The next
        // gated entry then opens with no dialog to press.
        assertEquals(View.GONE, home.ivVideoAdFree.visibility)
        assertEquals("已获得30分钟免广告时长", latestToast())
        home.iv3.tap()
        activity.nextStarted<QuestionActivity>()
    }

    @Test
    fun pdfEntriesAndVideoRowsOpenTheirScreens() {
        val home = home()
        val entries = listOf(home.tv1 to "驾驶技巧", home.tv2 to "配件分类", home.tv3 to "交通信号", home.tv4 to "机油常识", home.tv5 to "维修保养")
        entries.forEach { (entry, title) ->
            entry.tap()
            val intent = activity.nextStarted<PdfViewActivity>()
            // Each entry sends its title as the title extra and, with .pdf appended, as the file
            // name; tv3, for example, sends 交通信号 and 交通信号.pdf.
            assertEquals("$title.pdf", intent.getStringExtra("file_name"))
            assertEquals(title, intent.getStringExtra("title"))
        }
        home.rvContent.tapRow(2)
        assertEquals(2, activity.nextStarted<VideoPlayActivity>().getIntExtra("position", -1))
    }
}

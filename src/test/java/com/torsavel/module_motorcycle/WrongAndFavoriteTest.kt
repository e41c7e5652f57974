/*
 * Drives the wrong-question book and the favorites screen for subject 4 through one shared
 * scenario, since both expose the same views. checkScreen fills a store through the add callback
 * before opening the screen. It then checks the count, the practice launch, a row tap and clearing
 * with three questions, and checks the exam launch only after refilling with ten. The
 * QuestionActivity intents that are recorded are then launched themselves, to confirm which
 * questions each session receives.
 */
package com.torsavel.module_motorcycle

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.testkit.latestAlert
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.launch
import com.lanrania.testkit.nextStarted
import com.lanrania.testkit.press
import com.lanrania.testkit.tap
import com.lanrania.testkit.tapRow
import com.lanrania.testkit.waitUntil
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.ui.ChapterDetailActivity
import com.torsavel.module_motorcycle.ui.FavoriteActivity
import com.torsavel.module_motorcycle.ui.QuestionActivity
import com.torsavel.module_motorcycle.ui.WrongQuestionActivity
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WrongAndFavoriteTest {

    private val app = RuntimeEnvironment.getApplication()
    private val bank = LocalQuestionUtils.loadQuestionsFromAssets(app, "4")

    /** The two screens share one layout shape; these are its views. */
    private class Screen(val activity: Activity, val count: TextView, val list: RecyclerView, val empty: LinearLayout,
                         val practice: Button, val exam: Button, val clear: Button)

    private fun wrongBook() = launch<WrongQuestionActivity>(Intent(app, WrongQuestionActivity::class.java).putExtra("subject", "4"))
        .let { Screen(it, it.binding.tvCount, it.binding.rvWrongQuestions, it.binding.llEmpty, it.binding.btnPractice, it.binding.btnExam, it.binding.btnClear) }

    private fun favourites() = launch<FavoriteActivity>(Intent(app, FavoriteActivity::class.java).putExtra("subject", "4"))
        .let { Screen(it, it.binding.tvCount, it.binding.rvFavorites, it.binding.llEmpty, it.binding.btnPractice, it.binding.btnExam, it.binding.btnClear) }

    private fun checkScreen(add: (QuestionItem) -> Unit, open: () -> Screen, tooFew: String, cleared: String) {
        // The store is filled before open(), so the screen already holds three entries when it is
        // created.
        bank.take(3).forEach(add)
        val screen = open()
        assertEquals("共3题", screen.count.text)
        assertEquals(3, screen.list.adapter!!.itemCount)
        assertEquals(View.GONE, screen.exam.visibility)
        // The exam button is hidden below ten questions, yet tapping it still gives the too-few
        // toast, so the click itself checks the count.
        screen.exam.tap()
        assertEquals(tooFew, latestToast())

        screen.practice.tap()
        val practice = screen.activity.nextStarted<QuestionActivity>()
        assertEquals("normal", practice.getStringExtra("mode"))
        // Launching the recorded intent shows that the session got exactly the three stored
        // questions; they are compared as sets, so their order is not checked.
        val session = launch<QuestionActivity>(practice)
        assertEquals("1/3", session.binding.tvProgress.text)
        assertEquals(bank.take(3).toSet(), session.model.questionList.value.toSet())

        screen.list.tapRow(1)
        // The activity that the row starts is read only once it has been recorded, which the test
        // waits for.
        waitUntil { shadowOf(screen.activity).peekNextStartedActivity() != null }
        assertEquals(bank[1].question, screen.activity.nextStarted<ChapterDetailActivity>().getStringExtra("question_text"))

        screen.clear.tap()
        // Clearing happens only after the dialog's positive button; the screen then shows the
        // empty view and disables practice.
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(cleared, latestToast())
        assertEquals("共0题", screen.count.text)
        assertEquals(View.VISIBLE, screen.empty.visibility)
        assertFalse(screen.practice.isEnabled)

        // The first three were cleared, so the store now holds exactly the bank's first ten,
        // enough for the exam button, and a fresh launch reads them.
        bank.take(10).forEach(add)
        val full = open()
        assertEquals(View.VISIBLE, full.exam.visibility)
        full.exam.tap()
        val exam = full.activity.nextStarted<QuestionActivity>()
        assertEquals("random", exam.getStringExtra("mode"))
        // The set of ten is compared, not their order.
        val examSession = launch<QuestionActivity>(exam)
        assertEquals("1/10", examSession.binding.tvProgress.text)
        assertEquals(bank.take(10).toSet(), examSession.model.questionList.value.toSet())
    }

    @Test
    fun wrongQuestionBookListsPracticesOpensClearsAndExamsFromTen() =
        checkScreen({ WrongQuestionManager.addWrongQuestion("4", it) }, ::wrongBook, "错题数量不足10题，无法进行模拟考试", "已清空错题库")

    @Test
    fun favouritesListPracticeOpenClearAndExamFromTen() =
        checkScreen({ FavoriteManager.addFavorite("4", it) }, ::favourites, "收藏数量不足10题，无法进行模拟考试", "已清空收藏夹")

    @Test
    fun emptyFavouritesShowTheEmptyState() {
        // With nothing stored, the list is hidden in favor of the empty view, and a practice tap
        // answers with a toast.
        val screen = favourites()
        assertEquals(View.VISIBLE, screen.empty.visibility)
        assertEquals(View.GONE, screen.list.visibility)
        screen.practice.tap()
        assertEquals("收藏夹为空，无法练习", latestToast())
    }
}

/*
 * Checks practice in QuestionActivity over the 513-question subject-one bank. It covers recording
 * on the first answer, card colours, study mode, favourites, jumping through the number dialog,
 * and random mode. Questions load in pages, so a jump or a next tap past the loaded range must
 * load more before the question shows. The answer and cardColor extensions are also used by the
 * chapter detail test, which shares this binding.
 */
package com.torsavel.module_motorcycle

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.launch
import com.lanrania.testkit.tap
import com.lanrania.testkit.tapRow
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.databinding.ActivityQuestionBinding
import com.torsavel.module_motorcycle.ui.QuestionActivity
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Taps the option whose label is, or starts with, the given answer. */
fun ActivityQuestionBinding.answer(label: String) =
    (0 until llOptions.childCount).map { llOptions.getChildAt(it) as Button }
        .first { it.text.toString().startsWith(label) }.tap()

/**
 * Reads the explanation card's default background colour, which each answer state sets.
 */
fun ActivityQuestionBinding.cardColor() = cvExplanation.cardBackgroundColor.defaultColor

@RunWith(RobolectricTestRunner::class)
class QuestionActivityTest {

    private val bank = LocalQuestionUtils.loadQuestionsFromAssets(RuntimeEnvironment.getApplication(), "1")

    private fun open(mode: String) = launch<QuestionActivity>(
        Intent(RuntimeEnvironment.getApplication(), QuestionActivity::class.java).putExtra("subject", "1").putExtra("mode", mode)
    )

    @Test
    fun answeringOnceRecordsTheWrongAnswerAndStatisticsAndColoursTheCard() {
        val b = open("normal").binding
        assertEquals("1/513", b.tvProgress.text)
        assertEquals(bank[0].question, b.tvQuestion.text)
        assertEquals("对", bank[0].answer)

        // A wrong first answer shows the explanation in the wrong-answer colour. The second tap,
        // on the right option, records nothing more.
        b.answer("错")
        assertEquals(View.VISIBLE, b.cvExplanation.visibility)
        assertEquals(Color.parseColor("#FFEBEE"), b.cardColor())
        b.answer("对")
        assertEquals(1, WrongQuestionManager.getWrongQuestionCount("1"))
        assertEquals(1, ExamStatisticsManager.getTotalPracticeCount("1"))

        b.btnNext.tap()
        assertEquals("2/513", b.tvProgress.text)
        // A correct answer leaves the wrong count alone and adds a second practice.
        b.answer(bank[1].answer!!)
        assertEquals(Color.parseColor("#E8F5E9"), b.cardColor())
        assertEquals(1, WrongQuestionManager.getWrongQuestionCount("1"))
        assertEquals(2, ExamStatisticsManager.getTotalPracticeCount("1"))
    }

    @Test
    fun studyModeShowsTheExplanationAndRecordsNothing() {
        val b = open("normal").binding
        // Study mode shows the explanation up front in its own colour, and answers given there are
        // not counted.
        b.tvModeSwitch.tap()
        assertEquals("背题模式", b.tvModeSwitch.text)
        assertEquals(View.VISIBLE, b.cvExplanation.visibility)
        assertEquals(Color.parseColor("#E3F2FD"), b.cardColor())
        b.answer("错")
        assertEquals(0, ExamStatisticsManager.getTotalPracticeCount("1"))

        b.tvModeSwitch.tap()
        assertEquals("答题模式", b.tvModeSwitch.text)
        assertEquals(View.GONE, b.cvExplanation.visibility)
    }

    @Test
    fun starTogglesTheFavourite() {
        val b = open("normal").binding
        // The star adds the current question and shows a toast; a second tap removes it.
        b.ivFavorite.tap()
        assertTrue(FavoriteManager.isFavorite("1", bank[0]))
        assertEquals("已收藏", latestToast())
        b.ivFavorite.tap()
        assertFalse(FavoriteManager.isFavorite("1", bank[0]))
    }

    private fun ActivityQuestionBinding.pick(position: Int) {
        // Opens the number dialog from the progress text and taps the grid cell at that index.
        tvProgress.tap()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvQuestionGrid).tapRow(position)
    }

    @Test
    fun numberDialogLoadsThePagesUpToTheChosenQuestion() {
        val b = open("normal").binding
        b.pick(10)
        assertEquals("11/513", b.tvProgress.text)

        // Index 150 lies beyond the pages loaded so far, yet it shows with the matching bank
        // question. No toast appears anywhere, even when jumping to the last index, 512.
        b.pick(150)
        assertEquals("151/513", b.tvProgress.text)
        assertEquals(bank[150].question, b.tvQuestion.text)
        b.pick(512)
        assertEquals("513/513", b.tvProgress.text)
        assertNull(latestToast())
    }

    @Test
    fun nextOnTheLastLoadedQuestionLoadsTheNextPage() {
        val activity = open("normal")
        val b = activity.binding
        b.pick(99)
        // Jumping to index 99 leaves exactly 100 questions loaded, so next has to fetch the
        // following page to reach question 101.
        assertEquals(100, activity.model.questionList.value.size)
        b.btnNext.tap()
        assertEquals("101/513", b.tvProgress.text)
        assertEquals(bank[100].question, b.tvQuestion.text)
    }

    @Test
    fun randomModeDrawsUpToAHundredAndRecordsAnswers() {
        val activity = open("random")
        val b = activity.binding
        // Random mode draws 100 questions, and each one comes from the subject-one bank.
        assertEquals("1/100", b.tvProgress.text)
        val question = activity.model.getCurrentQuestion()!!
        assertTrue(bank.contains(question))
        b.answer(question.answer!!)
        assertEquals(Color.parseColor("#E8F5E9"), b.cardColor())
        assertEquals(1, ExamStatisticsManager.getTotalPracticeCount("1"))
        b.btnNext.tap()
        assertEquals("2/100", b.tvProgress.text)
    }
}

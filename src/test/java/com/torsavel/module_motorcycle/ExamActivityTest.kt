/*
 * Covers the timed subject-one mock exam and its result screen. It checks the 45-minute countdown,
 * changing answers, the question-number dialog, the exit and submit confirmations, and how the
 * result screen scores, records and routes. The exam holds 50 questions worth two points each.
 * That is how 46 correct answers become 92, and how resultIntent derives the correct and wrong
 * counts from a score. The statistics and wrong-question stores are expected to start empty in
 * each test.
 */
package com.torsavel.module_motorcycle

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.testkit.idle
import com.lanrania.testkit.latestAlert
import com.lanrania.testkit.launch
import com.lanrania.testkit.nextStarted
import com.lanrania.testkit.press
import com.lanrania.testkit.tap
import com.lanrania.testkit.tapRow
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.databinding.ActivityExamBinding
import com.torsavel.module_motorcycle.ui.ExamActivity
import com.torsavel.module_motorcycle.ui.ExamResultActivity
import com.torsavel.module_motorcycle.ui.WrongQuestionActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExamActivityTest {

    private fun open() = launch<ExamActivity>(
        Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java).putExtra("subject", "1")
    )

    /**
     * Options are the Button children of llOptions, in display order.
     */
    private fun ActivityExamBinding.option(index: Int) = llOptions.getChildAt(index) as Button

    @Test
    fun countdownStartsAtFortyFiveMinutesAndTicks() {
        val b = open().binding
        assertEquals("45:00", b.tvCountdown.text)
        // Moves the paused main looper's clock forward one second, enough for one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("44:59", b.tvCountdown.text)
    }

    @Test
    fun answerCanBeChangedAndTheNumberDialogJumps() {
        val activity = open()
        val b = activity.binding
        assertEquals(50, activity.model.questionList.value.size)
        b.option(0).tap()
        // Tapping a second option replaces the answer rather than adding one, so the answered
        // count stays 1.
        val first = activity.model.getUserAnswer()
        b.option(1).tap()
        assertTrue(activity.model.getUserAnswer() != first)
        assertEquals(1, activity.model.getAnsweredCount())

        b.tvProgress.tap()
        // Tapping grid index 5 in the number dialog jumps to the sixth question.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvQuestionGrid).tapRow(5)
        assertEquals("6/50", b.tvProgress.text)
    }

    @Test
    fun exitAsksForConfirmation() {
        val activity = open()
        activity.binding.ivBack.tap()
        assertEquals("确认退出", shadowOf(latestAlert()).title)
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun submitCountsUnansweredRecordsWrongOnesAndOpensTheResult() {
        val activity = open()
        val questions = activity.model.questionList.value
        // Answers the first 46 correctly and leaves 4 unanswered.
        repeat(46) { index ->
            val answer = questions[index].answer!!
            val b = activity.binding
            (0 until b.llOptions.childCount).map { b.option(it) }.first { it.text.startsWith(answer) }.tap()
            b.btnNext.tap()
        }
        activity.binding.btnSubmit.tap()
        // Submitting with blanks asks first, and the message counts the 4 unanswered questions.
        assertEquals("还有 4 道题未作答，确定要提交试卷吗？", shadowOf(latestAlert()).message)
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)

        // Unanswered questions are recorded as wrong: 4 blanks give 4 stored wrong questions and a
        // wrong_count of 4.
        assertEquals(4, WrongQuestionManager.getWrongQuestionCount("1"))
        val result = activity.nextStarted<ExamResultActivity>()
        // 92 is 46 correct answers times 2 points.
        assertEquals(92, result.getIntExtra("score", 0))
        assertEquals(46, result.getIntExtra("correct_count", 0))
        assertEquals(4, result.getIntExtra("wrong_count", 0))
        assertTrue(activity.isFinishing)
    }

    /**
     * Score 90 gives 45 correct and 5 wrong; score 88 gives 44 correct and 6 wrong.
     */
    private fun resultIntent(score: Int) = Intent(RuntimeEnvironment.getApplication(), ExamResultActivity::class.java)
        .putExtra("subject", "1").putExtra("score", score).putExtra("total_count", 50)
        .putExtra("correct_count", score / 2).putExtra("wrong_count", 50 - score / 2)

    private fun result(score: Int) = launch<ExamResultActivity>(resultIntent(score))

    @Test
    fun resultShowsPassFromNinetyAndRecordsTheStatistics() {
        val passed = result(90).binding
        assertEquals("90分", passed.tvCurrentScore.text)
        // 90 counts as a pass, and it is the first one recorded.
        assertEquals("合格", passed.tvPassStatus.text)
        assertEquals("1", passed.tvPassCount.text)

        val failed = result(88).binding
        assertEquals("未合格", failed.tvPassStatus.text)
        // The average of 90 and 88 is 89.0. The total wrong count is 5 plus 6, which is 11. Both
        // results were recorded, so two exams are counted.
        assertEquals("89.0", failed.tvAverageScore.text)
        assertEquals("11", failed.tvTotalWrongCount.text)
        assertEquals(2, ExamStatisticsManager.getTotalExamCount("1"))
    }

    @Test
    fun recreatedResultDoesNotRecordTheExamAgain() {
        val controller = Robolectric.buildActivity(ExamResultActivity::class.java, resultIntent(90)).setup()
        // Recreating rebuilds the screen from the same intent. The count stays 1, so the result is
        // recorded only on first creation.
        controller.recreate()
        assertEquals(1, ExamStatisticsManager.getTotalExamCount("1"))
        assertEquals("1", controller.get().binding.tvPassCount.text)
    }

    @Test
    fun resultRetakesTheExamOrOpensTheWrongQuestions() {
        val retake = result(60)
        // Retake restarts the same subject and closes the result screen.
        retake.binding.btnRetakeExam.tap()
        assertEquals("1", retake.nextStarted<ExamActivity>().getStringExtra("subject"))
        assertTrue(retake.isFinishing)

        val wrong = result(60)
        wrong.binding.btnWrongQuestions.tap()
        wrong.nextStarted<WrongQuestionActivity>()
    }
}

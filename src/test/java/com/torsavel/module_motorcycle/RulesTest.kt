/*
 * Checks the rules under the screens on Robolectric by calling the managers, the two view models
 * and LocalQuestionUtils directly. JUnit builds a new instance for each test, so bank is the
 * subject-1 bank loaded afresh every time, and assertions compare against its entries by index.
 * Each view-model load reports through a callback, and that result and the question list are read
 * only after idle().
 */
package com.torsavel.module_motorcycle

import com.lanrania.testkit.idle
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import com.torsavel.module_motorcycle.viewmodel.DriverExamViewModel
import com.torsavel.module_motorcycle.viewmodel.ExamViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules under the screens: statistics, the two stores, the view models' paging and scoring, the banks. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val bank = LocalQuestionUtils.loadQuestionsFromAssets(app, "1")

    @Test
    fun statisticsPassAtNinetyAndAverageRateAndTotals() {
        // Of 90, 89 and 72 only 90 passes; the mean 251 / 3 = 83.67 is kept to one decimal as
        // 83.7, and 1 pass in 3 gives 33.3.
        ExamStatisticsManager.recordExamResult("1", 90, 5)
        ExamStatisticsManager.recordExamResult("1", 89, 6)
        ExamStatisticsManager.recordExamResult("1", 72, 14)
        // Indices 0, 2, 4 and 6 count as correct and 1, 3 and 5 as wrong; these add 7 to the
        // question total but nothing to the wrong total, which is 5 + 6 + 14 = 25 from the exams.
        repeat(7) { ExamStatisticsManager.recordPracticeResult("1", it % 2 == 0) }
        assertEquals(1, ExamStatisticsManager.getPassCount("1"))
        assertEquals(83.7, ExamStatisticsManager.getAverageScore("1"), 0.0)
        assertEquals(33.3, ExamStatisticsManager.getPassRate("1"), 0.0)
        assertEquals(90, ExamStatisticsManager.getMaxScore("1"))
        assertEquals(25, ExamStatisticsManager.getTotalWrongCount("1"))
        // 157 = 3 exams × 50 questions + 7 practice answers.
        assertEquals(157, ExamStatisticsManager.getTotalQuestionCount("1"))
        assertEquals(0, ExamStatisticsManager.getTotalExamCount("4"))
        ExamStatisticsManager.clearStatistics("1")
        assertEquals(0.0, ExamStatisticsManager.getPassRate("1"), 0.0)
    }

    @Test
    fun storesDropDuplicatesAndKeepSubjectOneApart() {
        WrongQuestionManager.addWrongQuestion("1", bank[0])
        // A copy that differs only in its explanation counts as the same question, so one entry
        // stays.
        WrongQuestionManager.addWrongQuestion("1", bank[0].copy(explain = "另一份解析"))
        WrongQuestionManager.addWrongQuestion("4", bank[1])
        WrongQuestionManager.addWrongQuestion("2", bank[2])
        assertEquals(1, WrongQuestionManager.getWrongQuestionCount("1"))
        // Entries added under "4" and "2" both come back from "4" in the order they were added, so
        // those two subjects share one list, apart from "1".
        assertEquals(listOf(bank[1], bank[2]), WrongQuestionManager.getWrongQuestions("4"))
        WrongQuestionManager.removeWrongQuestion("4", bank[1])
        assertFalse(WrongQuestionManager.isWrongQuestion("4", bank[1]))

        FavoriteManager.addFavorite("1", bank[3])
        FavoriteManager.addFavorite("1", bank[3])
        FavoriteManager.addFavorite("4", bank[3])
        assertEquals(1, FavoriteManager.getFavoriteCount("1"))
        FavoriteManager.clearFavorites("1")
        assertEquals(0, FavoriteManager.getFavoriteCount("1"))
        assertTrue(FavoriteManager.isFavorite("4", bank[3]))
    }

    @Test
    fun storedQuestionsKeepTheirTenFieldsOnly() {
        FavoriteManager.addFavorite("1", bank[1])
        val json = com.lanrania.lib_base.mmkv.MMKVUtils.get("favorites_subject_1", "")!!
        // options and isJudgmentQuestion are absent from the saved JSON, yet the question read
        // back still equals bank[1].
        assertFalse(json.contains("options") || json.contains("isJudgmentQuestion"))
        assertEquals(listOf(bank[1]), FavoriteManager.getFavorites("1"))
    }

    @Test
    fun practiceViewModelPagesAndLoadsUpToAnIndex() {
        val model = DriverExamViewModel().apply { setSubject("1"); setMode("normal") }
        var result: Result<Unit>? = null
        model.loadQuestions(app, 100) { result = it }
        idle()
        assertTrue(result!!.isSuccess)
        assertEquals(bank.take(100), model.questionList.value)

        model.loadMoreQuestions(app, 100) { result = it }
        idle()
        assertEquals(200, model.questionList.value.size)

        // Index 512 lies on page 6 (indices 500 to 599); afterwards the list equals the whole
        // bank, so that bank holds 513 to 600 questions.
        model.loadQuestionsToIndex(app, 512, 100) { result = it }
        idle()
        assertTrue(result!!.isSuccess)
        assertEquals(bank, model.questionList.value)
        model.jumpToQuestion(512)
        assertEquals(bank[512], model.getCurrentQuestion())

        // Index 600 needs page 7, which has nothing; the load fails with a message naming that
        // page, and the list keeps its size.
        model.loadQuestionsToIndex(app, 600, 100) { result = it }
        idle()
        assertEquals("第7页没有获取到题目数据", result!!.exceptionOrNull()!!.message)
        assertEquals(bank.size, model.questionList.value.size)
    }

    @Test
    fun practiceViewModelJudgesBothSpellingsOfTrueFalse() {
        val model = DriverExamViewModel().apply { setSubject("1") }
        model.loadQuestions(app, 100) {}
        idle()
        assertEquals("对", bank[0].answer)
        // The bank's true answer and the user's choice are spelled differently, yet they are
        // judged equal.
        model.setUserAnswer("正确")
        assertTrue(model.isAnswerCorrect())
        assertEquals(DriverExamViewModel.QuestionStatus.CORRECT, model.getQuestionStatus(0))
        assertEquals(DriverExamViewModel.QuestionStatus.UNANSWERED, model.getQuestionStatus(1))
        // One answer has been given and it is correct, so both counts of the pair are 1.
        assertEquals(1 to 1, model.getAnswerStatistics())
    }

    @Test
    fun examViewModelScoresTwoPerCorrectAnswerAndFinishesOnce() {
        val model = ExamViewModel().apply { setSubject("1") }
        model.loadExamQuestions(app) {}
        idle()
        val questions = model.questionList.value
        assertEquals(50, questions.size)
        questions.forEachIndexed { index, question ->
            model.jumpToQuestion(index)
            // Questions 0 to 44 get their answer, 45 to 47 the wrong "X", and 48 and 49 nothing.
            if (index < 45) model.setUserAnswer(question.answer!!) else if (index < 48) model.setUserAnswer("X")
        }
        // 45 × 2 = 90 points; the 3 wrong and the 2 unanswered make up the 5 not correct.
        assertEquals(Triple(90, 45, 5), model.getExamResult())
        assertEquals(ExamViewModel.QuestionStatus.WRONG, model.getQuestionStatus(46))
        assertEquals(ExamViewModel.QuestionStatus.UNANSWERED, model.getQuestionStatus(49))

        model.startCountdown()
        // A second finishExam changes nothing, and with no idle() since the start, the time is
        // still the full 2700 seconds.
        model.finishExam()
        model.finishExam()
        assertTrue(model.isExamFinished.value)
        assertEquals(2700, model.remainingTime.value)
        // 125 s is 2 min 5 s, and both are written as two digits.
        assertEquals("02:05", model.formatRemainingTime(125))
    }

    @Test
    fun chapterStatisticsCountEveryQuestionOfTheBank() {
        val chapters = LocalQuestionUtils.getChapters(app, "4")
        val statistics = LocalQuestionUtils.getChapterStatistics(app, "4")
        assertEquals(chapters.associateWith { LocalQuestionUtils.getQuestionsByChapter(app, "4", it).size }, statistics)
        // The chapter counts match getQuestionsByChapter and sum to 382 for subject 4.
        assertEquals(382, statistics.values.sum())
        assertTrue(bank.any { it.isJudgmentQuestion } && bank.any { it.options.size == 4 && !it.isJudgmentQuestion })
    }
}

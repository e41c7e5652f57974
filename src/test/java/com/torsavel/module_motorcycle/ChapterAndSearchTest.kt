/*
 * Exercises the subject-one chapter list, the chapter detail screen and the keyword search against
 * the question banks that LocalQuestionUtils loads from assets. Expected texts and counts are
 * derived from bank1 wherever possible, so the screens must keep the bank's own order and
 * filtering. Search results are awaited with waitUntil, which also gives background work time. The
 * chapter screens are read straight after launch.
 */
package com.torsavel.module_motorcycle

import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.lanrania.testkit.findText
import com.lanrania.testkit.launch
import com.lanrania.testkit.nextStarted
import com.lanrania.testkit.tap
import com.lanrania.testkit.tapRow
import com.lanrania.testkit.waitUntil
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.databinding.ItemChapterBinding
import com.torsavel.module_motorcycle.ui.ChapterDetailActivity
import com.torsavel.module_motorcycle.ui.ChapterPracticeActivity
import com.torsavel.module_motorcycle.ui.SearchActivity
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChapterAndSearchTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Loaded once per test instance. It is the reference for progress texts, question order and
     * search matches.
     */
    private val bank1 = LocalQuestionUtils.loadQuestionsFromAssets(app, "1")

    @Test
    fun chapterListShowsEachChapterWithItsCountAndOpensIt() {
        val activity = launch<ChapterPracticeActivity>(Intent(app, ChapterPracticeActivity::class.java).putExtra("subject", "1"))
        val list = activity.binding.recyclerView
        assertEquals("科目一 专项练习", activity.binding.tvTitle.text)
        assertEquals(4, list.adapter!!.itemCount)
        // Reads only the rows laid out as children; all four fit, so their counts cover the whole
        // list.
        val counts = (0 until list.childCount).map { ItemChapterBinding.bind(list.getChildAt(it)).tvQuestionCount.text }
        // Each count ends in a fixed suffix. Stripped and summed, the chapters give 513, the same
        // total QuestionActivity shows as 1/513.
        assertEquals(513, counts.sumOf { it.removeSuffix("道题").toString().toInt() })
        val chapter = "第2章 道路交通信号"
        // Row 1 is the second chapter, and its name travels to ChapterDetailActivity in the
        // chapter extra.
        list.tapRow(1)
        assertEquals(chapter, activity.nextStarted<ChapterDetailActivity>().getStringExtra("chapter"))
    }

    @Test
    fun chapterDetailAnswersWithinTheChapter() {
        val chapter = "第2章 道路交通信号"
        // The detail screen shows only this chapter's questions in bank order, so progress reads 1
        // of their count.
        val questions = bank1.filter { it.chapter == chapter }
        val b = launch<ChapterDetailActivity>(
            Intent(app, ChapterDetailActivity::class.java).putExtra("subject", "1").putExtra("chapter", chapter)
        ).binding
        assertEquals("1/${questions.size}", b.tvProgress.text)
        assertEquals(questions[0].question, b.tvQuestion.text)
        // The option labels differ from the stored true/false answer, so the answer is mapped to
        // its label before tapping. A correct answer gives the card the correct-answer colour.
        b.answer(if (questions[0].answer == "对") "正确" else "错误")
        assertEquals(Color.parseColor("#E8F5E9"), b.cardColor())
        // One answer counts as one practice for subject one.
        assertEquals(1, ExamStatisticsManager.getTotalPracticeCount("1"))
    }

    @Test
    fun startWithQuestionLandsOnThatQuestion() {
        // Index 30 is the 31st question. With no chapter extra the whole bank is shown, so
        // progress reads 31 of bank1.size.
        val target = bank1[30]
        val b = launch<ChapterDetailActivity>(
            Intent(app, ChapterDetailActivity::class.java).putExtra("subject", "1")
                .putExtra("question_text", target.question).putExtra("answer_text", target.answer)
        ).binding
        assertEquals("31/${bank1.size}", b.tvProgress.text)
        assertEquals(target.question, b.tvQuestion.text)
    }

    private fun search(keyword: String, activity: SearchActivity, expected: String) {
        activity.binding.etSearch.setText(keyword)
        // && binds tighter than ||: the wait ends when loading is hidden and the result count
        // matches, or when the empty text matches.
        waitUntil { activity.binding.llLoading.visibility == View.GONE && activity.binding.tvResultCount.text == expected || activity.binding.tvEmptyText.text == expected }
    }

    @Test
    fun searchHighlightsMatchesPerSubjectAndOpensTheQuestion() {
        val activity = launch<SearchActivity>()
        val b = activity.binding
        assertEquals("请输入关键词搜索题目", b.tvEmptyText.text)
        val matches = bank1.filter { it.question!!.contains("头盔") }
        // The expected count is every subject-one question that contains the keyword.
        search("头盔", activity, "找到 ${matches.size} 道相关题目")
        assertEquals(View.VISIBLE, b.rvSearchResults.visibility)

        val row = findText(b.rvSearchResults, matches[0].question!!)!!
        val spans = (row.text as Spanned).getSpans(0, row.text.length, ForegroundColorSpan::class.java)
        // Exactly one coloured span is expected, starting where the keyword first occurs in the
        // question.
        assertEquals(matches[0].question!!.indexOf("头盔"), (row.text as Spanned).getSpanStart(spans.single()))

        // Switching to subject four reruns the search. The wait needs the first matching row bound
        // as well as the count.
        b.tvSubject4.tap()
        val matches4 = LocalQuestionUtils.loadQuestionsFromAssets(app, "4").filter { it.question!!.contains("头盔") }
        waitUntil { b.tvResultCount.text == "找到 ${matches4.size} 道相关题目" && findText(b.rvSearchResults, matches4[0].question!!) != null }
        (findText(b.rvSearchResults, matches4[0].question!!)!!.parent as View).tap()
        val intent = activity.nextStarted<ChapterDetailActivity>()
        assertEquals("4", intent.getStringExtra("subject"))
        assertEquals(matches4[0].question, intent.getStringExtra("question_text"))
    }

    @Test
    fun searchShowsNoMatchAndThePromptForAnEmptyKeyword() {
        val activity = launch<SearchActivity>()
        // A keyword with no match hides the result list and shows the no-result text.
        search("潜水艇", activity, "未找到相关题目，试试其他关键词")
        assertEquals(View.GONE, activity.binding.rvSearchResults.visibility)
        // Checked without waiting: a blank keyword brings the prompt back at once.
        activity.binding.etSearch.setText("  ")
        assertEquals("请输入关键词搜索题目", activity.binding.tvEmptyText.text)
    }
}

/*
 * Seeds the wrong-question, favourite and statistics stores, then launches the motorcycle home
 * screen. The test checks the per-subject counts and statistics it shows and the extras its
 * buttons send.
 */
package com.torsavel.module_motorcycle

import com.lanrania.testkit.launch
import com.lanrania.testkit.nextStarted
import com.lanrania.testkit.tap
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.ui.ExamActivity
import com.torsavel.module_motorcycle.ui.MotorcycleMainActivity
import com.torsavel.module_motorcycle.ui.QuestionActivity
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MotorcycleMainActivityTest {

    @Test
    fun buttonsCarryTheCountsAndTheStatisticsShow() {
        val bank = LocalQuestionUtils.loadQuestionsFromAssets(RuntimeEnvironment.getApplication(), "1")
        // Two wrong questions in subject one appear as a count in that button's label.
        bank.take(2).forEach { WrongQuestionManager.addWrongQuestion("1", it) }
        FavoriteManager.addFavorite("4", bank[0])
        ExamStatisticsManager.recordExamResult("4", 80, 10)
        val activity = launch<MotorcycleMainActivity>()
        val b = activity.binding
        assertEquals("科目一错题库(2)", b.btnWrongQuestion1.text)
        // Subject one has no favourites, so its label carries no count.
        assertEquals("科目一收藏", b.btnFavorite1.text)
        assertEquals("科目四收藏(1)", b.btnFavorite4.text)
        assertEquals("80", b.tvMaxScore4.text)
        // A single 80-point exam is below the pass mark, so the best score is 80 and the pass rate
        // 0.0%.
        assertEquals("0.0%", b.tvPassRate4.text)
        assertEquals("50", b.tvTotalQuestion4.text)

        b.btnSubject4Random.tap()
        // The random button opens QuestionActivity in random mode; the exam button passes its
        // subject.
        assertEquals("random", activity.nextStarted<QuestionActivity>().getStringExtra("mode"))
        b.btnSubject1Exam.tap()
        assertEquals("1", activity.nextStarted<ExamActivity>().getStringExtra("subject"))
    }
}

/*
 * Shows the outcome of one finished exam alongside the subject's running statistics, and records
 * that outcome once. The score and counts arrive as intent extras, and initView copies them into
 * fields. Unless the screen is being restored, it then stores the attempt through
 * ExamStatisticsManager. After that it fills the current-result panel from the fields and the
 * statistics panel from the manager. Each button either closes the screen, or starts the retake or
 * wrong-question screen and then closes this one.
 */
package com.torsavel.module_motorcycle.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.databinding.ActivityExamResultBinding
import com.torsavel.module_motorcycle.viewmodel.ExamViewModel

class ExamResultActivity : BaseActivity<ActivityExamResultBinding>() {

    companion object {
        const val EXTRA_SUBJECT = "subject"
        const val EXTRA_SCORE = "score"
        const val EXTRA_TOTAL_COUNT = "total_count"
        const val EXTRA_CORRECT_COUNT = "correct_count"
        const val EXTRA_WRONG_COUNT = "wrong_count"

        /**
         * Only subject, score and wrongCount reach the statistics store, while totalCount and
         * correctCount are only displayed. Nothing here checks that correct plus wrong equals
         * total.
         */
        fun start(
            activity: FragmentActivity,
            subject: String,
            score: Int,
            totalCount: Int,
            correctCount: Int,
            wrongCount: Int
        ) {
            val intent = Intent(activity, ExamResultActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
                putExtra(EXTRA_SCORE, score)
                putExtra(EXTRA_TOTAL_COUNT, totalCount)
                putExtra(EXTRA_CORRECT_COUNT, correctCount)
                putExtra(EXTRA_WRONG_COUNT, wrongCount)
            }
            activity.startActivity(intent)
        }
    }

    private var subject: String = "1"
    private var score: Int = 0
    private var totalCount: Int = 0
    private var correctCount: Int = 0
    private var wrongCount: Int = 0
    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A screen restored after rotation or process death shows an exam that is already recorded.
        recreated = savedInstanceState != null
        // The flag is assigned before this call, so it is already correct if initView is reached
        // from inside the base class's onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun createViewBinding(): ActivityExamResultBinding {
        return ActivityExamResultBinding.inflate(layoutInflater)
    }

    override fun initData() {}

    override fun initView() {
        // Missing extras fall back to subject "1" and zeros, and those defaults are what gets
        // recorded. An intent without a score therefore stores a score of 0.
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"
        score = intent.getIntExtra(EXTRA_SCORE, 0)
        totalCount = intent.getIntExtra(EXTRA_TOTAL_COUNT, 0)
        correctCount = intent.getIntExtra(EXTRA_CORRECT_COUNT, 0)
        wrongCount = intent.getIntExtra(EXTRA_WRONG_COUNT, 0)

        // This must run before displayStatistics so that the pass count, average and wrong total
        // include this attempt. Only the first creation records it.
        if (!recreated) ExamStatisticsManager.recordExamResult(subject, score, wrongCount)

        ImmersionBar.with(this, false)
            .statusBarColor("#FFFFFF")
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()

        binding.ivBack.setOnClickListener { finish() }

        displayCurrentResult()
        displayStatistics()

        // Calling finish after starting the next screen removes this result from the back stack,
        // so Back from the retake or wrong-question screen does not return here.
        binding.btnRetakeExam.setOnClickListener {
            ExamActivity.start(this, subject)
            finish()
        }

        binding.btnWrongQuestions.setOnClickListener {
            WrongQuestionActivity.start(this, subject)
            finish()
        }

        binding.btnBack.setOnClickListener { finish() }
    }

    private fun displayCurrentResult() {
        // The comparison is inclusive, so a score exactly equal to PASS_SCORE passes. The colour
        // and label below both follow this flag.
        val isPass = score >= ExamViewModel.PASS_SCORE
        binding.tvCurrentScore.text = "${score}分"
        binding.tvCurrentScore.setTextColor(
            if (isPass) Color.parseColor("#4CAF50")
            else Color.parseColor("#F44336")
        )
        binding.tvPassStatus.text = if (isPass) "合格" else "未合格"
        binding.tvPassStatus.setTextColor(
            if (isPass) Color.parseColor("#4CAF50")
            else Color.parseColor("#F44336")
        )

        binding.tvTotalQuestions.text = totalCount.toString()
        binding.tvCorrectCount.text = correctCount.toString()
        binding.tvWrongCount.text = wrongCount.toString()
    }

    private fun displayStatistics() {
        val passCount = ExamStatisticsManager.getPassCount(subject)
        binding.tvPassCount.text = passCount.toString()

        val averageScore = ExamStatisticsManager.getAverageScore(subject)
        // This formats to one decimal place using the default locale, so an average of 87.46 shows
        // as 87.5, and some locales use a comma as the decimal separator.
        binding.tvAverageScore.text = String.format("%.1f", averageScore)

        val totalWrong = ExamStatisticsManager.getTotalWrongCount(subject)
        binding.tvTotalWrongCount.text = totalWrong.toString()
    }
}

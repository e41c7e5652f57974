/*
 * Serves as the home screen of the motorcycle exam module, wiring each button to a practice, exam,
 * random, wrong-question, favorite, chapter or search screen. Every launch passes the subject as
 * the string "1" or "4", and QuestionActivity also gets a mode string. Counts and exam statistics
 * are read from the three manager objects and written into button labels and text views. The same
 * refresh runs again in onResume, so numbers changed on other screens appear when the user comes
 * back.
 */
package com.torsavel.module_motorcycle.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.databinding.ActivityMotorcycleMainBinding

/**
 * 摩托车考试模块主页面
 */
class MotorcycleMainActivity : BaseActivity<ActivityMotorcycleMainBinding>() {

    companion object {
        /**
         * Starts this screen from any FragmentActivity with a plain intent that carries no extras.
         */
        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, MotorcycleMainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Inflates the layout whose generated view fields are used through binding in the methods
     * below.
     */
    override fun createViewBinding(): ActivityMotorcycleMainBinding {
        return ActivityMotorcycleMainBinding.inflate(layoutInflater)
    }

    /**
     * Dark status bar font and fitsSystemWindows(true) pad the content below the status bar
     * instead of drawing under it.
     */
    override fun initView() {
        // 设置沉浸式状态栏
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()

        // Subject codes are plain strings "1" and "4" here and in both update methods, so a new
        // subject needs matching buttons and lines in all three places.
        binding.apply {
            // 科目一按钮点击事件
            btnSubject1Practice.setOnClickListener {
                // Practice and random share QuestionActivity and differ only in the mode string
                // "normal" or "random".
                QuestionActivity.start(this@MotorcycleMainActivity, "1", "normal")
            }
            
            btnSubject1Exam.setOnClickListener {
                // The exam screen takes only the subject code and no mode.
                ExamActivity.start(this@MotorcycleMainActivity, "1")
            }
            
            btnSubject1Random.setOnClickListener {
                QuestionActivity.start(this@MotorcycleMainActivity, "1", "random")
            }

            // 科目四按钮点击事件
            btnSubject4Practice.setOnClickListener {
                QuestionActivity.start(this@MotorcycleMainActivity, "4", "normal")
            }
            
            btnSubject4Exam.setOnClickListener {
                ExamActivity.start(this@MotorcycleMainActivity, "4")
            }
            
            btnSubject4Random.setOnClickListener {
                QuestionActivity.start(this@MotorcycleMainActivity, "4", "random")
            }

            // 错题库和收藏按钮
            btnWrongQuestion1.setOnClickListener {
                WrongQuestionActivity.start(this@MotorcycleMainActivity, "1")
            }
            
            btnFavorite1.setOnClickListener {
                FavoriteActivity.start(this@MotorcycleMainActivity, "1")
            }
            
            btnWrongQuestion4.setOnClickListener {
                WrongQuestionActivity.start(this@MotorcycleMainActivity, "4")
            }
            
            btnFavorite4.setOnClickListener {
                FavoriteActivity.start(this@MotorcycleMainActivity, "4")
            }

            // 章节练习
            btnChapterPractice1.setOnClickListener {
                ChapterPracticeActivity.start(this@MotorcycleMainActivity, "1")
            }
            
            btnChapterPractice4.setOnClickListener {
                ChapterPracticeActivity.start(this@MotorcycleMainActivity, "4")
            }

            // 搜索按钮
            btnSearch.setOnClickListener {
                SearchActivity.start(this@MotorcycleMainActivity)
            }
        }
    }

    override fun initData() {
        // Fills labels and statistics once at setup; onResume repeats both calls.
        updateButtonText()
        updateStatistics()
    }

    /**
     * 更新按钮文本（显示错题和收藏数量）
     */
    private fun updateButtonText() {
        // A count appears in parentheses only when it is above zero, so an empty list shows the
        // bare label.
        binding.apply {
            // 科目一
            val wrongCount1 = WrongQuestionManager.getWrongQuestionCount("1")
            val favoriteCount1 = FavoriteManager.getFavoriteCount("1")
            // For example, wrongCount1 = 3 gives "科目一错题库(3)", while 0 gives "科目一错题库".
            btnWrongQuestion1.text = "科目一错题库" + if (wrongCount1 > 0) "($wrongCount1)" else ""
            btnFavorite1.text = "科目一收藏" + if (favoriteCount1 > 0) "($favoriteCount1)" else ""
            
            // 科目四
            val wrongCount4 = WrongQuestionManager.getWrongQuestionCount("4")
            val favoriteCount4 = FavoriteManager.getFavoriteCount("4")
            btnWrongQuestion4.text = "科目四错题库" + if (wrongCount4 > 0) "($wrongCount4)" else ""
            btnFavorite4.text = "科目四收藏" + if (favoriteCount4 > 0) "($favoriteCount4)" else ""
        }
    }

    override fun onResume() {
        // Wrong-question and favorite counts and exam results can change on the screens opened
        // above, so the values are read again each time this screen returns to the foreground.
        super.onResume()
        // 页面恢复时刷新按钮文本和统计数据
        updateButtonText()
        updateStatistics()
    }

    /**
     * 更新统计数据
     */
    private fun updateStatistics() {
        // Four values are read per subject, and each one is shown as its own text view.
        binding.apply {
            // 科目一统计
            val maxScore1 = ExamStatisticsManager.getMaxScore("1")
            val passCount1 = ExamStatisticsManager.getPassCount("1")
            val passRate1 = ExamStatisticsManager.getPassRate("1")
            val totalQuestion1 = ExamStatisticsManager.getTotalQuestionCount("1")
            
            // Any maxScore of zero or below is shown as "0".
            tvMaxScore1.text = if (maxScore1 > 0) "$maxScore1" else "0"
            tvPassCount1.text = "$passCount1"
            // The pass rate is printed as returned with a percent sign appended, so 85 shows as
            // "85%".
            tvPassRate1.text = "${passRate1}%"
            tvTotalQuestion1.text = "$totalQuestion1"
            
            // 科目四统计
            val maxScore4 = ExamStatisticsManager.getMaxScore("4")
            val passCount4 = ExamStatisticsManager.getPassCount("4")
            val passRate4 = ExamStatisticsManager.getPassRate("4")
            val totalQuestion4 = ExamStatisticsManager.getTotalQuestionCount("4")
            
            tvMaxScore4.text = if (maxScore4 > 0) "$maxScore4" else "0"
            tvPassCount4.text = "$passCount4"
            tvPassRate4.text = "${passRate4}%"
            tvTotalQuestion4.text = "$totalQuestion4"
        }
    }
}

/*
 * Keeps per-subject running totals for mock exams and practice answers in MMKV, and derives
 * averages, pass rates and question counts from them on demand. Each value sits under a key made
 * of a fixed prefix plus the subject string, so every subject string gets its own independent
 * counters. recordExamResult and recordPracticeResult update the counters by reading each one and
 * writing it back. The getters only read, returning 0 for keys never saved, and clearStatistics
 * writes zeros back.
 */
package com.torsavel.module_motorcycle.data

import com.lanrania.lib_base.mmkv.MMKVUtils
import kotlin.math.roundToInt

object ExamStatisticsManager {
    
    // 如果是模拟考试数据，直接修改这里 start -----------------------
    private const val KEY_PREFIX_PASS_COUNT = "exam_pass_count_subject_" // 考试通过次数
    private const val KEY_PREFIX_TOTAL_COUNT = "exam_total_count_subject_" // 考试总次数
    private const val KEY_PREFIX_TOTAL_SCORE = "exam_total_score_subject_" // 总分数
    private const val KEY_PREFIX_TOTAL_WRONG = "exam_total_wrong_subject_" // 错误总题数
    private const val KEY_PREFIX_MAX_SCORE = "exam_max_score_subject_" // 最高成绩
    
    /**
     * One call counts one finished exam. The total count always rises by one, the pass count rises
     * only when the score is at least 90, and the score and wrong count are added to their sums.
     * For example, a score of 92 with 4 wrong on a fresh subject leaves total 1, pass 1, score sum
     * 92, wrong sum 4 and max 92.
     */
    fun recordExamResult(subject: String, score: Int, wrongCount: Int) {
        // 更新总次数
        val total = getTotalExamCount(subject)
        saveTotalExamCount(subject, total + 1)

        // 更新通过次数
        if (score >= 90) {
            val pass = getPassCount(subject)
            savePassCount(subject, pass + 1)
        }

        // 更新总分
        val currentTotalScore = getTotalScore(subject)
        saveTotalScore(subject, currentTotalScore + score)

        // 更新总错题数
        val currentWrong = getTotalWrongCount(subject)
        saveTotalWrongCount(subject, currentWrong + wrongCount)

        // 更新最高分
        val currentMax = getMaxScore(subject)
        // The comparison is strictly greater, so an equal score changes nothing; since the default
        // is 0, a first exam scoring 0 stores no max.
        if (score > currentMax) {
            saveMaxScore(subject, score)
        }
    }
    
    fun getPassCount(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_PASS_COUNT + subject, 0)
    }
    
    private fun savePassCount(subject: String, count: Int) {
        MMKVUtils.save(KEY_PREFIX_PASS_COUNT + subject, count)
    }
    
    fun getTotalExamCount(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_TOTAL_COUNT + subject, 0)
    }

    private fun saveTotalExamCount(subject: String, count: Int) {
        MMKVUtils.save(KEY_PREFIX_TOTAL_COUNT + subject, count)
    }
    
    private fun getTotalScore(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_TOTAL_SCORE + subject, 0)
    }
    
    private fun saveTotalScore(subject: String, score: Int) {
        MMKVUtils.save(KEY_PREFIX_TOTAL_SCORE + subject, score)
    }
    
    fun getAverageScore(subject: String): Double {
        val total = getTotalExamCount(subject)
        // With no exams yet this returns 0.0 instead of dividing by zero.
        if (total == 0) return 0.0
        
        // Multiplying by 10, rounding, then dividing by 10.0 keeps one decimal: a sum of 263 over
        // 3 exams gives 87.666…, then 876.67, 877 and 87.7.
        val totalScore = getTotalScore(subject)

        // 返回保留一位小数的平均分
        return (totalScore.toDouble() / total * 10).roundToInt() / 10.0
    }
    
    fun getTotalWrongCount(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_TOTAL_WRONG + subject, 0)
    }
    
    private fun saveTotalWrongCount(subject: String, count: Int) {
        MMKVUtils.save(KEY_PREFIX_TOTAL_WRONG + subject, count)
    }
    
    fun getMaxScore(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_MAX_SCORE + subject, 0)
    }
    
    private fun saveMaxScore(subject: String, score: Int) {
        MMKVUtils.save(KEY_PREFIX_MAX_SCORE + subject, score)
    }
    
    /**
     * Returns the pass rate as a percentage with one decimal, or 0.0 when there are no exams: 2
     * passes in 3 exams gives 0.6667, then 666.67, 667 and 66.7.
     */
    fun getPassRate(subject: String): Double {
        val total = getTotalExamCount(subject)
        if (total == 0) return 0.0
        
        val pass = getPassCount(subject)
        
        // 返回保留一位小数的通过率 (0-100)
        return ((pass.toDouble() / total) * 100 * 10).roundToInt() / 10.0
    }
    // 如果是模拟考试数据，直接修改这里 end -----------------------


    // 同步更新 刷题记录数据
    private const val KEY_PREFIX_PRACTICE_TOTAL = "practice_total_question_subject_" // 总刷题数
    private const val KEY_PREFIX_PRACTICE_CORRECT = "practice_correct_question_subject_" // 正确总题数
    /**
     * Counts one practice answer: the total always rises by one, and the correct count rises only
     * when isCorrect is true.
     */
    fun recordPracticeResult(subject: String, isCorrect: Boolean) { // 记录刷题结果
        val total = getTotalPracticeCount(subject)
        saveTotalPracticeCount(subject, total + 1)

        if (isCorrect) {
            val correct = getCorrectPracticeCount(subject)
            saveCorrectPracticeCount(subject, correct + 1)
        }
    }

    fun getTotalPracticeCount(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_PRACTICE_TOTAL + subject, 0)
    }

    private fun saveTotalPracticeCount(subject: String, count: Int) {
        MMKVUtils.save(KEY_PREFIX_PRACTICE_TOTAL + subject, count)
    }

    private fun getCorrectPracticeCount(subject: String): Int {
        return MMKVUtils.get(KEY_PREFIX_PRACTICE_CORRECT + subject, 0)
    }

    private fun saveCorrectPracticeCount(subject: String, count: Int) {
        MMKVUtils.save(KEY_PREFIX_PRACTICE_CORRECT + subject, count)
    }

    // 获取总刷题数（包括模拟考试中的题目和普标刷题数）
    fun getTotalQuestionCount(subject: String): Int {
        // Each recorded exam counts as 50 questions, so 2 exams plus 30 practice answers gives
        // 130.
        val examCount = getTotalExamCount(subject) // 每次模拟考50题
        val practiceCount = getTotalPracticeCount(subject)
        return (examCount * 50) + practiceCount
    }

    // 清空所有统计数据
    fun clearStatistics(subject: String) {
        // 1. 清空模拟考试统计
        savePassCount(subject, 0)
        // Zeros are written rather than keys removed; readers see the same 0 as for a subject
        // never used.
        saveTotalExamCount(subject, 0)
        saveTotalScore(subject, 0)
        saveTotalWrongCount(subject, 0)
        saveMaxScore(subject, 0)

        // 2. 清空普标刷题统计
        saveTotalPracticeCount(subject, 0)
        saveCorrectPracticeCount(subject, 0)
    }
}

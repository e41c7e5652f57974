/*
 * Runs a timed mock driving-theory exam. It loads a subject's questions from local assets,
 * shuffles them and keeps up to 50, then tracks the current index and the answers keyed by that
 * index while a 45-minute countdown runs. setSubject resets all state and stops the timer, so
 * loadExamQuestions must be called again after it, and startCountdown only makes sense once
 * questions exist. The countdown ends by calling finishExam, which also stops it. Answers sit in a
 * plain map rather than a flow, so the UI must call the getters to see changes.
 */
package com.torsavel.module_motorcycle.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 考试ViewModel
 * 模拟驾考机考
 */
class ExamViewModel : BaseViewModel() {
    
    /**
     * A full paper of 50 questions at 2 points each gives at most 100, so a pass score of 90
     * allows five misses.
     */
    companion object {
        const val EXAM_QUESTION_COUNT = 50 // 考试题目数量，固定50题
        const val EXAM_DURATION_MINUTES = 45 // 考试时长45分钟
        const val SCORE_PER_QUESTION = 2 // 每题2分
        const val PASS_SCORE = 90 // 及格分数
    }
    
    // 考试科目
    private val _currentSubject = MutableStateFlow("1") // 默认科目一
    val currentSubject: StateFlow<String> = _currentSubject.asStateFlow()
    
    // 题目列表
    private val _questionList = MutableStateFlow<List<QuestionItem>>(emptyList())
    val questionList: StateFlow<List<QuestionItem>> = _questionList.asStateFlow()
    
    // 当前题目索引
    private val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()
    
    // 用户答案：Map<题目索引, 答案>
    private val _userAnswers = mutableMapOf<Int, String>()
    
    // 剩余时间（秒）
    private val _remainingTime = MutableStateFlow(EXAM_DURATION_MINUTES * 60)
    val remainingTime: StateFlow<Int> = _remainingTime.asStateFlow()
    
    // 考试是否结束
    private val _isExamFinished = MutableStateFlow(false)
    val isExamFinished: StateFlow<Boolean> = _isExamFinished.asStateFlow()
    
    // 当前题目
    fun getCurrentQuestion(): QuestionItem? {
        // Returns null when the list is empty, because index 0 is not below size 0.
        return if (_currentIndex.value < _questionList.value.size) {
            _questionList.value[_currentIndex.value]
        } else null
    }
    
    /**
     * 设置考试科目
     */
    fun setSubject(subject: String) {
        _currentSubject.value = subject
        // reset also empties the question list, so a new load is needed before the exam can show
        // anything.
        reset()
    }
    
    /**
     * 重置考试
     */
    private fun reset() {
        _questionList.value = emptyList()
        _currentIndex.value = 0
        _userAnswers.clear()
        _remainingTime.value = EXAM_DURATION_MINUTES * 60
        _isExamFinished.value = false
        // Cancelling here stops an old timer from ticking into the fresh exam.
        stopCountdown()
    }
    
    /**
     * 加载考试题目（从本地文件）
     * 随机抽取指定数量的题目
     */
    fun loadExamQuestions(context: Context, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            try {
                showLoading("正在加载考试题目...")
                
                val subject = _currentSubject.value
                val allQuestions = LocalQuestionUtils.loadQuestionsFromAssets(context, subject)
                
                // On an empty source the previous question list is left as is and only the
                // callback reports failure.
                if (allQuestions.isEmpty()) {
                    hideLoading()
                    onResult(Result.failure(Exception("无法获取题目数据")))
                    return@launch
                }
                
                // 随机抽取50题
                val selectedQuestions = if (allQuestions.size >= EXAM_QUESTION_COUNT) {
                    allQuestions.shuffled().take(EXAM_QUESTION_COUNT)
                } else {
                    // 如果题目不足50题，使用全部题目
                    allQuestions.shuffled()
                }
                
                _questionList.value = selectedQuestions
                hideLoading()
                onResult(Result.success(Unit))
            } catch (e: Exception) {
                hideLoading()
                onResult(Result.failure(e))
            }
        }
    }
    
    /**
     * Set by startCountdown and set back to null by stopCountdown.
     */
    private var countdownJob: kotlinx.coroutines.Job? = null
    
    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // 如果已经有倒计时在运行，不重复启动
        if (countdownJob?.isActive == true) return
        
        // Without the active-job guard, repeated calls would start two loops, and the time would
        // drop by two seconds per second.
        countdownJob = viewModelScope.launch {
            // Checking the finished flag stops the loop after the user submits, even if the job
            // were not cancelled.
            while (_remainingTime.value > 0 && !_isExamFinished.value) {
                kotlinx.coroutines.delay(1000)
                _remainingTime.value = _remainingTime.value - 1
                
                // 时间到，自动交卷
                if (_remainingTime.value <= 0) {
                    // finishExam cancels this very job. The loop condition is already false at
                    // that point, so the coroutine ends either way.
                    finishExam()
                }
            }
        }
    }
    
    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }
    
    /**
     * 设置用户答案
     */
    fun setUserAnswer(answer: String) {
        // A later answer for the same index overwrites the earlier one.
        _userAnswers[_currentIndex.value] = answer
    }
    
    /**
     * 获取用户答案
     */
    fun getUserAnswer(): String? {
        return _userAnswers[_currentIndex.value]
    }
    
    /**
     * 获取指定索引的答案
     */
    fun getUserAnswerForIndex(index: Int): String? {
        return _userAnswers[index]
    }
    
    /**
     * 判断答案是否正确
     */
    fun isAnswerCorrect(questionIndex: Int): Boolean {
        if (questionIndex < 0 || questionIndex >= _questionList.value.size) return false
        val question = _questionList.value[questionIndex]
        // An unanswered question, or one with no stored answer, counts as incorrect here.
        val userAnswer = _userAnswers[questionIndex] ?: return false
        val correctAnswer = question.answer ?: return false
        
        // 标准化答案（处理判断题的不同表示）
        val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
        val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
        
        return normalizedUserAnswer == normalizedCorrectAnswer
    }
    
    /**
     * 标准化判断题答案
     */
    private fun normalizeJudgmentAnswer(answer: String): String {
        // Both "正确" and "对" become "对", so a true/false answer matches in either spelling. Other
        // answers, such as option letters, are compared exactly.
        return when (answer) {
            "正确", "对" -> "对"
            "错误", "错" -> "错"
            else -> answer
        }
    }
    
    /**
     * 下一题
     */
    fun nextQuestion() {
        // Stops at the last index. With an empty list, size - 1 is -1, so the index never moves.
        if (_currentIndex.value < _questionList.value.size - 1) {
            _currentIndex.value = _currentIndex.value + 1
        }
    }
    
    /**
     * 上一题
     */
    fun previousQuestion() {
        if (_currentIndex.value > 0) {
            _currentIndex.value = _currentIndex.value - 1
        }
    }
    
    /**
     * 跳转到指定索引
     */
    fun jumpToQuestion(index: Int) {
        if (index >= 0 && index < _questionList.value.size) {
            _currentIndex.value = index
        }
    }
    
    /**
     * 交卷
     */
    fun finishExam() {
        // Repeat calls, for example when the timer and the submit button both fire, do nothing.
        if (_isExamFinished.value) return
        stopCountdown()
        _isExamFinished.value = true
    }
    
    /**
     * 获取考试结果
     * 返回：Triple<得分, 正确题数, 错误题数>
     */
    fun getExamResult(): Triple<Int, Int, Int> {
        val questions = _questionList.value
        var correctCount = 0
        var wrongCount = 0
        
        // Unanswered questions count as wrong, so correct + wrong always equals the question
        // count. For example, 40 right out of 50 gives (80, 40, 10).
        questions.forEachIndexed { index, _ ->
            // 已答题的题目按对错统计
            if (_userAnswers[index] != null) {
                if (isAnswerCorrect(index)) {
                    correctCount++
                } else {
                    wrongCount++
                }
            } else {
                // 未答题算作错误
                wrongCount++
            }
        }
        
        val score = correctCount * SCORE_PER_QUESTION
        return Triple(score, correctCount, wrongCount)
    }
    
    /**
     * 获取已答题数量
     */
    fun getAnsweredCount(): Int {
        // Counts stored entries, which is not limited to indices inside the current list.
        return _userAnswers.size
    }
    
    /**
     * 格式化剩余时间
     */
    fun formatRemainingTime(seconds: Int): String {
        // For example, 2699 seconds gives "44:59".
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }
    
    /**
     * 获取题目状态
     */
    fun getQuestionStatus(index: Int): QuestionStatus {
        if (index < 0 || index >= _questionList.value.size) {
            return QuestionStatus.UNANSWERED
        }
        
        // A question lacking a stored answer reports UNANSWERED here, while isAnswerCorrect treats
        // it as wrong.
        val userAnswer = _userAnswers[index] ?: return QuestionStatus.UNANSWERED
        val question = _questionList.value[index]
        val correctAnswer = question.answer ?: return QuestionStatus.UNANSWERED
        
        val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
        val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
        
        return if (normalizedUserAnswer == normalizedCorrectAnswer) {
            QuestionStatus.CORRECT
        } else {
            QuestionStatus.WRONG
        }
    }
    
    /**
     * 题目状态枚举
     */
    enum class QuestionStatus {
        UNANSWERED,  // 未答题
        CORRECT,     // 正确
        WRONG        // 错误
    }
    
    /**
     * 获取答对的题目数量和已答的题目数量（用于实时统计）
     * 返回：Pair<答对数量, 已答数量>
     */
    fun getAnswerStatistics(): Pair<Int, Int> {
        val questions = _questionList.value
        var correctCount = 0
        var answeredCount = 0
        
        // For example, 10 answered with 8 right returns (8, 10). Unanswered questions affect
        // neither count.
        questions.forEachIndexed { index, _ ->
            val userAnswer = _userAnswers[index]
            if (userAnswer != null) {
                answeredCount++
                if (isAnswerCorrect(index)) {
                    correctCount++
                }
            }
        }
        
        return Pair(correctCount, answeredCount)
    }
}

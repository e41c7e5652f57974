/*
 * Holds the state of a driving-exam practice screen. Subject and mode decide which questions load.
 * The load methods fill questionList from a cached full list, which is read from assets unless
 * setQuestions supplied one, and answers are keyed by position in that list. setSubject and
 * setMode call reset, which clears the list, index, answers, page and cache, so setQuestions must
 * come after them or its list is dropped. Navigation moves currentIndex and restores
 * showExplanation from whether that position has an answer. Scoring compares answers after mapping
 * "正确"/"错误" to "对"/"错".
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
 * 驾培考试ViewModel
 * 支持顺序练习、随机练习
 */
class DriverExamViewModel : BaseViewModel() {

    /**
     * Subject key passed to LocalQuestionUtils when questions are read from assets; defaults to
     * "1".
     */
    private val _currentSubject = MutableStateFlow("1")
    val currentSubject: StateFlow<String> = _currentSubject.asStateFlow()

    /**
     * Only "random" is checked by the load methods; any other value is paged sequentially.
     */
    private val _currentMode = MutableStateFlow("normal") // normal-顺序, random-随机
    val currentMode: StateFlow<String> = _currentMode.asStateFlow()

    /**
     * In sequential mode this grows page by page, and a position in it is also the key into
     * _userAnswers.
     */
    private val _questionList = MutableStateFlow<List<QuestionItem>>(emptyList())
    val questionList: StateFlow<List<QuestionItem>> = _questionList.asStateFlow()

    /**
     * Navigation keeps this inside the list, but reset sets it to 0 even while the list is empty.
     */
    private val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()

    // 每个题目的用户答案
    private val _userAnswers = mutableMapOf<Int, String>()
    
    // 答案展示状态
    private val _showExplanation = MutableStateFlow(false)
    /**
     * Set true by setUserAnswer and false by clearUserAnswer; navigation sets it from whether the
     * target position is answered.
     */
    val showExplanation: StateFlow<Boolean> = _showExplanation.asStateFlow()

    // 题库总题数
    private val _totalCount = MutableStateFlow(0)
    /**
     * Size of the whole source list, not of the loaded pages; reset leaves it unchanged until the
     * next successful read.
     */
    val totalCount: StateFlow<Int> = _totalCount.asStateFlow()

    // 当前正在练习的题目
    fun getCurrentQuestion(): QuestionItem? = if (_currentIndex.value < _questionList.value.size) {
            // Returns null when the index is past the end, e.g. right after reset, where index 0
            // meets size 0.
            _questionList.value[_currentIndex.value]
        } else null


    // 缓存所有题目
    private var _allQuestionsCache: List<QuestionItem>? = null

    /**
     * 设置当前科目
     */
    fun setSubject(subject: String) {
        _currentSubject.value = subject
        // Clearing the cache here makes the next load read the new subject from assets.
        reset()
    }

    /**
     * 设置当前模式
     */
    fun setMode(mode: String) {
        _currentMode.value = mode
        // Because the cache and list are cleared, random mode draws a new shuffle on the next
        // load.
        reset()
    }

    /**
     * 指定题目（错题、收藏）代替整个题库，须在 setSubject/setMode 之后调用
     */
    fun setQuestions(questions: List<QuestionItem>) {
        // Both load methods use this list instead of reading assets, until the next reset clears
        // it.
        _allQuestionsCache = questions
    }

    /**
     * 重置状态
     */
    private fun reset() {
        _questionList.value = emptyList()
        _currentIndex.value = 0
        _userAnswers.clear()
        _showExplanation.value = false
        // Page 1 makes the next loadQuestions replace the list instead of appending to it.
        _currentPage = 1
        _allQuestionsCache = null
    }

    // 当前页码（用于分页）
    private var _currentPage = 1

    /**
     * 加载题目
     */
    fun loadQuestions(context: Context, pageSize: Int = 100, onResult: (Result<Unit>) -> Unit) {
        // Reports through onResult instead of a return value; the cache fills on the first read
        // and is reused by later calls.
        viewModelScope.launch {
            try {
                showLoading("正在加载题目...")

                // 从缓存或本地文件加载所有题目
                val allQuestions = _allQuestionsCache ?: LocalQuestionUtils.loadQuestionsFromAssets(
                    context,
                    _currentSubject.value
                ).also { loaded ->
                    _allQuestionsCache = loaded
                }

                // An empty source fails before totalCount changes.
                if (allQuestions.isEmpty()) {
                    hideLoading()
                    onResult(Result.failure(Exception("无法获取题目数据")))
                    return@launch
                }

                // 更新总题数
                _totalCount.value = allQuestions.size

                // Random mode ignores pageSize and page, taking up to 100 from a fresh shuffle on
                // each call. Sequential example with 250 questions and pageSize 100: page 3 gives
                // indices 200 to 249 (50 questions); page 4 starts at 300, which is past the end,
                // so it yields an empty list.
                val questionsToLoad = when (_currentMode.value) {
                    "random" -> {
                        // 随机抽取题目（从所有题目中随机抽取100道）
                        allQuestions.shuffled().take(100)
                    }
                    else -> {
                        // 顺序模式：按页加载
                        val startIndex = (_currentPage - 1) * pageSize
                        val endIndex = minOf(startIndex + pageSize, allQuestions.size)
                        if (startIndex < allQuestions.size) {
                            allQuestions.subList(startIndex, endIndex)
                        } else {
                            emptyList()
                        }
                    }
                }

                if (questionsToLoad.isNotEmpty()) {
                    // The first page replaces the list; later pages are appended to it.
                    if (_currentPage == 1) {
                        _questionList.value = questionsToLoad
                    } else {
                        _questionList.value = _questionList.value + questionsToLoad
                    }
                    hideLoading()
                    onResult(Result.success(Unit))
                } else {
                    hideLoading()
                    onResult(Result.failure(Exception("没有获取到题目数据")))
                }

            } catch (e: Exception) {
                hideLoading()
                onResult(Result.failure(e))
            }
        }
    }

    /**
     * 加载更多题目
     */
    fun loadMoreQuestions(context: Context, pageSize: Int = 100, onResult: (Result<Unit>) -> Unit) {
        // The page advances before loading, so loadQuestions computes the offsets of the following
        // page.
        _currentPage++
        loadQuestions(context, pageSize, onResult)
    }

    /**
     * 加载指定索引之前的所有题目（支持跳转）
     * 当已加载题目不足时，逐页加载到目标索引所在的页
     */
    fun loadQuestionsToIndex(context: Context, targetIndex: Int, pageSize: Int = 100, onResult: (Result<Unit>) -> Unit) {
        // Differs from loadQuestions by loading every missing page up to the one holding
        // targetIndex in a single call.
        viewModelScope.launch {
            try {
                // 从缓存或本地文件加载所有题目
                var allQuestions = _allQuestionsCache ?: LocalQuestionUtils.loadQuestionsFromAssets(
                    context,
                    _currentSubject.value
                ).also { loaded ->
                    _allQuestionsCache = loaded
                }

                if (allQuestions.isEmpty()) {
                    onResult(Result.failure(Exception("无法获取题目数据")))
                    return@launch
                }

                // 更新总题数
                _totalCount.value = allQuestions.size

                // 随机模式：从所有题目中随机抽取100道
                if (_currentMode.value == "random") {
                    // The sample is redrawn on each call, so pages are cut from a new random set
                    // of up to 100 each time.
                    allQuestions = allQuestions.shuffled().take(100)
                }

                // 计算需要加载到哪一页
                val targetPage = (targetIndex / pageSize) + 1
                // Example with pageSize 100 and targetIndex 250: targetPage is 3. A list of 200
                // gives (199 / 100) + 1 = 2 loaded pages, so only page 3 (indices 200 to 299,
                // clipped to the source) is appended.
                val currentLoadedPages = if (_questionList.value.isEmpty()) {
                    0
                } else {
                    (_questionList.value.size - 1) / pageSize + 1
                }

                // 如果已经加载了足够的页数，直接返回成功
                if (targetPage <= currentLoadedPages) {
                    // Returns without showing or hiding the loading indicator.
                    onResult(Result.success(Unit))
                    return@launch
                }

                // 从下一页开始逐页加载到目标页
                var loadFailed = false
                var errorMessage: String? = null
                // Loading resumes after the last page already present.
                var page = currentLoadedPages + 1
                try {
                    while (page <= targetPage) {
                        // Shown on each page, but hidden only once after the loop ends.
                        showLoading("正在加载题目...")
                        val startIndex = (page - 1) * pageSize
                        val endIndex = minOf(startIndex + pageSize, allQuestions.size)
                        // A page past the end of the source stops with failure, while pages
                        // appended earlier stay in the list.
                        if (startIndex >= allQuestions.size) {
                            errorMessage = "第${page}页没有获取到题目数据"
                            loadFailed = true
                            break
                        }
                        _questionList.value = _questionList.value + allQuestions.subList(startIndex, endIndex)
                        // Recording the last appended page lets loadMoreQuestions continue after
                        // it.
                        _currentPage = page
                        page++
                    }
                } catch (e: Exception) {
                    // The message names the page that was being loaded when the exception
                    // occurred.
                    errorMessage = "加载第${page}页时出错：${e.message}"
                    loadFailed = true
                }

                hideLoading()
                if (loadFailed) {
                    onResult(Result.failure(Exception(errorMessage ?: "加载题目失败")))
                } else {
                    onResult(Result.success(Unit))
                }
            } catch (e: Exception) {
                hideLoading()
                onResult(Result.failure(e))
            }
        }
    }

    /**
     * 设置用户答案
     */
    fun setUserAnswer(answer: String) {
        // Overwrites any earlier answer at this position and shows the explanation.
        _userAnswers[_currentIndex.value] = answer
        _showExplanation.value = true
    }

    /**
     * 获取用户当前答案
     */
    fun getUserAnswer(): String? {
        return _userAnswers[_currentIndex.value]
    }

    /**
     * 检查当前题目答案是否正确
     */
    fun isAnswerCorrect(): Boolean {
        // A missing question, missing user answer or missing correct answer each count as not
        // correct.
        val question = getCurrentQuestion() ?: return false
        val userAnswer = getUserAnswer() ?: return false
        val correctAnswer = question.answer ?: return false
        
        // 规范化答案进行比较
        val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
        val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
        
        return normalizedUserAnswer == normalizedCorrectAnswer
    }

    /**
     * 规范化判断题答案
     */
    private fun normalizeJudgmentAnswer(answer: String): String {
        // Only these two labels are mapped; every other string is compared exactly as given.
        return when (answer) {
            "正确" -> "对"
            "错误" -> "错"
            else -> answer
        }
    }

    /**
     * 下一题
     */
    fun nextQuestion() {
        // Stops at the last loaded question and loads nothing further.
        if (_currentIndex.value < _questionList.value.size - 1) {
            _currentIndex.value++
            _showExplanation.value = _userAnswers[_currentIndex.value] != null
        }
    }

    /**
     * 上一题
     */
    fun previousQuestion() {
        if (_currentIndex.value > 0) {
            _currentIndex.value--
            _showExplanation.value = _userAnswers[_currentIndex.value] != null
        }
    }

    /**
     * 跳转到指定题目
     */
    fun jumpToQuestion(index: Int) {
        // Out-of-range indices are ignored, so questions that aren't loaded yet need
        // loadQuestionsToIndex first.
        if (index in 0 until _questionList.value.size) {
            _currentIndex.value = index
            _showExplanation.value = _userAnswers[_currentIndex.value] != null
        }
    }

    /**
     * 获取答题统计 Pair(正确数量, 已答题数量)
     */
    fun getAnswerStatistics(): Pair<Int, Int> {
        var correctCount = 0
        var answeredCount = 0
        
        // Only answers at loaded positions are counted; an answer whose question has a null or
        // empty correct answer counts as answered but never as correct.
        _questionList.value.forEachIndexed { index, question ->
            val userAnswer = _userAnswers[index]
            if (userAnswer != null) {
                answeredCount++
                if (!question.answer.isNullOrEmpty()) {
                    val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
                    val normalizedCorrectAnswer = normalizeJudgmentAnswer(question.answer!!)
                    if (normalizedUserAnswer == normalizedCorrectAnswer) {
                        correctCount++
                    }
                }
            }
        }
        
        return Pair(correctCount, answeredCount)
    }

    /**
     * 检查是否所有题目都已作答
     */
    fun isAllAnswered(): Boolean {
        // Compares counts only, so an empty list with no answers returns true.
        return _userAnswers.size == _questionList.value.size
    }

    /**
     * 清除当前题目答案
     */
    fun clearUserAnswer() {
        // Hides the explanation so the question reads as unanswered again.
        _userAnswers.remove(_currentIndex.value)
        _showExplanation.value = false
    }

    /**
     * 获取题目状态
     */
    fun getQuestionStatus(index: Int): QuestionStatus {
        // Out-of-range indices, missing answers and questions without a correct answer all report
        // UNANSWERED.
        if (index !in 0 until _questionList.value.size) {
            return QuestionStatus.UNANSWERED
        }
        
        val userAnswer = _userAnswers[index] ?: return QuestionStatus.UNANSWERED
        val correctAnswer = _questionList.value[index].answer ?: return QuestionStatus.UNANSWERED
        
        val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
        val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
        
        return if (normalizedUserAnswer == normalizedCorrectAnswer) {
            QuestionStatus.CORRECT
        } else {
            QuestionStatus.WRONG
        }
    }

    /**
     * 获取特定题目的用户答案
     */
    fun getUserAnswerForIndex(index: Int): String? {
        // Does no bounds check; any index without an answer returns null.
        return _userAnswers[index]
    }

    /**
     * 题目状态枚举
     */
    enum class QuestionStatus {
        UNANSWERED, // 未作答
        CORRECT,    // 正确
        WRONG       // 错误
    }
}

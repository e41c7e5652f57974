/*
 * Shows driving-exam questions one at a time and lets the user answer them, read explanations,
 * mark favorites and jump between questions. It loads either one chapter of a subject or the whole
 * subject bank positioned on one requested question. initView reads the launch extras and wires
 * the buttons, and initData loads questionList in a coroutine and shows the first question. Every
 * navigation, answer click, mode switch or grid pick changes currentIndex, userAnswers or
 * isStudyMode and then calls displayCurrentQuestion, which rebuilds and recolors the screen from
 * that state. Wrong answers, practice statistics and favorites go to the manager singletons, keyed
 * by subject.
 */
package com.torsavel.module_motorcycle.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.utils.ImageLoader
import com.torsavel.module_motorcycle.R
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.databinding.ActivityQuestionBinding
import com.torsavel.module_motorcycle.databinding.DialogQuestionSelectorBinding
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils
import com.torsavel.module_motorcycle.viewmodel.DriverExamViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * initData reads subject, chapter and the target fields, so it depends on initView having filled
 * them from the intent first.
 */
class ChapterDetailActivity : MVVMBaseActivity<DriverExamViewModel, ActivityQuestionBinding>() {

    private var subject = "1"
    private var chapter = ""
    /**
     * Set only by startWithQuestion. When both this and targetAnswerText are non-null, initData
     * loads the whole subject bank and looks for the question whose text and answer both match.
     */
    private var targetQuestionText: String? = null
    private var targetAnswerText: String? = null
    /**
     * Fallback position used only when the target question is not found; a value outside the list
     * falls back to 0.
     */
    private var initialIndex = 0
    /**
     * Buttons of the question on screen, in display order. displayOptions rebuilds them and the
     * highlight methods walk them, so highlighting must happen after displayOptions.
     */
    private val optionButtons = mutableListOf<Button>()
    private var questionList: List<QuestionItem> = emptyList()
    private var currentIndex = 0
    /**
     * Keyed by position in questionList. Option buttons store "A" to "D" and judgment buttons
     * store "对" or "错". Once an index has an entry, the click handlers refuse further answers
     * there for as long as the activity lives. The entry stays across mode switches.
     */
    private val userAnswers = mutableMapOf<Int, String>()
    private var isStudyMode = false // false=答题模式, true=背题模式
    
    // 颜色常量
    private val COLOR_STUDY_BACKGROUND = Color.parseColor("#E3F2FD") // 浅蓝色
    private val COLOR_STUDY_TEXT = Color.parseColor("#1976D2") // 蓝色
    private val COLOR_CORRECT_BACKGROUND = Color.parseColor("#E8F5E9") // 浅绿色
    private val COLOR_CORRECT_TEXT = Color.parseColor("#2E7D32") // 绿色
    private val COLOR_WRONG_BACKGROUND = Color.parseColor("#FFEBEE") // 浅红色
    private val COLOR_WRONG_TEXT = Color.parseColor("#C62828") // 红色
    /**
     * Created on the first show event and set back to null on hide or destroy, so at most one
     * loading dialog exists at a time.
     */
    var loadingDialog: ProgressDialog? = null
    companion object {
        const val EXTRA_SUBJECT = "subject"
        const val EXTRA_CHAPTER = "chapter"
        const val EXTRA_QUESTION_TEXT = "question_text"
        const val EXTRA_ANSWER_TEXT = "answer_text"
        const val EXTRA_INITIAL_INDEX = "initial_index"

        /**
         * Chapter launch: initData loads only the questions of this chapter of the subject.
         */
        fun start(activity: FragmentActivity, subject: String, chapter: String) {
            val intent = android.content.Intent(activity, ChapterDetailActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
                putExtra(EXTRA_CHAPTER, chapter)
            }
            activity.startActivity(intent)
        }

        /**
         * Targeted launch: loads the whole bank of the subject and jumps to the question whose
         * text and answer both match. initialIndex is used only when no such question exists.
         */
        fun startWithQuestion(
            activity: FragmentActivity,
            subject: String,
            questionText: String,
            answerText: String,
            initialIndex: Int = 0
        ) {
            val intent = android.content.Intent(activity, ChapterDetailActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
                putExtra(EXTRA_QUESTION_TEXT, questionText)
                putExtra(EXTRA_ANSWER_TEXT, answerText)
                putExtra(EXTRA_INITIAL_INDEX, initialIndex)
            }
            activity.startActivity(intent)
        }
    }

    override fun createViewModel(): DriverExamViewModel = DriverExamViewModel()

    override fun createViewBinding(): ActivityQuestionBinding = ActivityQuestionBinding.inflate(layoutInflater)

    override fun initView() {
        // Missing extras fall back to subject "1" and an empty chapter.
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"
        chapter = intent.getStringExtra(EXTRA_CHAPTER) ?: ""
        targetQuestionText = intent.getStringExtra(EXTRA_QUESTION_TEXT)
        targetAnswerText = intent.getStringExtra(EXTRA_ANSWER_TEXT)
        initialIndex = intent.getIntExtra(EXTRA_INITIAL_INDEX, 0)
        // White status bar with dark icons; fitsSystemWindows keeps the content from drawing under
        // it.
        ImmersionBar.with(this, false)
            .statusBarColor("#FFFFFF")
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        binding.ivBack.setOnClickListener {
            finish()
        }
        
        // 显示模式切换按钮（单独的选择题activity）
        binding.tvModeSwitch.visibility = View.VISIBLE
        binding.tvModeSwitch.setOnClickListener {
            toggleStudyMode()
        }
        // Sets the label before any question is shown, so it matches the default answer mode.
        updateModeSwitchText()
        
        // 收藏功能
        binding.ivFavorite.setOnClickListener {
            toggleFavorite()
        }
        
        // 显示解析按钮（用于未答题但需要看解析的情况）
        binding.btnShowExplanation.setOnClickListener {
            // 显示解析（答题模式下，未答题时点击此按钮）
            val currentQuestion = getCurrentQuestion() ?: return@setOnClickListener
            // Shows the explanation in orange hint colors without storing an answer, so the
            // question can still be answered. A later answer redraws the card in green or red.
            binding.tvExplanation.text = currentQuestion.explain ?: ""
            binding.cvExplanation.visibility = View.VISIBLE
            binding.cvExplanation.setCardBackgroundColor(Color.parseColor("#FFF3E0"))
            binding.tvExplanationLabel.setTextColor(Color.parseColor("#F57C00"))
            // 高亮正确答案（橙色表示解析提示）
            highlightCorrectAnswerOnly(currentQuestion)
            // 隐藏按钮
            binding.cvShowExplanation.visibility = View.GONE
        }
        
        // 导航按钮
        binding.btnPrevious.setOnClickListener {
            // The bounds checks keep currentIndex inside the list. With an empty list, neither
            // button moves it.
            if (currentIndex > 0) {
                currentIndex--
                displayCurrentQuestion()
            }
        }
        binding.btnNext.setOnClickListener {
            if (currentIndex < questionList.size - 1) {
                currentIndex++
                displayCurrentQuestion()
            }
        }
        // 点击进度显示题目选择弹窗
        binding.tvProgress.setOnClickListener {
            showQuestionSelectorDialog()
        }
        // Collects in lifecycleScope, so the collection is cancelled along with the activity.
        observeLoadingState()

    }
    /**
     * Turns loading events from the view model into one modal progress dialog. Status 1001 creates
     * a non-cancelable dialog, or only replaces the message when one is already open. Status 1002
     * dismisses the dialog and clears the reference, so the next 1001 builds a fresh one. Other
     * statuses are ignored.
     */
    private fun observeLoadingState() {
        lifecycleScope.launch {
            model.loadingData
                .receiveAsFlow()
                .collectLatest {
                    when (it.status) {
                        1001 -> {
                            if (loadingDialog == null) {
                                loadingDialog = ProgressDialog(this@ChapterDetailActivity).apply {
                                    setMessage(it.loadingTips)
                                    setCancelable(false)
                                    show()
                                }
                            } else {
                                loadingDialog?.setMessage(it.loadingTips)
                            }
                        }

                        1002 -> {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }

                        else -> {}
                    }
                }
        }
    }


    /**
     * Dismisses any loading dialog still open, so it does not outlive the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Fills questionList and currentIndex, then shows the question. On a targeted launch, the bank
     * loads between showLoading and hideLoading. hideLoading sits in finally, so the dialog also
     * closes when loading throws; in that case a toast appears and the activity finishes. A
     * chapter launch loads without a loading dialog or try. Either way, an empty list ends with a
     * toast and finish before anything is drawn.
     */
    override fun initData() {
        lifecycleScope.launch {
            if (targetQuestionText != null && targetAnswerText != null) {

                // 如果指定了目标题目，加载完整的题库并定位到该题目
                model.showLoading("正在加载题目...")
                try {
                    val allQuestions = LocalQuestionUtils.loadQuestionsFromAssets(this@ChapterDetailActivity, subject)
                    // Both the question text and the answer must be equal; the same text with a
                    // different answer is not a match.
                    val targetQuestion = allQuestions.find { 
                        it.question == targetQuestionText && it.answer == targetAnswerText 
                    }
                    if (targetQuestion != null) {
                        questionList = allQuestions
                        currentIndex = allQuestions.indexOfFirst { 
                            it.question == targetQuestionText && it.answer == targetAnswerText 
                        }
                        if (currentIndex < 0) {
                            currentIndex = initialIndex
                        }
                    } else {
                        // 如果找不到目标题目，使用指定的索引
                        questionList = allQuestions
                        // Example: initialIndex 7 with 5 questions is out of range, so the first
                        // question is shown.
                        if (initialIndex >= 0 && initialIndex < allQuestions.size) {
                            currentIndex = initialIndex
                        } else {
                            currentIndex = 0
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    ToastUtils.showShort("加载题目失败：${e.message}")
                    finish()
                    return@launch
                }finally {
                    model.hideLoading()
                }
            } else {
                // 按章节加载题目
                questionList = LocalQuestionUtils.getQuestionsByChapter(this@ChapterDetailActivity, subject, chapter)
            }

            if (questionList.isEmpty()) {
                ToastUtils.showShort("暂无题目")
                finish()
                return@launch
            }
            
            displayCurrentQuestion()
        }
    }
    
    /**
     * Returns null for any index outside questionList, including every index while the list is
     * still empty. Callers treat null as nothing to do, so clicks before loading finishes have no
     * effect.
     */
    private fun getCurrentQuestion(): QuestionItem? {
        return if (currentIndex >= 0 && currentIndex < questionList.size) {
            questionList[currentIndex]
        } else {
            null
        }
    }
    
    /**
     * Redraws everything for currentIndex. displayOptions must run before any highlight call,
     * because the highlight methods color whatever optionButtons holds at that moment. Study mode
     * always shows the explanation and the correct answer. Answer mode shows them only once
     * userAnswers has an entry for this index, colored by correctness; otherwise it shows the
     * show-explanation card.
     */
    private fun displayCurrentQuestion() {
        val q = getCurrentQuestion() ?: return
        // Progress is 1-based: index 0 of 20 questions reads "1/20".
        binding.tvProgress.text = "${currentIndex + 1}/${questionList.size}"

        // 显示题目
        binding.tvQuestion.text = q.question ?: ""
        // 处理题目图片：需要将相对路径转换为完整URL
        val pic = q.pic
        if (!pic.isNullOrEmpty()) {
            binding.ivQuestionPic.visibility = View.VISIBLE
            // Absolute http or https paths are used as they are. Any other path is joined to a
            // fixed HTTPS host with exactly one slash, so "img/a.png" and "/img/a.png" give the
            // same URL.
            val fullUrl = if (pic.startsWith("http://") || pic.startsWith("https://")) {
                pic
            } else {
                "https://api.jisuapi.com${if (pic.startsWith("/")) "" else "/"}${pic}"
            }
            ImageLoader.load(this, fullUrl, binding.ivQuestionPic)
        } else {
            binding.ivQuestionPic.visibility = View.GONE
        }

        // 显示选项
        displayOptions(q)

        // 根据模式显示内容
        if (isStudyMode) {
            // 背题模式：直接显示联系记忆
            showExplanation(q.explain ?: "", COLOR_STUDY_BACKGROUND, COLOR_STUDY_TEXT)
            // 高亮正确答案
            highlightAnswersForStudyMode(q)
            // 隐藏显示解析按钮
            binding.cvShowExplanation.visibility = View.GONE
            // 背题模式自动滚动到顶部
            binding.scrollView.post {
                // Posted so the scroll runs after the rebuilt views have been laid out.
                binding.scrollView.smoothScrollTo(0, 0)
            }
        } else {
            // 答题模式：已答题才显示解析，否则隐藏
            val userAnswer = userAnswers[currentIndex]
            // An entry here means the question was already answered, so the result is shown
            // instead of the explanation button.
            if (userAnswer != null) {
                // 根据答案对错显示不同颜色
                val isCorrect = isAnswerCorrect(q, userAnswer)
                val backgroundColor = if (isCorrect) COLOR_CORRECT_BACKGROUND else COLOR_WRONG_BACKGROUND
                val textColor = if (isCorrect) COLOR_CORRECT_TEXT else COLOR_WRONG_TEXT
                showExplanation(q.explain ?: "", backgroundColor, textColor)
                highlightAnswers(q, userAnswer, isCorrect)
                // 隐藏显示解析按钮
                binding.cvShowExplanation.visibility = View.GONE
            } else {
                // 未答题：隐藏解析，显示"显示解析"按钮
                binding.cvExplanation.visibility = View.GONE
                binding.cvShowExplanation.visibility = View.VISIBLE
            }
        }

        // 更新按钮状态
        updateButtonStates()
        
        // 更新收藏按钮状态
        updateFavoriteButton()
    }
    
    /**
     * 显示联系记忆
     */
    private fun showExplanation(explanation: String, backgroundColor: Int, textColor: Int) {
        // Shared by study mode and the answered case; only the card background and label colors
        // differ between them.
        binding.tvExplanation.text = explanation
        binding.cvExplanation.visibility = View.VISIBLE
        binding.cvExplanation.setCardBackgroundColor(backgroundColor)
        binding.tvExplanationLabel.setTextColor(textColor)
    }

    /**
     * Rebuilds the option area from scratch each time. It clears the old buttons from both the
     * list and the layout, adds one button per option text, and for judgment questions adds 正确 and
     * 错误 buttons after those. Each click handler accepts an answer only in answer mode and only
     * when this index has none yet. It then stores the answer, records it and redraws.
     */
    private fun displayOptions(question: QuestionItem) {
        val options = question.options
        optionButtons.clear()
        binding.llOptions.removeAllViews()
        
        // 创建选项按钮
        options.forEachIndexed { index, optionText ->
            val btn = Button(this).apply {
                text = optionText
                textSize = 16f
                setPadding(32, 24, 32, 24)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, 16)
                }
                // 添加按钮样式
                elevation = 0f
                
                setOnClickListener {
                    // The question is captured when the button is built, while the index is read
                    // from currentIndex at click time. Both refer to the same question, because
                    // the buttons are rebuilt on every navigation.
                    if (!isStudyMode && userAnswers[currentIndex] == null) {
                        // 答题模式下，只允许答一次
                        val answerLetter = when(index) {
                            0 -> "A"
                            1 -> "B"
                            2 -> "C"
                            3 -> "D"
                            else -> ""
                        }
                        userAnswers[currentIndex] = answerLetter
                        // 记录错题
                        recordAnswerResult(question, answerLetter)
                        // 刷新显示
                        displayCurrentQuestion()
                    }
                }
            }
            optionButtons.add(btn)
            binding.llOptions.addView(btn)
        }

        // 如果是判断题，添加正确/错误按钮
        if (question.isJudgmentQuestion) {
            val btnTrue = Button(this).apply {
                text = "正确"
                textSize = 16f
                setPadding(32, 24, 32, 24)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, 16)
                }
                elevation = 0f
                setOnClickListener {
                    if (!isStudyMode && userAnswers[currentIndex] == null) {
                        userAnswers[currentIndex] = "对"
                        recordAnswerResult(question, "对")
                        displayCurrentQuestion()
                    }
                }
            }
            val btnFalse = Button(this).apply {
                text = "错误"
                textSize = 16f
                setPadding(32, 24, 32, 24)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                elevation = 0f
                setOnClickListener {
                    if (!isStudyMode && userAnswers[currentIndex] == null) {
                        userAnswers[currentIndex] = "错"
                        recordAnswerResult(question, "错")
                        displayCurrentQuestion()
                    }
                }
            }
            optionButtons.add(btnTrue)
            optionButtons.add(btnFalse)
            binding.llOptions.addView(btnTrue)
            binding.llOptions.addView(btnFalse)
        }
    }
    
    /**
     * 高亮答案
     */
    private fun highlightAnswers(question: QuestionItem, userAnswer: String, isCorrect: Boolean) {
        // Colors each button after an answer. For judgment questions, both the pick and the
        // correct button are found by label text. For option buttons, the pick is found by
        // position letter and the correct one by text prefix. A question without an answer leaves
        // the buttons uncolored.
        val correctAnswer = question.answer ?: return
        optionButtons.forEachIndexed { index, btn ->
            val optionText = btn.text.toString()
            val isUserSelected = if (question.isJudgmentQuestion) {
                val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
                (normalizedUserAnswer == "对" && optionText == "正确") ||
                (normalizedUserAnswer == "错" && optionText == "错误")
            } else {
                val letter = when(index) {
                    0 -> "A"
                    1 -> "B"
                    2 -> "C"
                    3 -> "D"
                    else -> ""
                }
                letter == userAnswer
            }
            
            val isCorrectOption = if (question.isJudgmentQuestion) {
                val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
                (normalizedCorrectAnswer == "对" && optionText == "正确") ||
                (normalizedCorrectAnswer == "错" && optionText == "错误")
            } else {
                // An option counts as correct when its text starts with the answer string; for
                // example, answer "B" matches a button whose text begins with "B".
                optionText.startsWith(correctAnswer)
            }
            
            when {
                // Checked first, so the correct option is green even when the user picked it. A
                // wrong pick is red and everything else is grey.
                isCorrectOption -> {
                    // 正确答案：绿色
                    btn.setBackgroundColor(Color.parseColor("#4CAF50"))
                    btn.setTextColor(Color.WHITE)
                }
                isUserSelected && !isCorrect -> {
                    // 答错的选项：红色
                    btn.setBackgroundColor(Color.parseColor("#F44336"))
                    btn.setTextColor(Color.WHITE)
                }
                else -> {
                    // 未选中的选项：灰色
                    btn.setBackgroundColor(Color.parseColor("#E0E0E0"))
                    btn.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }
    
    /**
     * 背题模式高亮答案
     */
    private fun highlightAnswersForStudyMode(question: QuestionItem) {
        // Uses the same correctness matching as highlightAnswers but involves no user pick: the
        // correct option is green and the others are grey.
        val correctAnswer = question.answer ?: return
        optionButtons.forEachIndexed { index, btn ->
            val optionText = btn.text.toString()
            val isCorrectOption = if (question.isJudgmentQuestion) {
                val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
                (normalizedCorrectAnswer == "对" && optionText == "正确") ||
                (normalizedCorrectAnswer == "错" && optionText == "错误")
            } else {
                optionText.startsWith(correctAnswer)
            }
            
            if (isCorrectOption) {
                // 正确答案：绿色（使用更深的绿色突出显示）
                btn.setBackgroundColor(Color.parseColor("#4CAF50"))
                btn.setTextColor(Color.WHITE)
            } else {
                // 错误答案：灰色
                btn.setBackgroundColor(Color.parseColor("#E0E0E0"))
                btn.setTextColor(Color.parseColor("#333333"))
            }
        }
    }
    
    /**
     * 只高亮正确答案（用于解析提示）
     */
    private fun highlightCorrectAnswerOnly(question: QuestionItem) {
        // Uses the same matching again, but turns the correct option orange to match the orange
        // hint card from the show-explanation button.
        val correctAnswer = question.answer ?: return
        optionButtons.forEachIndexed { index, btn ->
            val optionText = btn.text.toString()
            val isCorrectOption = if (question.isJudgmentQuestion) {
                val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
                (normalizedCorrectAnswer == "对" && optionText == "正确") ||
                (normalizedCorrectAnswer == "错" && optionText == "错误")
            } else {
                optionText.startsWith(correctAnswer)
            }
            
            if (isCorrectOption) {
                // 正确答案：橙色（解析提示）
                btn.setBackgroundColor(Color.parseColor("#FF9800"))
                btn.setTextColor(Color.WHITE)
            } else {
                // 错误答案：灰色
                btn.setBackgroundColor(Color.parseColor("#E0E0E0"))
                btn.setTextColor(Color.parseColor("#333333"))
            }
        }
    }
    
    /**
     * 标准化判断题答案
     */
    private fun normalizeJudgmentAnswer(answer: String): String {
        // Maps the long judgment labels onto the short ones and returns everything else unchanged,
        // so "正确" and "对" compare equal while letters pass through.
        return when (answer) {
            "正确" -> "对"
            "错误" -> "错"
            else -> answer
        }
    }
    
    /**
     * 检查答案是否正确
     */
    private fun isAnswerCorrect(question: QuestionItem, userAnswer: String): Boolean {
        // Compares after normalizing both sides, and a question with no answer always counts as
        // wrong. Example: stored answer "错误" and user answer "错" both become "错", so the result is
        // true.
        val correctAnswer = question.answer ?: return false
        val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer)
        val normalizedCorrectAnswer = normalizeJudgmentAnswer(correctAnswer)
        return normalizedUserAnswer == normalizedCorrectAnswer
    }
    
    /**
     * 记录答题结果（错题和统计）
     */
    private fun recordAnswerResult(question: QuestionItem, userAnswer: String) {
        // Wrong answers go to the wrong-question store regardless of mode. The practice statistic
        // is added only when not in study mode.
        val isCorrect = isAnswerCorrect(question, userAnswer)
        
        // 记录错题
        if (!isCorrect) {
            WrongQuestionManager.addWrongQuestion(subject, question)
        }
        
        // 记录统计（只在答题模式下记录）
        if (!isStudyMode) {
            ExamStatisticsManager.recordPracticeResult(subject, isCorrect)
        }
    }
    
    /**
     * 更新按钮状态
     */
    private fun updateButtonStates() {
        // With a single question, both buttons end up disabled.
        binding.btnPrevious.isEnabled = currentIndex > 0
        binding.btnNext.isEnabled = currentIndex < questionList.size - 1
    }
    
    /**
     * 更新收藏按钮状态
     */
    private fun updateFavoriteButton() {
        // Reads the state from FavoriteManager each time rather than caching it, so the star
        // follows any change made through the manager.
        val question = getCurrentQuestion() ?: return
        val isFavorite = FavoriteManager.isFavorite(subject, question)
        binding.ivFavorite.setImageResource(
            if (isFavorite) R.mipmap.icon_star_sel else R.mipmap.icon_star_unsel
        )
    }
    
    /**
     * 切换收藏状态
     */
    private fun toggleFavorite() {
        // Checks the current state, flips it through FavoriteManager, then redraws the star from
        // the stored state.
        val question = getCurrentQuestion() ?: return
        val isFavorite = FavoriteManager.isFavorite(subject, question)
        if (isFavorite) {
            FavoriteManager.removeFavorite(subject, question)
            ToastUtils.showShort("已取消收藏")
        } else {
            FavoriteManager.addFavorite(subject, question)
            ToastUtils.showShort("已收藏")
        }
        updateFavoriteButton()
    }
    
    /**
     * 切换背题/答题模式
     */
    private fun toggleStudyMode() {
        // Answers already given stay in userAnswers, so switching back to answer mode shows them
        // colored again.
        isStudyMode = !isStudyMode
        updateModeSwitchText()
        ToastUtils.showShort(if (isStudyMode) "已切换到背题模式" else "已切换到答题模式")
        // 重新显示当前题目（会根据新模式调整显示）
        displayCurrentQuestion()
    }
    
    /**
     * 更新模式切换按钮文本
     */
    private fun updateModeSwitchText() {
        // The label names the mode currently active, not the one a tap switches to.
        binding.tvModeSwitch.text = if (isStudyMode) "背题模式" else "答题模式"
        binding.tvModeSwitch.setTextColor(
            if (isStudyMode) Color.parseColor("#FF9800") else Color.parseColor("#2196F3")
        )
    }
    
    /**
     * 显示题目选择弹窗
     */
    private fun showQuestionSelectorDialog() {
        // Builds a new bottom dialog on every tap, showing a five-column grid of question numbers
        // and answer counts. Choosing a number closes the dialog, moves currentIndex there and
        // redraws.
        val dialogBinding = DialogQuestionSelectorBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        
        // 设置弹窗样式
        val window = dialog.window
        val screenHeight = resources.displayMetrics.heightPixels
        // Half the screen height; for example, 2400 px gives 1200.
        val dialogHeight = (screenHeight / 2.0).toInt()
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            dialogHeight
        )
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        // 计算统计数据
        val totalCount = questionList.size
        // Entries whose index has no question return false, so they end up in wrongCount below.
        val correctCount = userAnswers.count { (index, userAnswer) ->
            val question = questionList.getOrNull(index) ?: return@count false
            isAnswerCorrect(question, userAnswer)
        }
        val wrongCount = userAnswers.size - correctCount
        
        // 设置统计信息
        dialogBinding.tvCorrectCount.text = "答对: $correctCount"
        dialogBinding.tvWrongCount.text = "答错: $wrongCount"
        dialogBinding.tvProgressInfo.text = "${currentIndex + 1}/${totalCount}"
        
        // 设置网格布局
        val gridLayoutManager = GridLayoutManager(this, 5)
        dialogBinding.rvQuestionGrid.layoutManager = gridLayoutManager
        
        // 设置间距
        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        ).toInt()
        dialogBinding.rvQuestionGrid.addItemDecoration(GridSpacingItemDecoration(5, spacing))
        
        // 设置适配器
        val adapter = QuestionNumberAdapter(
            totalCount = totalCount,
            currentIndex = currentIndex,
            onItemClick = { index ->
                dialog.dismiss()
                // 跳转到指定题目
                if (index >= 0 && index < questionList.size) {
                    currentIndex = index
                    displayCurrentQuestion()
                }
            }
        )
        adapter.setAnswerChecker { question, userAnswer ->
            isAnswerCorrect(question, userAnswer)
        }
        dialogBinding.rvQuestionGrid.adapter = adapter
        
        // 更新适配器数据
        adapter.updateData(questionList, userAnswers, totalCount, currentIndex)
        
        dialog.show()
    }
    
    /**
     * 网格间距装饰器
     */
    private class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Splits the spacing so every column keeps the same width and every gap equals spacing.
         * With spanCount 5 and spacing 20 px, column 0 gets left 20 and right 4, and column 4 gets
         * left 4 and right 20. A column's right inset plus the next column's left inset always
         * adds up to 20. Only the first row gets top spacing, while every item gets bottom
         * spacing.
         */
        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Column within the row: position 7 with 5 columns is column 2.
            val column = position % spanCount
            
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        }
    }
    
    /**
     * 题目编号适配器
     */
    private class QuestionNumberAdapter(
        private val totalCount: Int,
        private var currentIndex: Int,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<QuestionNumberAdapter.ViewHolder>() {
        
        /**
         * Filled by updateData after construction; until then every number draws as unanswered.
         */
        private var questionList: List<QuestionItem> = emptyList()
        private var userAnswers: Map<Int, String> = emptyMap()
        private var isAnswerCorrect: ((QuestionItem, String) -> Boolean)? = null
        
        fun updateData(
            questionList: List<QuestionItem>,
            userAnswers: Map<Int, String>,
            totalCount: Int,
            currentIndex: Int
        ) {
            this.questionList = questionList
            this.userAnswers = userAnswers
            this.currentIndex = currentIndex
            notifyDataSetChanged()
        }
        
        fun setAnswerChecker(checker: (QuestionItem, String) -> Boolean) {
            this.isAnswerCorrect = checker
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_question_number, parent, false)
            return ViewHolder(view)
        }
        
        /**
         * Draws the 1-based number for each position. A position equals a question index, because
         * the grid lists the questions in order.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tvNumber.text = (position + 1).toString()
            
            val question = questionList.getOrNull(position)
            val userAnswer = userAnswers[position]
            
            // 根据答案状态设置样式
            when {
                // The current question takes priority, so its number is blue even when it has been
                // answered.
                position == currentIndex -> {
                    // 当前题：蓝色
                    holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_current)
                    holder.tvNumber.setTextColor(Color.WHITE)
                }
                question != null && userAnswer != null -> {
                    // A missing checker gives null, which is not true, so the answer then shows as
                    // wrong.
                    if (isAnswerCorrect?.invoke(question, userAnswer) == true) {
                        // 答对：绿色
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_correct)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    } else {
                        // 答错：红色
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_wrong)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                }
                else -> {
                    // 未答：灰色
                    holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_unanswered)
                    holder.tvNumber.setTextColor(Color.parseColor("#333333"))
                }
            }
            
            // Reports the position to the activity, which dismisses the dialog and jumps to that
            // question.
            holder.itemView.setOnClickListener {
                onItemClick(position)
            }
        }
        
        /**
         * The count comes from the constructor total, not from questionList. getOrNull covers
         * positions without a question, and those draw as unanswered.
         */
        override fun getItemCount(): Int = totalCount
        
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvNumber: TextView = itemView.findViewById(R.id.tvNumber)
        }
    }
}

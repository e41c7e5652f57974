/*
 * Runs a question-practice screen for one subject, in sequential ("normal") or "random" order,
 * over either the whole bank or a list passed in as JSON. initView reads the subject, mode and
 * optional list from the intent into fields, wires the buttons and starts collectors on the view
 * model. initData then hands those fields to the model and asks it for a first batch of 100
 * questions, so it depends on initView having run. Every emission of currentIndex, and every true
 * emission of showExplanation, re-renders the current question through displayCurrentQuestion.
 * That render rebuilds the option buttons, colours them from the model's stored answer, and may
 * request the next batch. A bottom dialog lists every question number in a grid, colours each by
 * its status in the model, and jumps to the chosen one, loading up to it first when needed.
 */
package com.torsavel.module_motorcycle.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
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
import com.google.gson.Gson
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
import com.torsavel.module_motorcycle.viewmodel.DriverExamViewModel

import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 刷题页面（不同科目使用同一个页面，通过 subject 区分）
 */
class QuestionActivity : MVVMBaseActivity<DriverExamViewModel, ActivityQuestionBinding>() {

    /**
     * Intent keys shared by start and initView; start writes them and initView reads them back
     * with the same defaults.
     */
    companion object {
        const val EXTRA_SUBJECT = "subject"
        const val EXTRA_MODE = "mode" // normal=顺序, random=随机
        const val EXTRA_QUESTIONS = "questions" // 指定题目（JSON），不传则练习整个题库

        /**
         * Questions are serialized with Gson and parsed back in initView as an array. A null list
         * leaves the extra out, so the whole bank is practised. An empty list is still written,
         * giving an empty given list and a total of 0.
         */
        fun start(activity: FragmentActivity, subject: String, mode: String, questions: List<QuestionItem>? = null) {
            val intent = Intent(activity, QuestionActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
                putExtra(EXTRA_MODE, mode)
                questions?.let { putExtra(EXTRA_QUESTIONS, Gson().toJson(it)) }
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Falls back to "1" when the extra is missing. It selects the total in getTotalCount and is
     * the key passed to the wrong-question, statistics and favorite managers.
     */
    private var subject = "1"
    private var mode = "normal"
    /**
     * Can only become true through tvModeSwitch, whose listener is attached only in normal and
     * random mode.
     */
    private var isStudyMode: Boolean = false // 是否是背题模式
    private var givenQuestions: List<QuestionItem>? = null // 指定题目，null 为整个题库
    /**
     * Rebuilt by displayOptions on every render. The highlight methods read each option's label
     * back from these buttons' text, so they must run after displayOptions.
     */
    private val optionButtons = mutableListOf<Button>()
    /**
     * Holds currentIndex values. It is never cleared, so it outlives clearUserAnswer in
     * toggleStudyMode and a question answered a second time is not recorded again.
     */
    private val recordedIndexes = mutableSetOf<Int>() // 已记入错题本和统计的题目位置

    override fun createViewModel() = DriverExamViewModel()

    override fun createViewBinding() = ActivityQuestionBinding.inflate(layoutInflater)

    override fun initView() {
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"
        mode = intent.getStringExtra(EXTRA_MODE) ?: "normal"
        // A missing extra leaves givenQuestions null. A present one is parsed as an array and
        // turned into a list, which getTotalCount then uses in place of the bank totals.
        givenQuestions = intent.getStringExtra(EXTRA_QUESTIONS)?.let { Gson().fromJson(it, Array<QuestionItem>::class.java).toList() }

        // 初始化状态栏为白色背景
        ImmersionBar.with(this, false)
            .statusBarColor("#FFFFFF")
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()

        binding.ivBack.setOnClickListener { finish() }

        // 显示背题模式切换按钮（普通模式和随机模式都显示）
        if (mode == "normal" || mode == "random") {
            binding.tvModeSwitch.visibility = android.view.View.VISIBLE
            binding.tvModeSwitch.setOnClickListener {
                toggleStudyMode()
            }
            // Sets the switch's initial label and colour to match isStudyMode before any toggle.
            updateModeSwitchText()
        }

        binding.ivFavorite.setOnClickListener {
            toggleFavorite()
        }

        // 题目序号点击
        binding.tvProgress.setOnClickListener {
            showQuestionSelectorDialog()
        }

        // 查看解析按钮点击
        binding.btnShowExplanation.setOnClickListener {
            // Nothing is shown or highlighted while no current question exists, for example before
            // the first batch arrives.
            val question = model.getCurrentQuestion() ?: return@setOnClickListener
            // 显示解析
            binding.tvExplanation.text = question.explain ?: ""
            binding.cvExplanation.visibility = android.view.View.VISIBLE
            // 设置查看解析的卡片颜色（橙色）
            binding.cvExplanation.setCardBackgroundColor(Color.parseColor("#FFF3E0"))
            binding.tvExplanationLabel.setTextColor(Color.parseColor("#F57C00"))
            // 高亮正确答案（仅高亮正确答案）
            highlightCorrectAnswerOnly(question)
            // 隐藏查看解析按钮，显示解析卡片
            binding.cvShowExplanation.visibility = android.view.View.GONE
        }

        binding.btnPrevious.setOnClickListener {
            model.previousQuestion()
        }

        binding.btnNext.setOnClickListener {
            // currentIdx is 0-based, so a next question exists only while currentIdx + 1 <
            // totalCount.
            val currentIdx = model.currentIndex.value
            val totalCount = getTotalCount()
            
            // Random mode asks for no further load here. It advances only while a next position
            // exists within the total of 100, or within the given list.
            if (mode == "random") {
                // 随机模式：一次抽取100道题，直接切换到下一题
                if (currentIdx + 1 < totalCount) {
                    model.nextQuestion()
                }
            } else {
                // 普通模式：如果下一题超出当前加载范围，需要加载更多
                val loadedCount = model.questionList.value.size
                
                // 检查当前题是否已到加载范围末尾
                if (currentIdx >= loadedCount - 1 && currentIdx + 1 < totalCount && mode == "normal") {
                    // 需要加载更多题目
                    model.loadMoreQuestions(this, 100) { result ->
                        if (result.isSuccess) {
                            // The index advances only after a successful load, so the new position
                            // already exists in questionList.
                            model.nextQuestion()
                        } else {
                            ToastUtils.showShort("加载更多失败：${result.exceptionOrNull()?.message}")
                        }
                    }
                } else {
                    // 直接切换到下一题
                    model.nextQuestion()
                }
            }
        }

        // Both collectors start in initView, so index changes made during the first load are
        // already observed.
        observeQuestionChanges()
        observeLoadingState()
    }

    override fun initData() {
        // Subject, mode and the given list reach the model before loadQuestions is called.
        model.setSubject(subject)
        model.setMode(mode)
        givenQuestions?.let { model.setQuestions(it) }

        // 初始加载100道题
        model.loadQuestions(this, 100) { result ->
            if (result.isSuccess) {
                displayCurrentQuestion()
            } else {
                ToastUtils.showShort("加载失败：${result.exceptionOrNull()?.message}")
            }
        }
    }

    private fun observeQuestionChanges() {
        lifecycleScope.launch {
            // Any index change, whether from the previous/next buttons, a load or a jump,
            // re-renders the whole question.
            model.currentIndex.collectLatest { _ ->
                displayCurrentQuestion()
            }
        }

        lifecycleScope.launch {
            // Only a true value re-renders; false emissions are ignored.
            model.showExplanation.collectLatest { show ->
                if (show) {
                    displayCurrentQuestion()
                }
            }
        }
    }

    private fun observeLoadingState() {
        lifecycleScope.launch {
            // loadingData is consumed as a channel, so each loading event is handled once. Status
            // 1001 shows the progress bar, 1002 hides it, and other statuses change nothing.
            model.loadingData.receiveAsFlow().collectLatest { loadingData ->
                when (loadingData.status) {
                    1001 -> {
                        binding.progressBar.visibility = android.view.View.VISIBLE
                    }
                    1002 -> {
                        binding.progressBar.visibility = android.view.View.GONE
                    }
                }
            }
        }
    }

    /**
     * In random mode the total is the fixed 100. In normal mode it is the full bank size for the
     * subject. Given questions set it instead: all of them, or at most 100 in random mode. This
     * drives the "x/total" text and the limit of the next button.
     */
    private fun getTotalCount(): Int {
        // Example: 30 given questions in random mode give min(100, 30) = 30, and 150 give 100. In
        // normal mode all 150 count.
        givenQuestions?.let { return if (mode == "random") minOf(100, it.size) else it.size }
        return if (mode == "random") {
            100
        } else {
            if (subject == "1") 513 else 382
        }
    }

    private fun displayCurrentQuestion() {
        // Returns with the screen unchanged while the model has no current question.
        val question = model.getCurrentQuestion() ?: return
        // 1-based here, both for the "x/total" text and for the preload check at the end.
        val index = model.currentIndex.value + 1
        val total = getTotalCount()

        binding.tvProgress.text = "$index/$total"
        binding.tvQuestion.text = question.question ?: ""

        // 题目配图
        if (!question.pic.isNullOrEmpty()) {
            binding.ivQuestionPic.visibility = android.view.View.VISIBLE
            // Absolute http or https links are used as they are. Any other path is joined to a
            // fixed host with exactly one slash, so "img/1.png" and "/img/1.png" give the same
            // URL.
            val picUrl = if (question.pic.startsWith("http://") || question.pic.startsWith("https://")) {
                question.pic
            } else {
                // 拼接基础URL
                "https://api.jisuapi.com${if (question.pic.startsWith("/")) "" else "/"}${question.pic}"
            }
            ImageLoader.load(this, picUrl, binding.ivQuestionPic)
        } else {
            binding.ivQuestionPic.visibility = android.view.View.GONE
        }

        // 显示选项
        displayOptions(question)

        // 根据模式显示不同内容
        if (isStudyMode && (mode == "normal" || mode == "random")) {
            // 背题模式：直接显示解析和答案，不显示查看解析按钮
            binding.tvExplanation.text = question.explain ?: ""
            binding.cvExplanation.visibility = android.view.View.VISIBLE
            // 设置背题模式的解析卡片颜色
            binding.cvExplanation.setCardBackgroundColor(Color.parseColor("#E3F2FD"))
            binding.tvExplanationLabel.setTextColor(Color.parseColor("#1976D2"))
            // 高亮正确答案（背题模式下正确答案深色显示，其他答案设为60%透明度）
            highlightAnswersForStudyMode(question)
            // 隐藏查看解析按钮
            binding.cvShowExplanation.visibility = android.view.View.GONE
            // 重置滚动位置到顶部
            binding.scrollView.post {
                binding.scrollView.smoothScrollTo(0, 0)
            }
        } else {
            // 正常答题模式：检查是否已答题
            val userAnswer = model.getUserAnswer()
            // A non-null answer in the model means this position was answered and its result is
            // shown. Leaving the question and coming back shows it again.
            if (userAnswer != null) {
                // 已答题：显示解析和答案
                val isCorrect = model.isAnswerCorrect()
                binding.tvExplanation.text = question.explain ?: ""
                binding.cvExplanation.visibility = android.view.View.VISIBLE
                // 设置卡片颜色：正确时绿色，错误时红色
                binding.cvExplanation.setCardBackgroundColor(
                    if (isCorrect) Color.parseColor("#E8F5E9") else Color.parseColor("#FFEBEE")
                )
                binding.tvExplanationLabel.setTextColor(
                    if (isCorrect) Color.parseColor("#2E7D32") else Color.parseColor("#C62828")
                )
                // 高亮正确答案和错误答案
                highlightAnswers(question, userAnswer, isCorrect)
                // 隐藏查看解析按钮
                binding.cvShowExplanation.visibility = android.view.View.GONE
            } else {
                // 未答题：隐藏解析和查看解析按钮
                binding.cvExplanation.visibility = android.view.View.GONE
                // Unanswered questions hide the explanation card and show the button that reveals
                // it.
                binding.cvShowExplanation.visibility = android.view.View.VISIBLE
            }
        }

        // 更新按钮状态
        updateButtonStates()

        // 更新收藏按钮状态
        updateFavoriteButton()

        // 如果是普通模式且接近题库末尾，预加载更多
        if (mode == "normal") {
            val loadedCount = model.questionList.value.size
            val actualTotal = getTotalCount()
            // Here index is 1-based. Preloading happens only within 5 questions of the bank's end,
            // only when the loaded list is at most 3 ahead, and only while part of the bank is
            // still unloaded. Example for subject "1": index 510 gives 513-510=3, and with 510
            // loaded, 510 >= 507, so it loads; with all 513 loaded there is nothing left to load.
            if (actualTotal - index <= 5) {
                // 接近末尾，预加载更多
                if (index >= loadedCount - 3 && loadedCount < actualTotal) {
                    // Success needs no extra step, because the grown questionList is read on the
                    // next render or next-button tap. Failure only shows a toast.
                    model.loadMoreQuestions(this, 100) { result ->
                        if (!result.isSuccess) {
                            ToastUtils.showShort("加载更多失败：${result.exceptionOrNull()?.message}")
                        }
                    }
                }
            }
        }
    }

    private fun displayOptions(question: QuestionItem) {
        // Clearing both the layout and the list keeps optionButtons equal to the buttons on screen
        // for the current question.
        binding.llOptions.removeAllViews()
        optionButtons.clear()

        val optionsList = question.options
        // An empty options list means a true/false question. Its labels follow the answer's
        // wording: an answer of "对" or "错" gives ["对", "错"], and any other answer, such as "正确",
        // gives ["正确", "错误"].
        val optionLabels = if (optionsList.isEmpty()) {
            // 判断题：根据答案格式选择选项文字
            val answer = question.answer
            if (answer != "对" && answer != "错") {
                listOf("正确", "错误")
            } else {
                listOf("对", "错")
            }
        } else {
            optionsList
        }

        optionLabels.forEachIndexed { _, optionText ->
            val button = Button(this).apply {
                // 选项文本可能包含标签（如 "A、选项内容"），直接使用
                text = optionText
                textSize = 16f
                gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                // These padding values are raw pixels, not dp.
                setPadding(48, 32, 48, 32)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, 16)
                }
                // 设置带按压效果的背景
                setBackgroundResource(R.drawable.bg_option_button_pressed)
                setTextColor(Color.parseColor("#333333"))
                setAllCaps(false)
                alpha = 1f
                elevation = 0f
                setOnClickListener {
                    // 背题模式下不允许选择
                    if (isStudyMode && (mode == "normal" || mode == "random")) {
                        return@setOnClickListener
                    }
                    // Only the first tap on a question counts. Later taps are ignored, and an answer
                    // given again after the mode toggle cleared it is shown but not recorded, so the
                    // wrong-question book and the statistics record each question at most once.
                    if (model.getUserAnswer() == null) {
                        // 提取答案标签（如从 "A、选项内容" 中提取 "A"）
                        val answer = extractAnswerFromOption(optionText)
                        // The answer must be stored before isAnswerCorrect is called, because the
                        // model judges the stored answer.
                        model.setUserAnswer(answer)
                        val currentQuestion = model.getCurrentQuestion()
                        // add returns false for a position recorded earlier, so a repeated answer
                        // skips the wrong-question book and the statistics.
                        if (currentQuestion != null && recordedIndexes.add(model.currentIndex.value)) {
                            val isCorrect = model.isAnswerCorrect()
                            // 记录答案
                            if (!isCorrect) {
                                // 答错则加入错题本
                                WrongQuestionManager.addWrongQuestion(subject, currentQuestion)
                            }
                            // 记录统计（仅在非背题模式下）
                            if (!isStudyMode) {
                                ExamStatisticsManager.recordPracticeResult(subject, isCorrect)
                            }
                        }
                        // 显示结果（会同时显示解析，所以不需要再显示查看解析按钮）
                        displayCurrentQuestion()
                    }
                }
            }
            optionButtons.add(button)
            binding.llOptions.addView(button)
        }
    }

    /**
     * 从选项文本中提取答案标签
     * 例如：从 "A、选项内容" 中提取 "A"
     */
    private fun extractAnswerFromOption(optionText: String): String {
        // 如果选项文本包含 "、"，提取 "、" 之前的部分
        return if (optionText.contains("、")) {
            // Example: "A、内容" gives "A". Text without "、", such as "正确", is returned whole, and
            // text starting with "、" gives an empty label.
            optionText.substring(0, optionText.indexOf("、"))
        } else {
            optionText
        }
    }

    /**
     * 标准化判断题答案（用于比较）
     * 将"正确"和"对"都转换为"对"，将"错误"和"错"都转换为"错"
     */
    private fun normalizeJudgmentAnswer(answer: String): String {
        // Lets options "正确"/"错误" match answers "对"/"错" and the reverse. Every other label passes
        // through unchanged.
        return when (answer) {
            "正确" -> "对"
            "错误" -> "错"
            else -> answer
        }
    }

    /**
     * Example: answer "A", user picked "B". A turns green, B red and all others neutral. Because
     * the correct case is checked first, an option that is both correct and picked is always
     * green.
     */
    private fun highlightAnswers(question: QuestionItem, userAnswer: String?, isCorrect: Boolean) {
        optionButtons.forEachIndexed { index, button ->
            // 从按钮文本中提取选项标签
            val optionLabel = extractAnswerFromOption(button.text.toString())
            // 标准化判断题答案进行比较
            val normalizedOptionLabel = normalizeJudgmentAnswer(optionLabel)
            // A null answer becomes "". The isNotEmpty guard below then keeps every option from
            // being marked correct.
            val normalizedCorrectAnswer = normalizeJudgmentAnswer(question.answer ?: "")
            val normalizedUserAnswer = normalizeJudgmentAnswer(userAnswer ?: "")
            
            when {
                // 正确答案：深绿色背景，白色文字
                question.answer?.isNotEmpty() == true && normalizedOptionLabel == normalizedCorrectAnswer -> {
                    button.setBackgroundResource(R.drawable.bg_option_correct)
                    button.setTextColor(Color.WHITE)
                }
                // 用户选择的错误答案：深红色背景，白色文字
                normalizedOptionLabel == normalizedUserAnswer && !isCorrect -> {
                    button.setBackgroundResource(R.drawable.bg_option_wrong)
                    button.setTextColor(Color.WHITE)
                }
                // 其他选项：淡灰色背景（已停用状态）
                else -> {
                    button.setBackgroundResource(R.drawable.bg_option_neutral)
                    button.setTextColor(Color.parseColor("#666666"))
                }
            }
        }
    }

    /**
     * 背题模式下高亮答案
     * 正确答案：深绿色背景，白色文字
     * 其他答案：设为60%透明度
     */
    private fun highlightAnswersForStudyMode(question: QuestionItem) {
        // Every option is restyled. Only a non-empty correct answer's option keeps full opacity,
        // and the rest are dimmed.
        optionButtons.forEachIndexed { _, button ->
            // 从按钮文本中提取选项标签
            val optionLabel = extractAnswerFromOption(button.text.toString())
            // 标准化判断题答案进行比较
            val normalizedOptionLabel = normalizeJudgmentAnswer(optionLabel)
            val normalizedCorrectAnswer = normalizeJudgmentAnswer(question.answer ?: "")
            
            when {
                // 正确答案：深绿色背景，白色文字，保持100%不透明度
                question.answer?.isNotEmpty() == true && normalizedOptionLabel == normalizedCorrectAnswer -> {
                    button.setBackgroundResource(R.drawable.bg_option_study_correct)
                    button.setTextColor(Color.WHITE)
                    button.alpha = 1f
                }
                // 其他答案：浅灰色背景，灰色文字，60%透明度
                else -> {
                    button.setBackgroundResource(R.drawable.bg_option_study_neutral)
                    button.setTextColor(Color.parseColor("#9E9E9E"))
                    button.alpha = 0.6f
                }
            }
        }
    }

    /**
     * 查看解析模式下高亮正确答案
     * 仅高亮正确答案，其他选项不变
     */
    private fun highlightCorrectAnswerOnly(question: QuestionItem) {
        // A when with a single branch: options that are not correct keep the look displayOptions
        // gave them.
        optionButtons.forEachIndexed { _, button ->
            // 从按钮文本中提取选项标签
            val optionLabel = extractAnswerFromOption(button.text.toString())
            // 标准化判断题答案进行比较
            val normalizedOptionLabel = normalizeJudgmentAnswer(optionLabel)
            val normalizedCorrectAnswer = normalizeJudgmentAnswer(question.answer ?: "")
            
            when {
                // 正确答案：高亮背景，橙色文字
                question.answer?.isNotEmpty() == true && normalizedOptionLabel == normalizedCorrectAnswer -> {
                    button.setBackgroundResource(R.drawable.bg_option_view_explanation)
                    button.setTextColor(Color.parseColor("#E65100"))
                    button.alpha = 1f
                }
                // 其他选项：不做修改
            }
        }
    }

    private fun toggleStudyMode() {
        // Flipping the mode also clears the stored answer, so the question is redrawn fresh in the
        // other mode.
        isStudyMode = !isStudyMode
        updateModeSwitchText()
        // 重置用户答案
        model.clearUserAnswer()
        ToastUtils.showShort(if (isStudyMode) "已切换到背题模式" else "已切换到答题模式")
        // 重新显示当前题目
        displayCurrentQuestion()
        // 重置滚动位置到顶部
        binding.scrollView.post {
            binding.scrollView.smoothScrollTo(0, 0)
        }
    }

    private fun updateModeSwitchText() {
        // Orange with the study label, blue with the answer label.
        binding.tvModeSwitch.text = if (isStudyMode) "背题模式" else "答题模式"
        binding.tvModeSwitch.setTextColor(
            if (isStudyMode) Color.parseColor("#FF9800") else Color.parseColor("#2196F3")
        )
    }

    private fun updateButtonStates() {
        val index = model.currentIndex.value
        val total = getTotalCount()
        // Example: total 100 and index 99 give 99 + 1 < 100 as false, so next is disabled and
        // dimmed to half opacity. Index 0 disables previous the same way.
        val canGoPrevious = index > 0
        binding.btnPrevious.isEnabled = canGoPrevious
        binding.btnPrevious.alpha = if (canGoPrevious) 1f else 0.5f
        
        // 普通模式和随机模式都允许点击下一题
        val canGoNext = index + 1 < total
        binding.btnNext.isEnabled = canGoNext
        binding.btnNext.alpha = if (canGoNext) 1f else 0.5f
    }

    private fun toggleFavorite() {
        val question = model.getCurrentQuestion() ?: return
        // Toggles the current question's favorite state, then redraws the star from the manager's
        // new state.
        if (FavoriteManager.isFavorite(subject, question)) {
            FavoriteManager.removeFavorite(subject, question)
            ToastUtils.showShort("已取消收藏")
        } else {
            FavoriteManager.addFavorite(subject, question)
            ToastUtils.showShort("已收藏")
        }
        updateFavoriteButton()
    }

    private fun updateFavoriteButton() {
        val question = model.getCurrentQuestion() ?: return
        val isFavorite = FavoriteManager.isFavorite(subject, question)
        binding.ivFavorite.setImageResource(
            if (isFavorite) R.mipmap.icon_star_sel else R.mipmap.icon_star_unsel
        )
    }

    /**
     * 显示题号选择弹窗
     */
    private fun showQuestionSelectorDialog() {
        val dialogBinding = DialogQuestionSelectorBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        
        // 设置弹窗尺寸（从底部滑出）
        val window = dialog.window
        // The dialog spans the full width and half the screen height, anchored to the bottom edge.
        val screenHeight = resources.displayMetrics.heightPixels
        val dialogHeight = (screenHeight * 0.5).toInt() // 弹窗高度为屏幕高度的50%
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dialogHeight // 设置为屏幕高度的50%
        )
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        val total = getTotalCount()
        val currentIndex = model.currentIndex.value
        // The pair is (correct, answered), so wrong = answered - correct. For example, 10 answered
        // with 7 correct shows 3 wrong.
        val (correctCount, totalAnswered) = model.getAnswerStatistics()
        val wrongCount = totalAnswered - correctCount
        
        // 更新统计信息
        dialogBinding.tvCorrectCount.text = "$correctCount"
        dialogBinding.tvWrongCount.text = "$wrongCount"
        dialogBinding.tvProgressInfo.text = "${currentIndex + 1}/$total"
        
        // 设置 GridLayoutManager（每行5个）
        val spanCount = 5
        val layoutManager = GridLayoutManager(this, spanCount)
        dialogBinding.rvQuestionGrid.layoutManager = layoutManager
        
        // 添加间距装饰器（8dp）
        val spacingInDp = 8
        // Converts 8 dp to pixels for the current screen density.
        val spacingInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            spacingInDp.toFloat(),
            resources.displayMetrics
        ).toInt()
        dialogBinding.rvQuestionGrid.addItemDecoration(GridSpacingItemDecoration(spanCount, spacingInPixels))
        
        // 设置适配器
        val adapter = QuestionNumberAdapter(total, currentIndex) { selectedIndex ->
            dialog.dismiss()
            // 跳转到选中的题目
            val loadedCount = model.questionList.value.size
            // A loaded index is jumped to at once. Otherwise the model loads in batches of 100 up
            // to that index.
            if (selectedIndex < loadedCount) {
                model.jumpToQuestion(selectedIndex)
            } else {
                // 需要加载到该位置
                model.loadQuestionsToIndex(this, selectedIndex, 100) { result ->
                    if (result.isSuccess) {
                        // Checked again after a successful load, since success alone does not
                        // promise the list reaches the selected index.
                        if (selectedIndex < model.questionList.value.size) {
                            model.jumpToQuestion(selectedIndex)
                        } else {
                            ToastUtils.showShort("题目加载失败，请重试")
                        }
                    }
                    if (!result.isSuccess) {
                        ToastUtils.showShort("加载题目失败：${result.exceptionOrNull()?.message}")
                    }
                }
            }
        }
        dialogBinding.rvQuestionGrid.adapter = adapter
        
        // Hands over the model, which the adapter needs for question statuses. Until then every
        // number is drawn as unanswered or current.
        adapter.updateData(model, total, currentIndex)
        
        dialog.show()
    }

    /**
     * GridSpacingItemDecoration - 为网格布局添加统一的间距
     */
    private class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Example with spacing 10 and 5 columns: column 0 gets left 10 and right 2, column 1 gets
         * left 8 and right 4, and column 4 gets left 2 and right 10. Each inner gap is right(c) +
         * left(c+1) = spacing, and both outer edges get spacing, with integer division rounding
         * down.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            
            // 计算每个item的均匀间距
            // spacing 是期望的列间间距
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            
            // 上下间距
            if (position < spanCount) {
                // Only the first row adds top space. Every item adds bottom space, so rows are
                // also spacing apart.
                outRect.top = spacing
            }
            outRect.bottom = spacing
        }
    }

    /**
     * 题号选择适配器
     */
    private class QuestionNumberAdapter(
        private val totalCount: Int,
        private var currentIndex: Int,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<QuestionNumberAdapter.ViewHolder>() {

        /**
         * Null until updateData, and while null every cell takes the unloaded branch in
         * onBindViewHolder.
         */
        private var viewModel: DriverExamViewModel? = null

        fun updateData(viewModel: DriverExamViewModel, totalCount: Int, currentIndex: Int) {
            this.viewModel = viewModel
            this.currentIndex = currentIndex
            // Rebinds every cell so the new model and current index show at once.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_question_number, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val questionNumber = position + 1 // 题号从1开始
            holder.tvNumber.text = "$questionNumber"

            // 根据题目状态设置颜色
            val viewModel = this.viewModel
            // Status is read only for loaded positions. Unloaded ones show as current or
            // unanswered.
            if (viewModel != null && position < viewModel.questionList.value.size) {
                val status = viewModel.getQuestionStatus(position)
                // The current question's style takes priority over correct or wrong.
                when {
                    position == currentIndex -> {
                        // 当前题：白色文字
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_current)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                    status == DriverExamViewModel.QuestionStatus.CORRECT -> {
                        // 答对：白色文字
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_correct)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                    status == DriverExamViewModel.QuestionStatus.WRONG -> {
                        // 答错：白色文字
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_wrong)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                    else -> {
                        // 未做：深灰色文字
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_unanswered)
                        holder.tvNumber.setTextColor(Color.parseColor("#333333"))
                    }
                }
            } else {
                // 题目未加载，显示为未做状态
                if (position == currentIndex) {
                    holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_current)
                    holder.tvNumber.setTextColor(Color.WHITE)
                } else {
                    holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_unanswered)
                    holder.tvNumber.setTextColor(Color.parseColor("#333333"))
                }
            }

            holder.itemView.setOnClickListener {
                onItemClick(questionNumber - 1) // 传入的是索引（从0开始）
            }
        }

        /**
         * One cell per question of the total given at construction, loaded or not.
         */
        override fun getItemCount(): Int = totalCount

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvNumber: TextView = itemView.findViewById(R.id.tvNumber)
        }
    }
}

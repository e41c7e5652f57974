/*
 * Runs one timed mock exam of a fixed 50-question paper for the subject passed in the launch
 * intent, then hands the score to the result page. The view model owns all exam state: questions,
 * current index, answers, remaining time and the finished flag. The activity renders from it and
 * writes answers back through it. Flows collected in observeData redraw the question when the
 * index changes, recolour the countdown and submit once the finished flag turns true. The
 * countdown starts only after questions load successfully. The selector dialog jumps to a question
 * by changing the view model's index, and the index collector then redraws the page.
 */
package com.torsavel.module_motorcycle.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.utils.ImageLoader
import com.torsavel.module_motorcycle.R
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.databinding.ActivityExamBinding
import com.torsavel.module_motorcycle.databinding.DialogQuestionSelectorBinding
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.viewmodel.ExamViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 模拟考试页面
 * 
 * 功能：
 * - 共 50 道题目
 * - 实时显示答题进度
 * - 倒计时显示剩余时间
 * - 提交时提示未作答题目数
 * - 退出确认功能
 */
class ExamActivity : MVVMBaseActivity<ExamViewModel, ActivityExamBinding>() {
    
    /**
     * Subject code read from the intent, defaulting to "1". It picks the title and is passed on to
     * the wrong-question store and the result page.
     */
    private var subject: String = "1"
    /**
     * Holds the buttons currently shown in llOptions. It is cleared and refilled on every
     * displayOptions call, so it only ever holds the current question's options.
     */
    private val optionButtons = mutableListOf<Button>()
    
    override fun createViewModel(): ExamViewModel {
        return ExamViewModel()
    }
    
    override fun createViewBinding(): ActivityExamBinding {
        return ActivityExamBinding.inflate(layoutInflater)
    }
    
    override fun initView() {
        // Any value other than "1" is shown with the subject-four title below.
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"
        
        // 设置 ViewModel 的科目类型
        model.setSubject(subject)
        
        // 状态栏
        ImmersionBar.with(this, false)
            .statusBarColor("#FFFFFF")
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        
        // 标题
        binding.tvTitle.text = if (subject == "1") "科目一 模拟考试" else "科目四 模拟考试"
        
        // 返回按钮
        binding.ivBack.setOnClickListener {
            // Leaving an unfinished exam asks for confirmation first, the same as the system back
            // key.
            if (!model.isExamFinished.value) {
                showExitConfirmDialog()
            } else {
                finish()
            }
        }
        
        // 上一题
        binding.btnPrevious.setOnClickListener {
            // The view model does not advance the index past the last question, and this call
            // redraws right away. The currentIndex collector may draw the same question a second
            // time.
            model.previousQuestion()
            displayCurrentQuestion()
        }
        
        // 下一题
        binding.btnNext.setOnClickListener {
            // The last index of the fixed 50-question paper, which is also assumed by the progress
            // text, the unanswered count and the result page.
            if (model.currentIndex.value < ExamViewModel.EXAM_QUESTION_COUNT - 1) {
                // The view model is told to advance only when not already on the last question.
                // For index 48 it moves to 49; at 49 the tap does nothing.
                model.nextQuestion()
                displayCurrentQuestion()
            }
        }
        
        // 提交试卷
        binding.btnSubmit.setOnClickListener {
            // Submission only asks for confirmation here. The actual submit happens when the
            // finished-flag collector sees true.
            showSubmitConfirmDialog()
        }
        
        // 题目序号区域点击，显示题目选择器
        binding.tvProgress.setOnClickListener {
            if (!model.isExamFinished.value) {
                showQuestionSelectorDialog()
            }
        }
        
        // 观察数据
        observeData()
        
        // 加载题目
        loadQuestions()
    }
    
    override fun initData() {
    }
    
    /**
     * 观察数据变化
     */
    private fun observeData() {
        // 观察当前题目索引
        lifecycleScope.launch {
            // collectLatest cancels the previous redraw if a newer index arrives, so only the
            // latest question is rendered.
            model.currentIndex.collectLatest { index ->
                displayCurrentQuestion()
                updateAnswerStatistics()
            }
        }
        
        // 观察剩余时间
        lifecycleScope.launch {
            // The remaining time is in seconds and is turned into display text by the view model.
            model.remainingTime.collectLatest { seconds ->
                binding.tvCountdown.text = model.formatRemainingTime(seconds)
                
                // 时间不足 5 分钟时变红
                if (seconds <= 300 && seconds > 0) {
                    binding.tvCountdown.setTextColor(Color.parseColor("#F44336"))
                    binding.tvCountdown.setBackgroundResource(R.drawable.shape_countdown_bg)
                }
            }
        }
        
        // 观察考试完成状态
        lifecycleScope.launch {
            // This is the single place that triggers submitExam. Any path that sets the finished
            // flag, including the confirm dialog's finishExam, ends up here.
            model.isExamFinished.collectLatest { finished ->
                if (finished) {
                    submitExam()
                }
            }
        }
        
        // 观察加载状态（1001 显示加载，1002 隐藏加载）
        lifecycleScope.launch {
            model.loadingData.receiveAsFlow().collectLatest { loadingData ->
                when (loadingData.status) {
                    1001 -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    1002 -> {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }
    
    /**
     * 加载题目
     */
    private fun loadQuestions() {
        // The callback gets a Result. On success the countdown starts, so no time runs while
        // questions are still loading. On failure the user is told why and the activity closes.
        model.loadExamQuestions(this) { result ->
            result.onSuccess {
                // 启动倒计时
                model.startCountdown()
                
                // 显示第一题
                displayCurrentQuestion()
                
                // 初始化答题统计
                updateAnswerStatistics()
            }.onFailure {
                ToastUtils.showShort("加载题目失败：${it.message}")
                finish()
            }
        }
    }
    
    /**
     * 显示当前题目
     */
    private fun displayCurrentQuestion() {
        // With no question at the current index, for example before loading completes, the method
        // returns and leaves the previous contents on screen.
        val question = model.getCurrentQuestion() ?: return
        val currentIndex = model.currentIndex.value
        
        // 更新进度
        binding.tvProgress.text = "${currentIndex + 1}/${ExamViewModel.EXAM_QUESTION_COUNT}"
        
        // 显示题目文本
        binding.tvQuestion.text = question.question ?: ""
        
        // 加载题目图片
        if (!question.pic.isNullOrEmpty()) {
            binding.ivQuestionPic.visibility = View.VISIBLE
            // Absolute http or https paths are used as they are. Relative paths are joined to a
            // fixed host with exactly one slash, so both "img/a.png" and "/img/a.png" become host
            // + "/img/a.png".
            val imageUrl = if (question.pic.startsWith("http://") || question.pic.startsWith("https://")) {
                question.pic
            } else {
                "https://api.jisuapi.com${if (question.pic.startsWith("/")) "" else "/"}${question.pic}"
            }
            ImageLoader.load(this, imageUrl, binding.ivQuestionPic)
        } else {
            binding.ivQuestionPic.visibility = View.GONE
        }
        
        // 显示选项
        displayOptions(question)
        
        // 更新按钮状态
        updateButtonStates()
    }
    
    /**
     * 显示题目选项
     */
    private fun displayOptions(question: QuestionItem) {
        // The whole option list is rebuilt on each call. Old buttons and their click listeners are
        // dropped, so selection state comes only from the stored answer.
        binding.llOptions.removeAllViews()
        optionButtons.clear()
        
        // 处理判断题选项
        val optionsList = if (question.options.isEmpty()) {
            // With no options, the question is treated as true/false. The labels match the style
            // of the stored answer: "对"/"错" when the answer uses those, otherwise "正确"/"错误".
            when {
                question.answer == "对" || question.answer == "错" -> {
                    listOf("对", "错")
                }
                else -> {
                    listOf("正确", "错误")
                }
            }
        } else {
            question.options
        }
        
        // May be null when the question has not been answered yet, so no button is highlighted.
        val currentUserAnswer = model.getUserAnswer()
        
        optionsList.forEach { optionText ->
            val button = Button(this).apply {
                text = optionText
                textSize = 16f
                gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                // Padding and margin values are raw pixels, not dp.
                setPadding(32, 24, 32, 24)
                
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 16)
                layoutParams = params
                
                // 提取答案文本
                val answerText = extractAnswerFromOption(optionText)
                
                // 设置选中状态
                val isSelected = currentUserAnswer != null && 
                    normalizeJudgmentAnswer(currentUserAnswer) == 
                    normalizeJudgmentAnswer(answerText)
                
                if (isSelected) {
                    setBackgroundResource(R.drawable.bg_option_exam_selected)
                    setTextColor(Color.WHITE)
                } else {
                    setBackgroundResource(R.drawable.bg_option_exam_unselected)
                    setTextColor(Color.parseColor("#333333"))
                }
                
                elevation = 0f
                isAllCaps = false
                
                // 点击事件
                setOnClickListener {
                    // Once the exam is finished, taps are ignored and the stored answer cannot
                    // change.
                    if (!model.isExamFinished.value) {
                        // 记录答案
                        model.setUserAnswer(answerText)
                        
                        // 更新按钮状态
                        displayOptions(question)
                        updateAnswerStatistics()
                    }
                }
            }
            
            optionButtons.add(button)
            binding.llOptions.addView(button)
        }
    }
    
    /**
     * 从选项文本中提取答案
     */
    private fun extractAnswerFromOption(optionText: String): String {
        // Returns the text before the first "、". "A、Slow down" gives "A", and text without that
        // mark, such as "对", is returned whole.
        return if (optionText.contains("、")) {
            optionText.substring(0, optionText.indexOf("、"))
        } else {
            optionText
        }
    }
    
    /**
     * 标准化判断题答案
     */
    private fun normalizeJudgmentAnswer(answer: String): String {
        // Maps the long true/false words to the short ones and passes anything else through, so
        // "正确" becomes "对" and "B" stays "B".
        return when (answer) {
            "正确" -> "对"
            "错误" -> "错"
            else -> answer
        }
    }
    
    /**
     * 更新按钮状态
     */
    private fun updateButtonStates() {
        val index = model.currentIndex.value
        
        // Previous is disabled on the first question, Next on question 50, and all three buttons
        // once the exam is finished.
        binding.btnPrevious.isEnabled = index > 0 && !model.isExamFinished.value
        binding.btnNext.isEnabled = index < ExamViewModel.EXAM_QUESTION_COUNT - 1 && !model.isExamFinished.value
        binding.btnSubmit.isEnabled = !model.isExamFinished.value
    }
    
    /**
     * 更新答题统计
     */
    private fun updateAnswerStatistics() {
        // The view model returns correct and answered counts, and wrong is the difference. For 12
        // answered and 9 correct, it shows 9 right and 3 wrong.
        val (correctCount, answeredCount) = model.getAnswerStatistics()
        val wrongCount = answeredCount - correctCount
        
        binding.tvAnswerStatistics.text = "答对：${correctCount}道  答错：${wrongCount}道"
    }
    
    /**
     * 显示退出确认对话框
     */
    private fun showExitConfirmDialog() {
        // Confirming only finishes the activity. It does not set the finished flag, so submitExam
        // never runs on this path.
        AlertDialog.Builder(this)
            .setTitle("确认退出")
            .setMessage("退出考试将不会保存答题记录，确定要退出吗？")
            .setPositiveButton("确定退出") { _, _ ->
                finish()
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * 显示提交确认对话框
     */
    private fun showSubmitConfirmDialog() {
        val answeredCount = model.getAnsweredCount()
        // Unanswered is counted against the fixed 50. With 47 answered the message mentions 3
        // questions; with all 50 the plain confirmation is shown.
        val unansweredCount = ExamViewModel.EXAM_QUESTION_COUNT - answeredCount
        
        val message = if (unansweredCount > 0) {
            "还有 $unansweredCount 道题未作答，确定要提交试卷吗？"
        } else {
            "确定要提交试卷吗？"
        }
        
        AlertDialog.Builder(this)
            .setTitle("确认提交")
            .setMessage(message)
            .setPositiveButton("确定提交") { _, _ ->
                model.finishExam()
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * 提交试卷
     */
    private fun submitExam() {
        // The view model computes score, correct and wrong counts, and they are forwarded
        // unchanged to the result page.
        val (score, correctCount, wrongCount) = model.getExamResult()
        
        // 记录错题
        val questions = model.questionList.value
        // Each question for which isAnswerCorrect returns false is added to the wrong-question
        // store under this subject.
        questions.forEachIndexed { index, question ->
            if (!model.isAnswerCorrect(index)) {
                WrongQuestionManager.addWrongQuestion(subject, question)
            }
        }
        
        // 跳转到考试结果页
        ExamResultActivity.start(
            this,
            subject,
            score,
            ExamViewModel.EXAM_QUESTION_COUNT,
            correctCount,
            wrongCount
        )
        
        // Finishing right after starting the result page removes the exam from the back stack.
        finish()
    }
    
    override fun onBackPressed() {
        // Back mirrors the toolbar back button: confirm while the exam runs, normal back once it
        // is finished.
        if (!model.isExamFinished.value) {
            showExitConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's countdown when the activity goes away, whether by submit, exit or
        // failed load.
        model.stopCountdown()
    }
    
    /**
     * 显示题目选择器对话框
     */
    private fun showQuestionSelectorDialog() {
        val dialogBinding = DialogQuestionSelectorBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        
        // 对话框宽度撑满，高度为屏幕的50%，显示在屏幕底部
        val window = dialog.window
        val screenHeight = resources.displayMetrics.heightPixels
        // The dialog is sized to half the screen height in pixels. For a 2000-pixel screen it is
        // 1000 pixels tall and full width.
        val dialogHeight = (screenHeight * 0.5).toInt()
        
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dialogHeight
        )
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        // 获取当前状态
        val currentIndex = model.currentIndex.value
        val (correctCount, answeredCount) = model.getAnswerStatistics()
        val wrongCount = answeredCount - correctCount
        
        // 更新统计信息
        dialogBinding.tvCorrectCount.text = "答对: $correctCount"
        dialogBinding.tvWrongCount.text = "答错: $wrongCount"
        // The counts and progress are taken once when the dialog opens and do not change while it
        // is shown.
        dialogBinding.tvProgressInfo.text = "${currentIndex + 1}/${ExamViewModel.EXAM_QUESTION_COUNT}"
        
        // 设置 RecyclerView - 支持滑动显示所有题目
        val layoutManager = GridLayoutManager(this, 5)
        // Five columns over 50 items give ten rows, which scroll inside the half-height dialog.
        dialogBinding.rvQuestionGrid.layoutManager = layoutManager
        
        // 添加间距
        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        ).toInt()
        dialogBinding.rvQuestionGrid.addItemDecoration(
            GridSpacingItemDecoration(5, spacing)
        )
        
        // 创建适配器
        val adapter = QuestionNumberAdapter(
            totalCount = ExamViewModel.EXAM_QUESTION_COUNT,
            currentIndex = currentIndex,
            onItemClick = { position ->
                if (model.isExamFinished.value || position < 0 || position >= model.questionList.value.size) {
                    dialog.dismiss()
                    return@QuestionNumberAdapter
                }
                dialog.dismiss()
                // 跳转到选中的题目
                binding.root.post {
                    // The jump is posted to run after the dialog is dismissed. The index change
                    // then reaches the currentIndex collector, which redraws the question.
                    model.jumpToQuestion(position)
                }
            }
        )
        dialogBinding.rvQuestionGrid.adapter = adapter
        // The totalCount argument is ignored. The item count stays the one given to the
        // constructor.
        adapter.updateData(model, ExamViewModel.EXAM_QUESTION_COUNT, currentIndex)
        
        dialog.show()
    }
    
    /**
     * 题目序号适配器
     */
    private class QuestionNumberAdapter(
        private val totalCount: Int,
        private var currentIndex: Int,
        private val onItemClick: (Int) -> Unit
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<QuestionNumberAdapter.ViewHolder>() {
        
        /**
         * Null until updateData runs. While null, onBindViewHolder falls back to placeholder
         * styling.
         */
        private var viewModel: ExamViewModel? = null
        
        fun updateData(viewModel: ExamViewModel, totalCount: Int, currentIndex: Int) {
            this.viewModel = viewModel
            this.currentIndex = currentIndex
            // Rebinds every cell so each one picks up the view model's answer status.
            notifyDataSetChanged()
        }
        
        class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            val tvNumber: TextView = itemView.findViewById(R.id.tvNumber)
        }
        
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_question_number, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val number = position + 1
            holder.tvNumber.text = number.toString()
            
            val model = viewModel
            // Status styling is used only for positions that have a loaded question. Other cells
            // get the placeholder styling below.
            if (model != null && position < model.questionList.value.size) {
                val status = model.getQuestionStatus(position)
                
                when {
                    // The current-question style comes first, so the question being viewed never
                    // shows its correct or wrong colour.
                    position == currentIndex -> {
                        // 当前题目
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_current)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                    status == ExamViewModel.QuestionStatus.CORRECT -> {
                        // 答对
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_correct)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                    status == ExamViewModel.QuestionStatus.WRONG -> {
                        // 答错
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_wrong)
                        holder.tvNumber.setTextColor(Color.WHITE)
                    }
                    else -> {
                        // 未答
                        holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_unanswered)
                        holder.tvNumber.setTextColor(Color.parseColor("#333333"))
                    }
                }
            } else {
                // 默认显示（题目还未加载完成）
                val isPlaceholder = position == currentIndex
                if (isPlaceholder) {
                    holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_current)
                    holder.tvNumber.setTextColor(Color.WHITE)
                } else {
                    holder.tvNumber.setBackgroundResource(R.drawable.bg_question_number_unanswered)
                    holder.tvNumber.setTextColor(Color.parseColor("#333333"))
                }
            }
            
            holder.itemView.setOnClickListener {
                // number minus one is the adapter position, so the callback gets the 0-based index
                // that jumpToQuestion expects.
                onItemClick(number - 1) // 传递 0-based 索引
            }
        }
        
        /**
         * The cell count is fixed by the constructor, not by how many questions loaded.
         */
        override fun getItemCount(): Int = totalCount
    }
    
    /**
     * 网格间距装饰器
     */
    private class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: View,
            parent: androidx.recyclerview.widget.RecyclerView,
            state: androidx.recyclerview.widget.RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            
            // Spreads spacing evenly so every cell gets the same width. With 5 columns and 8 px:
            // column 0 gets left 8 and right 1, column 1 gets left 7 and right 3, and column 4
            // gets left 2 and right 8. These use integer division.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            
            // Only the first row, positions 0 to 4 with five columns, gets top spacing. Every cell
            // gets bottom spacing, so rows are separated by a single gap.
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        }
    }
    
    companion object {
        const val EXTRA_SUBJECT = "subject"
        
        /**
         * The subject code is passed as a string extra and read back in initView, where a missing
         * value falls back to "1".
         */
        fun start(activity: androidx.fragment.app.FragmentActivity, subject: String) {
            val intent = Intent(activity, ExamActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
            }
            activity.startActivity(intent)
        }
    }
}

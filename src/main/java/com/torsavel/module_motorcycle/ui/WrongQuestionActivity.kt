/*
 * Shows the stored wrong-answer questions for one subject in a list, and lets the user clear them,
 * practise all of them, or take a mock exam drawn from them. initView reads the subject from the
 * intent, wires the buttons and attaches the adapter to the shared wrongQuestions list. initData
 * then calls loadWrongQuestions, which refills that list and sets the count, empty view and button
 * states. Tapping a row loads the subject's asset questions off the main thread, finds the row's
 * position among them and opens the detail screen at that index.
 */
package com.torsavel.module_motorcycle.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.torsavel.module_motorcycle.R
import com.torsavel.module_motorcycle.data.WrongQuestionManager
import com.torsavel.module_motorcycle.databinding.ActivityWrongQuestionBinding
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WrongQuestionActivity : BaseActivity<ActivityWrongQuestionBinding>() {
    
    companion object {
        const val EXTRA_SUBJECT = "subject"
        
        /**
         * Puts the subject under EXTRA_SUBJECT, which initView reads back; a missing extra falls
         * back to "1".
         */
        fun start(activity: androidx.fragment.app.FragmentActivity, subject: String) {
            val intent = Intent(activity, WrongQuestionActivity::class.java)
            intent.putExtra(EXTRA_SUBJECT, subject)
            activity.startActivity(intent)
        }
    }
    
    private var subject: String = "1"
    /**
     * The adapter keeps a reference to this same list, so it is refilled in place with clear and
     * addAll rather than replaced.
     */
    private val wrongQuestions = mutableListOf<QuestionItem>()
    /**
     * This must be assigned in initView before loadWrongQuestions runs, because its
     * notifyDataSetChanged call on an unassigned lateinit property would throw.
     */
    private lateinit var adapter: WrongQuestionAdapter
    
    override fun createViewBinding(): ActivityWrongQuestionBinding {
        return ActivityWrongQuestionBinding.inflate(layoutInflater)
    }
    
    override fun initView() {
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"
        
        // 设置沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarColor("#FFFFFF")
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }
        
        // RecyclerView
        binding.rvWrongQuestions.layoutManager = LinearLayoutManager(this)
        adapter = WrongQuestionAdapter(wrongQuestions) { question ->
            openQuestionDetail(question)
        }
        binding.rvWrongQuestions.adapter = adapter
        
        // 清空错题按钮
        binding.btnClear.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("确认清空")
                .setMessage("确定要清空所有错题吗？")
                .setPositiveButton("确定") { _, _ ->
                    WrongQuestionManager.clearWrongQuestions(subject)
                    // Reloading after the clear refreshes the count text, the empty view and the
                    // button states to match the now-empty store.
                    loadWrongQuestions()
                    ToastUtils.showShort("已清空错题库")
                }
                .setNegativeButton("取消", null)
                .show()
        }
        
        // 开始练习按钮
        binding.btnPractice.setOnClickListener {
            if (wrongQuestions.isEmpty()) {
                ToastUtils.showShort("错题库为空，无法练习")
                return@setOnClickListener
            }
            // Passes the live list itself, not a copy.
            startPracticeWithQuestions(wrongQuestions, "normal")
        }
        
        // 模拟考试按钮
        binding.btnExam.setOnClickListener {
            // With fewer than 10 questions the exam is refused here, even when the button happens
            // to be visible.
            if (wrongQuestions.size < 10) {
                ToastUtils.showShort("错题数量不足10题，无法进行模拟考试")
                return@setOnClickListener
            }
            // 随机抽取50题进行模拟考试
            val examQuestions = wrongQuestions.shuffled().take(50)
            startPracticeWithQuestions(examQuestions, "random")
        }
    }
    
    override fun initData() {
        loadWrongQuestions()
    }
    
    /**
     * Rebuilds the screen state from WrongQuestionManager each time, so it can be called again
     * after any change to the store.
     */
    private fun loadWrongQuestions() {
        wrongQuestions.clear()
        wrongQuestions.addAll(WrongQuestionManager.getWrongQuestions(subject))
        
        val count = wrongQuestions.size
        binding.tvCount.text = "共${count}题"
        
        if (count == 0) {
            binding.llEmpty.visibility = android.view.View.VISIBLE
            binding.rvWrongQuestions.visibility = android.view.View.GONE
            binding.btnPractice.isEnabled = false
            binding.btnExam.visibility = android.view.View.GONE
        } else {
            binding.llEmpty.visibility = android.view.View.GONE
            binding.rvWrongQuestions.visibility = android.view.View.VISIBLE
            binding.btnPractice.isEnabled = true
            // For 1 to 9 questions the exam button's visibility is left as it was, and the click
            // check above still blocks the exam.
            if (count >= 10) {
                binding.btnExam.visibility = android.view.View.VISIBLE
            }
        }
        // The whole list may have changed, so every row is rebound.
        adapter.notifyDataSetChanged()
    }
    
    private fun startPracticeWithQuestions(questions: List<QuestionItem>, mode: String) {
        // 按科目和模式打开答题页面，只练这些题目
        QuestionActivity.start(this, subject, mode, questions)
    }
    
    private fun openQuestionDetail(question: QuestionItem) {
        // 显示加载对话框
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("正在加载题目数据...")
        // The dialog cannot be cancelled, so the user cannot leave it while the load is running.
        progressDialog.setCancelable(false)
        progressDialog.show()
        
        // Asset loading runs on the IO dispatcher. Every path switches back to Main to dismiss the
        // non-cancelable dialog, otherwise it would block the screen. The load is cancelled when
        // the screen is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val questions = LocalQuestionUtils.loadQuestionsFromAssets(this@WrongQuestionActivity, subject)
                
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    // 找到匹配的题目索引
                    val index = questions.indexOfFirst { it.question == question.question && it.answer == question.answer }
                    if (index >= 0) {
                        // The detail screen receives the question text, the answer and the index
                        // of the question within the full asset list of the subject.
                        ChapterDetailActivity.startWithQuestion(
                            this@WrongQuestionActivity,
                            subject,
                            question.question ?: "",
                            question.answer ?: "",
                            index
                        )
                    } else {
                        // 即使没有找到匹配的索引，也传递题目数据
                        ChapterDetailActivity.startWithQuestion(
                            this@WrongQuestionActivity,
                            subject,
                            question.question ?: "",
                            question.answer ?: "",
                            0
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from loading or matching ends here, and its message is shown in a
                // toast after the dialog is closed.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    ToastUtils.showShort("加载题目失败：${e.message}")
                }
            }
        }
    }
    
    /**
     * Renders each QuestionItem as one row and reports taps through onItemClick; it never changes
     * the list it is given.
     */
    private class WrongQuestionAdapter(
        private val questions: List<QuestionItem>,
        private val onItemClick: (QuestionItem) -> Unit
    ) : RecyclerView.Adapter<WrongQuestionAdapter.ViewHolder>() {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wrong_question, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val question = questions[position]
            // A null question or answer is shown as an empty string, so a row is never left with
            // text from a recycled view.
            holder.tvQuestion.text = question.question ?: ""
            holder.tvAnswer.text = "正确答案：${question.answer ?: ""}"
            // The type label is the same fixed text for every row.
            holder.tvType.text = "题目"
            
            // The listener is set again on every bind so that a recycled holder reports the item
            // it now shows.
            holder.itemView.setOnClickListener {
                onItemClick(question)
            }
        }
        
        override fun getItemCount(): Int = questions.size
        
        /**
         * The three text views are looked up once per inflated row and reused each time the holder
         * is bound.
         */
        class ViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
            val tvQuestion: android.widget.TextView = itemView.findViewById(R.id.tvQuestion)
            val tvAnswer: android.widget.TextView = itemView.findViewById(R.id.tvAnswer)
            val tvType: android.widget.TextView = itemView.findViewById(R.id.tvType)
        }
    }
}

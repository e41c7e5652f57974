/*
 * Shows the saved favourite questions for one subject in a list and lets the user clear them,
 * practise them, take a mock exam from them, or open one in the chapter detail screen. The subject
 * comes from the launching intent and selects which favourites FavoriteManager returns.
 * loadFavorites refills the shared favorites list in place and redraws the count, the empty state
 * and the buttons. The adapter reads that same list, so every reload reaches the RecyclerView
 * through notifyDataSetChanged.
 */
package com.torsavel.module_motorcycle.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.torsavel.module_motorcycle.R
import com.torsavel.module_motorcycle.data.FavoriteManager
import com.torsavel.module_motorcycle.databinding.ActivityFavoriteBinding
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteActivity : BaseActivity<ActivityFavoriteBinding>() {
    
    companion object {
        fun start(activity: FragmentActivity, subject: String) {
            val intent = Intent(activity, FavoriteActivity::class.java)
            intent.putExtra(EXTRA_SUBJECT, subject)
            activity.startActivity(intent)
        }
        
        const val EXTRA_SUBJECT = "subject"
    }
    
    /**
     * Falls back to "1" when the intent carries no subject extra.
     */
    private var subject = "1"
    private lateinit var adapter: FavoriteAdapter
    /**
     * The adapter keeps a reference to this list, so it is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter showing stale items.
     */
    private val favorites = mutableListOf<QuestionItem>()
    
    override fun createViewBinding(): ActivityFavoriteBinding {
        return ActivityFavoriteBinding.inflate(layoutInflater)
    }
    
    /**
     * The adapter must be assigned here before loadFavorites runs, because loadFavorites calls
     * notifyDataSetChanged on the lateinit property.
     */
    override fun initView() {
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"
        
        ImmersionBar.with(this, false).apply {
            statusBarColor("#FFFFFF")
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            init()
        }
        
        binding.ivBack.setOnClickListener { finish() }
        
        binding.rvFavorites.layoutManager = LinearLayoutManager(this)
        adapter = FavoriteAdapter(favorites) { question ->
            openQuestionDetail(question)
        }
        binding.rvFavorites.adapter = adapter
        
        binding.btnClear.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("确认清空")
                .setMessage("确定要清空所有收藏吗？")
                .setPositiveButton("确定") { _, _ ->
                    FavoriteManager.clearFavorites(subject)
                    // Reloading after the clear updates the count to zero and switches the screen
                    // to its empty state.
                    loadFavorites()
                    ToastUtils.showShort("已清空收藏夹")
                }
                .setNegativeButton("取消", null)
                .show()
        }
        
        binding.btnPractice.setOnClickListener {
            if (favorites.isEmpty()) {
                ToastUtils.showShort("收藏夹为空，无法练习")
                return@setOnClickListener
            }
            startPracticeWithQuestions(favorites, "normal")
        }
        
        binding.btnExam.setOnClickListener {
            // The size is checked again at click time, so the exam cannot start with fewer than 10
            // favourites even if the button is visible.
            if (favorites.size < 10) {
                ToastUtils.showShort("收藏数量不足10题，无法进行模拟考试")
                return@setOnClickListener
            }
            // Draws up to 50 questions in random order; with 12 favourites, take(50) returns all
            // 12 shuffled.
            startPracticeWithQuestions(favorites.shuffled().take(50), "random")
        }
    }
    
    override fun initData() {
        loadFavorites()
    }
    
    /**
     * Rebuilds the screen from FavoriteManager. With zero favourites, the list is hidden, practice
     * is disabled and the exam button is gone. With 10 or more, the exam button is shown. For
     * counts from 1 to 9 the exam button's visibility is not changed here.
     */
    private fun loadFavorites() {
        favorites.clear()
        favorites.addAll(FavoriteManager.getFavorites(subject))
        
        val count = favorites.size
        binding.tvCount.text = "共${count}题"
        
        if (count == 0) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.rvFavorites.visibility = View.GONE
            binding.btnPractice.isEnabled = false
            binding.btnExam.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.rvFavorites.visibility = View.VISIBLE
            binding.btnPractice.isEnabled = true
            if (count >= 10) {
                binding.btnExam.visibility = View.VISIBLE
            }
        }
        // The list is refreshed whether or not it is now empty.
        adapter.notifyDataSetChanged()
    }
    
    private fun startPracticeWithQuestions(questions: List<QuestionItem>, mode: String) {
        QuestionActivity.start(this, subject, mode, questions)
    }
    
    private fun openQuestionDetail(question: QuestionItem) {
        // Not cancelable, so the user cannot interact with the screen until the load finishes or
        // fails.
        val progressDialog = ProgressDialog(this).apply {
            this.setMessage("正在加载题目数据...")
            this.setCancelable(false)
            this.show()
        }
        
        // The load is cancelled when the screen is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Loads the whole question bank for the subject so the favourite's position in it
                // can be found.
                val questions = LocalQuestionUtils.loadQuestionsFromAssets(
                    this@FavoriteActivity,
                    subject
                )
                
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    // A question is matched when both its text and its answer equal the
                    // favourite's. If no question matches, the index is -1 and the detail screen
                    // opens at index 0.
                    val questionIndex = questions.indexOfFirst { 
                        it.question == question.question && it.answer == question.answer 
                    }
                    ChapterDetailActivity.startWithQuestion(
                        this@FavoriteActivity,
                        subject,
                        question.question ?: "",
                        question.answer ?: "",
                        if (questionIndex >= 0) questionIndex else 0
                    )
                }
            } catch (e: Exception) {
                // On any failure the dialog is still dismissed on the main thread, and the
                // exception message is shown in a toast.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    ToastUtils.showShort("加载题目失败：${e.message}")
                }
            }
        }
    }
    
    /**
     * Binds each favourite to item_favorite and passes clicks back to the activity's callback.
     */
    private class FavoriteAdapter(
        private val questions: List<QuestionItem>,
        private val onItemClick: (QuestionItem) -> Unit
    ) : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {
        
        /**
         * Looks up the three text views once per inflated row so that binding can reuse them.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvQuestion: TextView = itemView.findViewById(R.id.tvQuestion)
            val tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
            val tvType: TextView = itemView.findViewById(R.id.tvType)
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val question = questions[position]
            // A null question text or answer is shown as an empty string rather than "null".
            holder.tvQuestion.text = question.question ?: ""
            holder.tvAnswer.text = "正确答案：${question.answer ?: ""}"
            holder.tvType.text = "题目"
            // The click listener is set again on every bind, so a recycled row always reports the
            // question it currently shows.
            holder.itemView.setOnClickListener {
                onItemClick(question)
            }
        }
        
        /**
         * Reads the shared favorites list directly, so the count follows each reload.
         */
        override fun getItemCount(): Int = questions.size
    }
}

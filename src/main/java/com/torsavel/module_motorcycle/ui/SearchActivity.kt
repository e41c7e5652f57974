/*
 * A question search screen: it loads one subject's questions from app assets off the main thread,
 * then filters them as the user types, matching question text without regard to case, and lists
 * the hits with the keyword colored. The loaded list, the selected subject and the result list are
 * shared state, and every change to them is made on Main. The result list is the same object the
 * adapter draws from, so results are shown by refilling it and then notifying the adapter. Each
 * load and each search keeps its Job, and a newer call cancels the older one. A search that
 * arrives before a load has finished only shows the loader, and the load runs it when it
 * completes.
 */
package com.torsavel.module_motorcycle.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.torsavel.module_motorcycle.databinding.ActivitySearchBinding
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    override fun createViewBinding(): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initView before loadQuestions starts. switchSubject, performSearch and
     * clearSearchResults all call into it, so none of them may run before that assignment.
     */
    private lateinit var adapter: SearchResultAdapter
    /**
     * Holds "1" or "4", the only values the tabs set. The same value picks the asset set to load,
     * the adapter's subject label and the subject passed to the detail screen.
     */
    private var currentSubject = "1"  // 默认科目一
    /**
     * The adapter is built with this same list object, not a copy, so it is cleared and refilled
     * here and never reassigned. The adapter reads it during layout, so it is changed only on
     * Main, each time followed by notifyDataSetChanged.
     */
    private val searchResults = mutableListOf<QuestionItem>()
    /**
     * Empty means not loaded yet, being reloaded, or failed. It is never a valid loaded state,
     * because loadQuestions turns an empty result into a failure, so performSearch treats empty as
     * "wait for the load".
     */
    private var allQuestions: List<QuestionItem> = emptyList()
    private var currentKeyword: String = ""  // 当前搜索关键字
    private var loadJob: Job? = null  // 正在进行的加载，新的加载取代它
    private var searchJob: Job? = null  // 正在进行的搜索，新的搜索取代它

    override fun initData() {
        // 数据将在initView中加载
    }

    /**
     * Listeners and the adapter are set up before loadQuestions, so the views and the adapter
     * already exist when the load's result is posted back to Main.
     */
    override fun initView() {
        // 初始化沉浸式状态栏
        ImmersionBar.with(this, false).apply {
            statusBarColor("#FFFFFF")
            statusBarDarkFont(true)
            fitsSystemWindows(true)
        }.init()

        // 设置返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 设置科目切换
        setupSubjectTabs()

        // 设置清除按钮
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.etSearch.requestFocus()
        }

        // 设置搜索输入框监听（实时搜索）
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            // The text is trimmed, so "  abs " searches for "abs", and text made only of spaces
            // counts as empty and clears the results.
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()?.trim() ?: ""
                // 显示/隐藏清除按钮
                binding.ivClear.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                
                // 实时搜索
                if (keyword.isEmpty()) {
                    // This also cancels a running search, so a late result cannot fill the list
                    // again after the box was cleared.
                    clearSearchResults()
                } else {
                    currentKeyword = keyword
                    performSearch(keyword)
                }
            }
        })

        // 设置搜索框焦点变化
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            updateSearchBoxBackground(hasFocus)
        }

        // 设置搜索按钮（键盘回车）
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Read straight from the box. Unlike the text watcher, this path does not update
                // currentKeyword.
                val keyword = binding.etSearch.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    performSearch(keyword)
                } else {
                    ToastUtils.showShort("请输入搜索关键词")
                }
                // 隐藏键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                // Returning true consumes the search action. Any other action returns false and
                // gets the default handling.
                true
            } else {
                false
            }
        }

        // 初始化RecyclerView
        binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
        // Receives searchResults by reference. The keyword and subject passed here are only
        // initial values, and later changes go through updateKeyword and updateSubject.
        adapter = SearchResultAdapter(searchResults, currentSubject, currentKeyword) { question ->
            // 点击题目跳转到详情页
            openQuestionDetail(question)
        }
        binding.rvSearchResults.adapter = adapter

        // 加载题目数据
        loadQuestions()
    }

    /**
     * Tabs paint their state once here. Each click is ignored when that subject is already
     * selected, so tapping the active tab does not reload.
     */
    private fun setupSubjectTabs() {
        updateSubjectTabUI()

        binding.tvSubject1.setOnClickListener {
            if (currentSubject != "1") {
                currentSubject = "1"
                updateSubjectTabUI()
                switchSubject()
            }
        }

        binding.tvSubject4.setOnClickListener {
            if (currentSubject != "4") {
                currentSubject = "4"
                updateSubjectTabUI()
                switchSubject()
            }
        }
    }

    /**
     * Only "1" highlights the first tab. Any other value highlights the second.
     */
    private fun updateSubjectTabUI() {
        if (currentSubject == "1") {
            binding.tvSubject1.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            binding.tvSubject1.setBackgroundResource(com.torsavel.module_motorcycle.R.drawable.bg_tab_selected)
            binding.tvSubject4.setTextColor(Color.parseColor("#666666"))
            binding.tvSubject4.setBackgroundResource(com.torsavel.module_motorcycle.R.drawable.bg_tab_unselected)
        } else {
            binding.tvSubject4.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            binding.tvSubject4.setBackgroundResource(com.torsavel.module_motorcycle.R.drawable.bg_tab_selected)
            binding.tvSubject1.setTextColor(Color.parseColor("#666666"))
            binding.tvSubject1.setBackgroundResource(com.torsavel.module_motorcycle.R.drawable.bg_tab_unselected)
        }
    }

    /**
     * The adapter's subject label is updated first, so the rows redraw with the new label right
     * away.
     */
    private fun switchSubject() {
        // 更新adapter的科目
        adapter.updateSubject(currentSubject)
        // 重新加载题目；加载完成前不在上一科目的题目上搜索
        allQuestions = emptyList()
        // allQuestions is emptied before the load starts and before the search below. That makes
        // performSearch only show the loader instead of filtering the old subject's questions. The
        // new load is already active, so performSearch does not start a second one. The load
        // reruns the search when it finishes.
        loadQuestions()
        // 重新搜索
        val keyword = binding.etSearch.text.toString().trim()
        if (keyword.isNotEmpty()) {
            performSearch(keyword)
        } else {
            clearSearchResults()
        }
    }

    /**
     * The drawable goes on the search field's parent. If that parent is not a ViewGroup, nothing
     * changes.
     */
    private fun updateSearchBoxBackground(hasFocus: Boolean) {
        // 更新搜索框背景
        val searchBox = binding.etSearch.parent as? ViewGroup
        if (searchBox != null) {
            val background = if (hasFocus) {
                ContextCompat.getDrawable(this, com.torsavel.module_motorcycle.R.drawable.bg_search_box_focused)
            } else {
                ContextCompat.getDrawable(this, com.torsavel.module_motorcycle.R.drawable.bg_search_box)
            }
            searchBox.background = background
        }
    }

    // 加载题目
    private fun loadQuestions() {
        showLoading(true)
        loadJob?.cancel()
        // The assets are read on IO. allQuestions and every view update below are set on Main, so
        // a load that was replaced or whose screen was destroyed changes nothing. An empty result
        // counts as a failure.
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The subject is read when the coroutine runs. If no questions come back, this
                // throws, the catch shows a toast, and allQuestions stays empty.
                val loaded = LocalQuestionUtils.loadQuestionsFromAssets(
                    this@SearchActivity,
                    currentSubject
                ).ifEmpty { throw IllegalStateException("没有题目数据") }
                withContext(Dispatchers.Main) {
                    allQuestions = loaded
                    showLoading(false)
                    // 如果当前有搜索关键词，重新搜索
                    val keyword = binding.etSearch.text.toString().trim()
                    if (keyword.isNotEmpty()) {
                        performSearch(keyword)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // After a failure allQuestions is still empty. The next performSearch
                    // therefore finds no active loadJob and starts a new load.
                    showLoading(false)
                    ToastUtils.showShort("加载题目失败：${e.message}")
                }
            }
        }
    }

    // 执行搜索
    private fun performSearch(keyword: String) {
        // A newer search replaces an unfinished one, so a late result cannot overwrite it.
        searchJob?.cancel()
        // Before the load finishes there is nothing to filter, so this only shows the loader.
        // loadQuestions re-reads the search box when it completes and runs the search then, so
        // the typed keyword is not lost. After a failed load it starts a new one.
        if (allQuestions.isEmpty()) {
            showLoading(true)
            // 如果题目还未加载，等待加载完成后再搜索
            if (loadJob?.isActive != true) loadQuestions()
            return
        }

        // 显示加载状态
        showLoading(true)

        // 异步搜索
        searchJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 过滤包含关键字的题目（不区分大小写）
                val filtered = allQuestions.filter { question ->
                    question.question?.contains(keyword, ignoreCase = true) == true
                }

                withContext(Dispatchers.Main) {
                    showLoading(false)
                    // The shared list is replaced only here on Main, after filtering, so the
                    // adapter never sees it half filled.
                    searchResults.clear()
                    searchResults.addAll(filtered)
                    
                    // 更新keyword以便高亮显示
                    adapter.updateKeyword(keyword)
                    adapter.notifyDataSetChanged()

                    if (filtered.isEmpty()) {
                        showEmptyState("未找到相关题目，试试其他关键词")
                    } else {
                        showSearchResults(filtered.size)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showLoading(false)
                    ToastUtils.showShort("搜索失败：${e.message}")
                }
            }
        }
    }

    /**
     * Showing the loader hides the three other panels. Hiding it touches only the loader, so
     * callers must then show results or the empty state themselves.
     */
    private fun showLoading(show: Boolean) {
        binding.llLoading.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.llEmpty.visibility = View.GONE
            binding.rvSearchResults.visibility = View.GONE
            binding.llResultInfo.visibility = View.GONE
        }
    }

    private fun clearSearchResults() {
        searchJob?.cancel()
        searchResults.clear()
        adapter.updateKeyword("")
        adapter.notifyDataSetChanged()
        showEmptyState("请输入关键词搜索题目")
    }

    private fun showSearchResults(count: Int) {
        binding.llEmpty.visibility = View.GONE
        binding.llLoading.visibility = View.GONE
        binding.rvSearchResults.visibility = View.VISIBLE
        binding.llResultInfo.visibility = View.VISIBLE
        binding.tvResultCount.text = "找到 $count 道相关题目"
    }

    private fun showEmptyState(message: String) {
        binding.llLoading.visibility = View.GONE
        binding.llEmpty.visibility = View.VISIBLE
        binding.rvSearchResults.visibility = View.GONE
        binding.llResultInfo.visibility = View.GONE
        binding.tvEmptyText.text = message
    }

    /**
     * The index is the position of the first entry in allQuestions whose text and answer both
     * equal the tapped item's. Duplicates resolve to the first one. If nothing matches, index 0 is
     * passed. A null question or answer is sent as "".
     */
    private fun openQuestionDetail(question: QuestionItem) {
        // 在allQuestions中找到该问题的索引
        val questionIndex = allQuestions.indexOfFirst { 
            it.question == question.question && it.answer == question.answer 
        }
        
        ChapterDetailActivity.startWithQuestion(
            this,
            currentSubject,
            question.question ?: "",
            question.answer ?: "",
            if (questionIndex >= 0) questionIndex else 0
        )
    }

    /**
     * Both strings are lowercased, then every occurrence is colored from its start for
     * keyword.length characters. The search moves on by one character, so overlapping hits are all
     * covered. For example, "aaa" with keyword "aa" gets spans 0–2 and 1–3.
     */
    private fun highlightKeyword(text: String, keyword: String): SpannableString {
        val spannableString = SpannableString(text)
        if (keyword.isEmpty() || text.isEmpty()) {
            return spannableString
        }

        val keywordLower = keyword.lowercase()
        val textLower = text.lowercase()
        var startIndex = 0

        while (true) {
            val index = textLower.indexOf(keywordLower, startIndex)
            if (index == -1) break

            val endIndex = index + keyword.length
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2196F3")),
                index,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = index + 1
        }

        return spannableString
    }

    // 搜索结果适配器
    private class SearchResultAdapter(
        private val questions: List<QuestionItem>,
        private var subject: String,
        private var keyword: String,
        private val onItemClick: (QuestionItem) -> Unit
    ) : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

        /**
         * The subject label is drawn in every row, so all rows are rebound.
         */
        fun updateSubject(newSubject: String) {
            subject = newSubject
            notifyDataSetChanged()
        }

        /**
         * Only stores the keyword. The caller has to notify the adapter before the new highlight
         * shows.
         */
        fun updateKeyword(newKeyword: String) {
            keyword = newKeyword
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.torsavel.module_motorcycle.R.layout.item_search_result, parent, false)
            return ViewHolder(view)
        }

        /**
         * The highlight is applied only when both the keyword and the text are non-empty.
         * Otherwise the plain text is set, which also clears spans left on a recycled row.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val question = questions[position]
            
            // 题目文本（高亮关键字）
            val questionText = question.question ?: ""
            if (keyword.isNotEmpty() && questionText.isNotEmpty()) {
                val spannableString = highlightKeyword(questionText, keyword)
                holder.tvQuestion.text = spannableString
            } else {
                holder.tvQuestion.text = questionText
            }

            // 答案
            holder.tvAnswer.text = "正确答案：${question.answer ?: ""}"

            // 科目标签
            holder.tvSubject.text = if (subject == "1") "科目一" else "科目四"

            // 点击事件
            holder.itemView.setOnClickListener {
                onItemClick(question)
            }
        }

        override fun getItemCount(): Int = questions.size

        /**
         * Same matching as the activity's method: lowercased search, spans of keyword.length, and
         * a step of one so overlapping matches are all colored.
         */
        private fun highlightKeyword(text: String, keyword: String): SpannableString {
            val spannableString = SpannableString(text)
            if (keyword.isEmpty() || text.isEmpty()) {
                return spannableString
            }

            val keywordLower = keyword.lowercase()
            val textLower = text.lowercase()
            var startIndex = 0

            while (true) {
                val index = textLower.indexOf(keywordLower, startIndex)
                if (index == -1) break

                val endIndex = index + keyword.length
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#2196F3")),
                    index,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startIndex = index + 1
            }

            return spannableString
        }

        /**
         * The three views are looked up once per inflated row and reused on every bind.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvQuestion: TextView = itemView.findViewById(com.torsavel.module_motorcycle.R.id.tvQuestion)
            val tvAnswer: TextView = itemView.findViewById(com.torsavel.module_motorcycle.R.id.tvAnswer)
            val tvSubject: TextView = itemView.findViewById(com.torsavel.module_motorcycle.R.id.tvSubject)
        }
    }

    companion object {
        /**
         * Opens the screen with no extras. The subject always starts at "1".
         */
        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, SearchActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

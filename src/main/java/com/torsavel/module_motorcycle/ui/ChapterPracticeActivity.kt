/*
 * Lists the chapters of one exam subject, each with its question count, and opens a chapter's
 * detail screen when a row is tapped. The subject arrives as an intent extra and is read in
 * initView. It sets the title and is used for both LocalQuestionUtils lookups in initData.
 * initView also creates the adapter that initData fills, so initView must run first.
 */
package com.torsavel.module_motorcycle.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.torsavel.module_motorcycle.databinding.ActivityChapterPracticeBinding
import com.torsavel.module_motorcycle.databinding.ItemChapterBinding
import com.torsavel.module_motorcycle.utils.LocalQuestionUtils

class ChapterPracticeActivity : BaseActivity<ActivityChapterPracticeBinding>() {

    companion object {
        const val EXTRA_SUBJECT = "subject"

        /**
         * Callers pass the subject as a string, and this screen only tells "1" apart from every
         * other value when choosing its title.
         */
        fun start(activity: FragmentActivity, subject: String) {
            val intent = Intent(activity, ChapterPracticeActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Stays at this value until initView reads the extra, and a missing extra also falls back to
     * "1".
     */
    private var subject: String = "1"
    private lateinit var adapter: ChapterAdapter

    override fun createViewBinding(): ActivityChapterPracticeBinding {
        return ActivityChapterPracticeBinding.inflate(layoutInflater)
    }

    /**
     * Chapter order comes from getChapters, and getChapterStatistics only supplies counts. A
     * chapter missing from the statistics shows 0 questions, and counts for names outside the
     * chapter list are ignored. The lateinit adapter throws if initView has not assigned it yet.
     */
    override fun initData() {
        val chapters = LocalQuestionUtils.getChapters(this, subject)
        val chapterStats = LocalQuestionUtils.getChapterStatistics(this, subject)
        val chapterItems = chapters.map { chapterName ->
            ChapterItem(
                name = chapterName,
                questionCount = chapterStats[chapterName] ?: 0
            )
        }
        adapter.submitList(chapterItems)
    }

    override fun initView() {
        subject = intent.getStringExtra(EXTRA_SUBJECT) ?: "1"

        ImmersionBar.with(this, false)
            .statusBarColor("#FFFFFF")
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()

        // Any value other than "1", including an unexpected one, gets the second subject title.
        val subjectName = if (subject == "1") "科目一" else "科目四"
        binding.tvTitle.text = "$subjectName 专项练习"

        binding.ivBack.setOnClickListener { finish() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The lambda reads the subject property when a row is clicked, not when the adapter is
        // created.
        adapter = ChapterAdapter { chapterName ->
            ChapterDetailActivity.start(this, subject, chapterName)
        }
        binding.recyclerView.adapter = adapter
    }

    data class ChapterItem(val name: String, val questionCount: Int)

    private class ChapterAdapter(
        private val onItemClick: (String) -> Unit
    ) : ListAdapter<ChapterItem, ChapterViewHolder>(object : DiffUtil.ItemCallback<ChapterItem>() {
        override fun areItemsTheSame(oldItem: ChapterItem, newItem: ChapterItem): Boolean = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: ChapterItem, newItem: ChapterItem): Boolean = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            val binding = ItemChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChapterViewHolder(binding, onItemClick)
        }

        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private class ChapterViewHolder(
        private val binding: ItemChapterBinding,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChapterItem) {
            binding.tvChapterName.text = item.name
            binding.tvQuestionCount.text = "${item.questionCount}道题"
            // A new listener is set on every bind, so a recycled view reports the name of the item
            // it is currently showing.
            binding.root.setOnClickListener { onItemClick(item.name) }
        }
    }
}

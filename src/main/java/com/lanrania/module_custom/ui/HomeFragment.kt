/*
 * Builds the home screen of a question-practice app. It wires buttons to search, PDF reading, exam
 * and practice screens, shows subject tabs and statistics, and lists videos loaded from an asset
 * JSON file. The shared state is currentSubject, either "1" or "4". The tab adapter, the
 * statistics and progress labels, and every practice launcher read it, and switchSubject is the
 * one place that changes it. Every practice or exam launch goes through
 * AdVideoFreeUtils.checkShowAdOrPayDialog, and the target activity starts only inside its
 * callback. onResume re-reads the statistics for the current subject.
 */
package com.lanrania.module_custom.ui

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.invisible
import com.lanrania.lib_base.ext.randomRange
import com.lanrania.lib_base.ext.visible
import com.lanrania.lib_base.fragment.BaseFragment
import com.lanrania.lib_base.utils.AssetsUtils
import com.lanrania.lib_base.utils.DensityUtil
import com.lanrania.module_custom.ad.videofree.AdVideoFreeUtils
import com.lanrania.module_custom.databinding.FragmentHomeLayoutBinding
import com.lanrania.module_custom.databinding.ItemLineBgBinding
import com.lanrania.module_custom.databinding.ItemVideoContentLayoutBinding
import com.lanrania.module_custom.entity.VideoPlayChildren
import com.lanrania.module_custom.entity.VideoPlayEntity
import com.lanrania.module_custom.ui.activity.PdfViewActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity
import com.torsavel.module_motorcycle.data.ExamStatisticsManager
import com.torsavel.module_motorcycle.ui.ChapterPracticeActivity
import com.torsavel.module_motorcycle.ui.ExamActivity
import com.torsavel.module_motorcycle.ui.FavoriteActivity
import com.torsavel.module_motorcycle.ui.QuestionActivity
import com.torsavel.module_motorcycle.ui.SearchActivity
import com.torsavel.module_motorcycle.ui.WrongQuestionActivity

class HomeFragment : BaseFragment<FragmentHomeLayoutBinding>() {

    /**
     * Assigned in initTypeAdapter. Its own item-click handler calls notifyDataSetChanged on it,
     * which works because clicks can only come after the assignment.
     */
    private lateinit var typeAdapter: ViewBindAdapter<String, ItemLineBgBinding>
    /**
     * Assigned in initVideoAdapter before the parsed video children are submitted to it.
     */
    private lateinit var videoContentAdapter: ViewBindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding>

    // 当前选中的科目（"1"表示科目一，"4"表示科目四）
    private var currentSubject = "1"

    // 视频播放数据
    private var videoPlayArray: MutableList<VideoPlayEntity> = mutableListOf()

    /**
     * Inflates with the fragment's layoutInflater and no parent, so the binding root is not
     * attached here.
     */
    override fun createViewBinding(): FragmentHomeLayoutBinding {
        return FragmentHomeLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Only click listeners and adapter setup happen here. Statistics are first filled by initData
     * through switchSubject.
     */
    override fun initView(containerView: View) {
        // 搜索点击
        binding.tvSearch.setOnClickListener {
            SearchActivity.start(requireActivity())
        }

        // 模拟考试点击
        binding.iv1.setOnClickListener {
            startExam()
        }

        // 随机练习点击
        binding.iv2.setOnClickListener {
            startRandomPractice()
        }

        // 顺序练习点击
        binding.iv3.setOnClickListener {
            startSequentialPractice()
        }

        // PDF文件跳转到PdfViewActivity
        binding.tv1.setOnClickListener {
            // Each PDF entry passes an asset-style file name ending in ".pdf" and a title with the
            // same wording minus the extension.
            PdfViewActivity.start(requireActivity(), "驾驶技巧.pdf", "驾驶技巧")
        }

        binding.tv2.setOnClickListener {
            PdfViewActivity.start(requireActivity(), "配件分类.pdf", "配件分类")
        }

        binding.tv3.setOnClickListener {
            PdfViewActivity.start(requireActivity(), "交通信号.pdf", "交通信号")
        }

        binding.tv4.setOnClickListener {
            PdfViewActivity.start(requireActivity(), "机油常识.pdf", "机油常识")
        }

        binding.tv5.setOnClickListener {
            PdfViewActivity.start(requireActivity(), "维修保养.pdf", "维修保养")
        }

        // 章节练习点击
        binding.iv4.setOnClickListener {
            startChapterPractice()
        }

        // 错题点击
        binding.iv5.setOnClickListener {
            startWrongQuestionBank()
        }

        // 收藏点击
        binding.iv6.setOnClickListener {
            startFavorite()
        }

        // The tab adapter's bind code compares against currentSubject, which starts as "1", so
        // subject one is highlighted on first display.
        initMotivate(binding)
        initTypeAdapter(binding)
        initVideoAdapter(binding)
    }

    /**
     * Re-applies the default subject so the statistics and progress labels are populated. The tabs
     * need no refresh because the selection has not changed.
     */
    override fun initData() {
        // 显示当前科目
        switchSubject(currentSubject)
    }

    private fun initMotivate(binding: FragmentHomeLayoutBinding) {
        // The free-video button is handed to AdVideoFreeUtils together with the activity, and all
        // of its setup happens there.
        AdVideoFreeUtils.setBtnAdVideoFree(binding.ivVideoAdFree, requireActivity())
        binding.ivGoVip.setOnClickListener {
            VipActivity.start(requireActivity())
        }
        // The VIP entry is visible only when SwitchConfigUtils.isShowUser() is true and the user
        // is not already VIP. It is hidden in every other case. This runs only once per initView,
        // so a change in VIP status is not reflected until the view is rebuilt.
        if (SwitchConfigUtils.isShowUser()) {
            if (UserInfoManger.checkVip()) {
                binding.ivGoVip.gone()
            } else {
                binding.ivGoVip.visible()
            }
        } else {
            binding.ivGoVip.gone()
        }
    }

    private fun initTypeAdapter(binding: FragmentHomeLayoutBinding) {
        // 顶部科目切换
        val typeList = mutableListOf("1", "4")

        binding.rvTitle.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds an 18dp right gap after each tab, including the last one.
                outRect.set(0, 0, DensityUtil.dp2px(requireContext(), 18f), 0)
            }
        })

        typeAdapter = binding.rvTitle.bindAdapter<String, ItemLineBgBinding>(
            BindViewAdapterConfig<ItemLineBgBinding, String>().apply {
                layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                // The selected tab shows black 18sp text with its underline. Other tabs show
                // translucent 16sp text, and their underline is made invisible rather than gone,
                // so tab heights stay equal.
                onBindView { holder, data, _ ->
                    if (data == currentSubject) {
                        // 选中状态
                        holder.tvTitle.setTextColor(Color.parseColor("#000000"))
                        holder.tvTitle.setTextSize(18f)
                        holder.line.visible()
                    } else {
                        // 未选中状态
                        holder.tvTitle.setTextColor(Color.parseColor("#CC1A1A1A"))
                        holder.tvTitle.setTextSize(16f)
                        holder.line.invisible()
                    }
                    holder.tvTitle.text = if (data == "1") "科目一" else "科目四"
                }

                // switchSubject must run before notifyDataSetChanged, because the rebind reads
                // currentSubject to move the highlight. For example, tapping "4" stores "4",
                // refreshes the labels, and then redraws both tabs.
                onItemClick { holder, data, _ ->
                    switchSubject(data)
                    typeAdapter.notifyDataSetChanged()
                }
            },
            needDefaultLine = false,
        )
        typeAdapter.submitList(typeList)
    }

    private fun initVideoAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 15dp below every video row.
                outRect.set(0, 0, 0, DensityUtil.dp2px(requireContext(), 15f))
            }
        })
        val layoutManger = LinearLayoutManager(requireActivity())
        layoutManger.orientation = LinearLayoutManager.VERTICAL

        videoContentAdapter = binding.rvContent.bindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding>(
            BindViewAdapterConfig<ItemVideoContentLayoutBinding, VideoPlayChildren>().apply {
                this.layoutManger = layoutManger
                onBindView { holder, data, _ ->
                    holder.tvTitle.text = data.title
                    Glide.with(requireActivity())
                        .load(data.cover)
                        .into(holder.ivContent)
                    // The view count is not taken from the data. It is drawn from
                    // Int.randomRange(5000, 9000) on every bind, so a row can show a different
                    // number after it scrolls off and back.
                    holder.tvViews.text = "${Int.randomRange(5000, 9000)}人已观看"
                }

                // Only the row index within the flattened children list is passed, not the item
                // itself.
                onItemClick { holder, data, position ->
                    VideoPlayActivity.start(requireActivity(), position)
                }
            }
        )

        // 加载视频数据
        val jsonContent = AssetsUtils.getAssetFileContent(requireContext(), "data.json")
        // If reading the asset returns null, nothing is parsed or submitted. The list stays empty
        // and videoPlayArray keeps its empty initial value.
        jsonContent?.let {
            val type = object : TypeToken<MutableList<VideoPlayEntity>>() {}.type
            videoPlayArray =
                GsonUtils.fromJson(it, type)
            val children = mutableListOf<VideoPlayChildren>()
            // Children are concatenated in entity order. For example, entities with 3 and 2
            // children give 5 rows, and the first row of the second entity is at index 3.
            videoPlayArray.forEach { entity ->
                children.addAll(entity.children)
            }
            videoContentAdapter.submitList(children)
        }
    }

    /**
     * 切换科目
     */
    private fun switchSubject(subject: String) {
        // currentSubject is set first because both refresh methods read it rather than taking the
        // subject as a parameter.
        currentSubject = subject
        updateStatistics()
        updateSequentialProgress()
    }

    /**
     * 更新统计数据
     */
    private fun updateStatistics() {
        // All four values come from ExamStatisticsManager keyed by the subject string.
        val maxScore = ExamStatisticsManager.getMaxScore(currentSubject)
        val passCount = ExamStatisticsManager.getPassCount(currentSubject)
        val passRate = ExamStatisticsManager.getPassRate(currentSubject)
        val totalCount = ExamStatisticsManager.getTotalQuestionCount(currentSubject)

        // 科目显示
        binding.tvSubject.text = if (currentSubject == "1") "科目一" else "科目四"

        // 最高分
        binding.tvMaxScore.text = if (maxScore > 0) maxScore.toString() else "0"

        // 通过次数
        binding.tvPassCount.text = passCount.toString()

        // 模拟考试通过率
        binding.tvPassRate.text = "${passRate}%"

        // 题目总数
        binding.tvTotalQuestion.text = totalCount.toString()
    }

    /**
     * 更新顺序练习进度
     */
    private fun updateSequentialProgress() {
        val practiceCount = ExamStatisticsManager.getTotalPracticeCount(currentSubject)
        // The question totals are fixed in code: 513 for subject one and 382 for any other
        // subject. Progress is capped at the total. For example, 600 practices in subject one show
        // "513/513", and 100 show "100/513".
        val totalQuestions = if (currentSubject == "1") 513 else 382

        val progress = minOf(practiceCount, totalQuestions)
        binding.tvSequentialProgress.text = "$progress/$totalQuestions"
    }

    /**
     * 开始模拟考试
     */
    private fun startExam() {
        // Subject one maps to type 2 and subject four to type 3. All six launchers use this same
        // mapping. The exam opens only from the callback, with the subject read when the callback
        // runs.
        val type = if (currentSubject == "1") 2 else 3
        AdVideoFreeUtils.checkShowAdOrPayDialog(requireActivity(), type) {
            ExamActivity.start(requireActivity(), currentSubject)
        }
    }

    /**
     * 开始随机练习
     */
    private fun startRandomPractice() {
        val type = if (currentSubject == "1") 2 else 3
        AdVideoFreeUtils.checkShowAdOrPayDialog(requireActivity(), type) {
            // "random" and "normal" select random versus sequential mode in the same
            // QuestionActivity.
            QuestionActivity.start(requireActivity(), currentSubject, "random")
        }
    }

    /**
     * 开始顺序练习
     */
    private fun startSequentialPractice() {
        val type = if (currentSubject == "1") 2 else 3
        AdVideoFreeUtils.checkShowAdOrPayDialog(requireActivity(), type) {
            QuestionActivity.start(requireActivity(), currentSubject, "normal")
        }
    }

    /**
     * 开始章节练习
     */
    private fun startChapterPractice() {
        val type = if (currentSubject == "1") 2 else 3
        AdVideoFreeUtils.checkShowAdOrPayDialog(requireActivity(), type) {
            ChapterPracticeActivity.start(requireActivity(), currentSubject)
        }
    }

    /**
     * 开始错题练习
     */
    private fun startWrongQuestionBank() {
        val type = if (currentSubject == "1") 2 else 3
        AdVideoFreeUtils.checkShowAdOrPayDialog(requireActivity(), type) {
            WrongQuestionActivity.start(requireActivity(), currentSubject)
        }
    }

    /**
     * 开始收藏练习
     */
    private fun startFavorite() {
        val type = if (currentSubject == "1") 2 else 3
        AdVideoFreeUtils.checkShowAdOrPayDialog(requireActivity(), type) {
            FavoriteActivity.start(requireActivity(), currentSubject)
        }
    }

    /**
     * Refreshes the statistics and sequential progress on every return to this screen, so results
     * recorded in the launched activities appear. The tabs, the VIP button and the video list are
     * not refreshed here.
     */
    override fun onResume() {
        super.onResume()
        // 刷新数据
        updateStatistics()
        updateSequentialProgress()
    }
}

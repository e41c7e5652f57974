/*
 * Plays one video chosen by its position in the flattened asset list. start puts the position in
 * the intent, and initData reads it back and looks it up in data.json. It then sets the title and
 * starts the VideoView, and onDestroy releases the player.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.utils.AssetsUtils
import com.lanrania.module_custom.databinding.ActivityVideoPlayBinding
import com.lanrania.module_custom.entity.VideoPlayChildren
import com.lanrania.module_custom.entity.VideoPlayEntity

/**
 * 视频播放页，position 为首页视频列表（各分组 children 按顺序拼接）中的位置
 */
class VideoPlayActivity : BaseActivity<ActivityVideoPlayBinding>() {

    companion object {
        private const val EXTRA_POSITION = "position"

        fun start(activity: FragmentActivity, position: Int) {
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra(EXTRA_POSITION, position)
            activity.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityVideoPlayBinding = ActivityVideoPlayBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra gives -1, which getOrNull turns into null, as it does any index past the
        // end.
        val position = intent.getIntExtra(EXTRA_POSITION, -1)
        val video = loadVideos().getOrNull(position)
        if (video == null) {
            ToastUtils.showShort("视频不存在")
            finish()
            return
        }
        binding.tvTitle.text = video.title
        binding.videoView.setVideoURI(Uri.parse(video.url))
        binding.videoView.start()
    }

    // Flattened in the same order as HomeFragment's list, so the position points at the same row.
    private fun loadVideos(): List<VideoPlayChildren> {
        // A missing or unreadable asset yields an empty list, so every position then counts as not
        // found.
        val json = AssetsUtils.getAssetFileContent(this, "data.json") ?: return emptyList()
        // TypeToken keeps the generic list type that erasure would drop, so Gson builds
        // VideoPlayEntity objects rather than maps.
        val type = object : TypeToken<MutableList<VideoPlayEntity>>() {}.type
        val entities: List<VideoPlayEntity> = GsonUtils.fromJson(json, type)
        // Groups [a, b] and [c] become [a, b, c], so position 2 picks c.
        return entities.flatMap { it.children }
    }

    override fun onDestroy() {
        // Releases the player when the screen ends, before the parent's teardown.
        binding.videoView.stopPlayback()
        super.onDestroy()
    }
}

/*
 * Gates a feature behind a rewarded video. A reward stores an end time 30 minutes ahead in MMKV,
 * and checks compare the current time with it. checkShowAdOrPayDialog runs the feature at once for
 * VIP users, inside that window, or when no ad is due for the type; otherwise it offers the video
 * or the VIP page. setBtnAdVideoFree shows a button that starts the same video.
 */
package com.lanrania.module_custom.ad.videofree

import android.app.AlertDialog
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity

/**
 * 看激励视频免广告：看完一次视频后 30 分钟内功能直接可用，VIP 用户始终直接可用
 */
object AdVideoFreeUtils {

    private const val KEY_VIDEO_FREE_END_TIME = "ad_video_free_end_time"
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private const val VIDEO_FREE_DURATION_MS = 30 * 60 * 1000L

    /**
     * VIP 或免广告时段内直接执行 block；否则需要广告时弹窗让用户选择看视频或开通 VIP
     */
    fun checkShowAdOrPayDialog(activity: FragmentActivity, type: Int, block: () -> Unit) {
        // Checked in this order, so a VIP user never reaches the ad check. block runs only through
        // this return or after a reward, never from the VIP button.
        if (UserInfoManger.checkVip() || isInVideoFreeTime() || !AdFunClickUtils.checkShowAd(type)) {
            block()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("解锁功能")
            .setMessage("观看一段视频即可免广告使用30分钟，开通VIP可一直免广告")
            .setPositiveButton("看视频") { _, _ ->
                playRewardVideo(activity) { block() }
            }
            .setNegativeButton("开通VIP") { _, _ ->
                VipActivity.start(activity)
            }
            .show()
    }

    /**
     * 免广告按钮：仅非 VIP 且不在免广告时段时显示，看完视频后隐藏
     */
    fun setBtnAdVideoFree(imageView: ImageView, activity: FragmentActivity) {
        // Visibility is decided once per call, so the button does not come back when the window
        // ends until this is called again.
        if (UserInfoManger.checkVip() || isInVideoFreeTime()) {
            imageView.gone()
        } else {
            imageView.visible()
        }
        imageView.setOnClickListener {
            playRewardVideo(activity) {
                imageView.gone()
                ToastUtils.showShort("已获得30分钟免广告时长")
            }
        }
    }

    private fun playRewardVideo(activity: FragmentActivity, onReward: () -> Unit) {
        // Each reward sets the end time to now plus 30 minutes rather than adding to a window that
        // is still running.
        AdShowHelper.loadRewardVideoAd(activity, "video_free_reward") {
            val endTime = System.currentTimeMillis() + VIDEO_FREE_DURATION_MS
            // Written before onReward, so the block it runs already sees the new window. Stored as
            // text: a reward at 1,000,000 ms stores "2800000".
            MMKVUtils.save(KEY_VIDEO_FREE_END_TIME, endTime.toString())
            onReward()
        }
    }

    private fun isInVideoFreeTime(): Boolean {
        // Nothing stored, or stored text that is not a number, means there is no window.
        val endTime = MMKVUtils.get(KEY_VIDEO_FREE_END_TIME, "")?.toLongOrNull() ?: return false
        return System.currentTimeMillis() < endTime
    }
}

/*
 * Base view model whose showLoading and hideLoading push LoadingData events into a channel that
 * the screen collects.
 */
package com.lanrania.lib_base.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel

/**
 * 加载状态：status 1001 显示加载，1002 隐藏加载
 */
data class LoadingData(val status: Int, val loadingTips: String = "")

open class BaseViewModel : ViewModel() {

    // Unlimited, so an event sent before the screen collects is kept rather than dropped.
    val loadingData = Channel<LoadingData>(Channel.UNLIMITED)

    fun showLoading(tips: String) {
        // On an unlimited channel trySend never suspends and fails only once the channel is
        // closed; each event reaches a single receiver.
        loadingData.trySend(LoadingData(1001, tips))
    }

    fun hideLoading() {
        loadingData.trySend(LoadingData(1002))
    }
}

/*
 * Carries the layout manager and the per-row bind and click callbacks that bindAdapter and
 * ViewBindAdapter read; a callback left unset is skipped.
 */
package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 列表配置：布局管理器、绑定回调与点击回调
 */
class BindViewAdapterConfig<VB : ViewBinding, T> {

    /**
     * When left null, bindAdapter falls back to a vertical LinearLayoutManager.
     */
    var layoutManger: RecyclerView.LayoutManager? = null

    internal var bindView: ((binding: VB, data: T, position: Int) -> Unit)? = null

    internal var itemClick: ((binding: VB, data: T, position: Int) -> Unit)? = null

    /**
     * Each call replaces the previous callback rather than adding another one.
     */
    fun onBindView(block: (binding: VB, data: T, position: Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (binding: VB, data: T, position: Int) -> Unit) {
        itemClick = block
    }
}

/*
 * Drives a RecyclerView from a list of items. bindAdapter finds the row binding's static inflate
 * method by reflection, installs the layout manager and an optional divider, and hands
 * ViewBindAdapter a function that calls that method. Each holder keeps its row binding, and
 * binding and clicks are forwarded to the callbacks in BindViewAdapterConfig. Items arrive through
 * submitList.
 */
package com.lanrania.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 通用 ViewBinding 列表适配器，每行的 binding 由 inflate 创建
 */
class ViewBindAdapter<T, VB : ViewBinding>(
    private val config: BindViewAdapterConfig<VB, T>,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
) : RecyclerView.Adapter<ViewBindAdapter.BindingHolder<VB>>() {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<T>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after another submit. Every row is then redrawn.
     */
    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> =
        BindingHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Each bind installs a new click listener, which replaces the one from the holder's previous
     * row.
     */
    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        val data = items[position]
        config.bindView?.invoke(holder.binding, data, position)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so a rebound row reports where it is now.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                config.itemClick?.invoke(holder.binding, items[current], current)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}

/**
 * 绑定列表：设置布局管理器与适配器，needDefaultLine 为 true 时加默认分割线。
 * 每行 binding 通过 VB 自身的静态 inflate(LayoutInflater, ViewGroup, boolean) 创建。
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    config: BindViewAdapterConfig<VB, T>,
    needDefaultLine: Boolean = true
): ViewBindAdapter<T, VB> {
    // Throws NoSuchMethodException when VB has no static inflate with this signature. VB is
    // reified so that its class is available at run time.
    val method = VB::class.java.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val manager = config.layoutManger ?: LinearLayoutManager(context)
    layoutManager = manager
    if (needDefaultLine) {
        // GridLayoutManager extends LinearLayoutManager, so its orientation is used too; any other
        // manager gets a vertical divider.
        val orientation = (manager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
        // Each call to bindAdapter on the same RecyclerView adds one more decoration.
        addItemDecoration(DividerItemDecoration(context, orientation))
    }
    // A null receiver works because inflate is static.
    val adapter = ViewBindAdapter<T, VB>(config) { inflater, parent, attach ->
        method.invoke(null, inflater, parent, attach) as VB
    }
    this.adapter = adapter
    return adapter
}

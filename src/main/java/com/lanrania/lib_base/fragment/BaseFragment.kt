/*
 * Builds the fragment's view from createViewBinding. Once the view exists, it runs initView with
 * that same view and then initData.
 */
package com.lanrania.lib_base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 基础 Fragment：视图为 binding.root，视图创建后依次执行 initView() 与 initData()
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    abstract fun createViewBinding(): VB

    abstract fun initView(containerView: View)

    abstract fun initData()

    /**
     * The inflater and container passed in are not used, so createViewBinding must inflate on its
     * own. Each new view replaces binding, and the old one stays until then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }
}

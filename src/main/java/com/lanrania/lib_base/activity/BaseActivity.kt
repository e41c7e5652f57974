/*
 * Sets up a screen in a fixed order: super.onCreate, build the binding through the subclass, show
 * its root, then run initView and initData. Subclasses supply the three hooks and reach their
 * views through binding.
 */
package com.lanrania.lib_base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * 基础 Activity：内容为 binding.root，随后依次执行 initView() 与 initData()
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned only in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    abstract fun createViewBinding(): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        // initData may rely on what initView set up, so the order is fixed.
        initView()
        initData()
    }
}

/*
 * Adds a view model to BaseActivity and creates it before super.onCreate, so model is already set
 * when the parent's onCreate runs initView and initData.
 */
package com.lanrania.lib_base.activity

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lanrania.lib_base.viewmodel.BaseViewModel

/**
 * 带 ViewModel 的基础 Activity，model 在 initView() 之前创建
 */
abstract class MVVMBaseActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity<VB>() {

    lateinit var model: VM
        private set

    abstract fun createViewModel(): VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept in the activity's ViewModelStore, so viewModelScope is cancelled when the screen
        // finishes.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The requested class is ignored and whatever createViewModel returns is stored. The
            // provider calls this only when its store has no instance yet, so it is not called
            // again after a rotation.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel() as T
        }).get(BaseViewModel::class.java) as VM
        // Must come after the model assignment, because the parent's onCreate runs initView and
        // initData.
        super.onCreate(savedInstanceState)
    }
}

/*
 * Gives the record list a vertical LinearLayoutManager when the view is created. When data loads,
 * it hides the list and shows the empty-state layout. initData does this unconditionally, so the
 * empty state is what appears every time data loads.
 */
package com.zalsara.module_dashcam_hj.ui.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.lanrania.lib_base.fragment.BaseFragment
import com.zalsara.module_dashcam_hj.databinding.FragmentHomeDashcamBinding

/**
 * 记录仪首页：未连接设备时没有记录，显示空状态
 */
class DashCamHomeFragment : BaseFragment<FragmentHomeDashcamBinding>() {

    override fun createViewBinding(): FragmentHomeDashcamBinding = FragmentHomeDashcamBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        binding.rvDashRecord.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun initData() {
        binding.rvDashRecord.gone()
        binding.llEmpty.visible()
    }
}

/*
 * Shows whether the user is a VIP and opens the purchase screen from tvGoVip. The label is read
 * from UserInfoManger.checkVip both when data first loads and on every resume. A purchase that
 * VipActivity saves before it finishes therefore appears as VIP会员 once this fragment resumes.
 */
package com.rz.lib_user.ui

import android.view.View
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.FragmentMineBinding
import com.rz.lib_user.ui.vip.VipActivity
import com.lanrania.lib_base.fragment.BaseFragment

/**
 * 我的：显示 VIP 状态，入口打开 VIP 页面
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    override fun createViewBinding(): FragmentMineBinding = FragmentMineBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        binding.tvGoVip.setOnClickListener {
            VipActivity.start(requireActivity())
        }
    }

    override fun initData() {
        showVipState()
    }

    // Coming back from the VIP page shows the state afresh.
    override fun onResume() {
        super.onResume()
        showVipState()
    }

    private fun showVipState() {
        binding.tvVipState.text = if (UserInfoManger.checkVip()) "VIP会员" else "普通用户"
    }
}

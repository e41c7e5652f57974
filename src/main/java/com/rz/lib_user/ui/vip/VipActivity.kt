/*
 * Sells the VIP product and shows a fixed list of user reviews. The buy button hands PRODUCT_VIP
 * to PayHelper.purchase and acts only in its callback. A completed payment is saved through
 * UserInfoManger before the screen closes, which is what MineFragment reads on resume. Any other
 * outcome shows a toast and leaves the screen open, so the user can try again.
 */
package com.rz.lib_user.ui.vip

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.bindAdapter
import com.rz.lib_pay.PayHelper
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.ActivityVipBinding
import com.rz.lib_user.databinding.ItemUserEvaluationBinding
import com.rz.lib_user.entity.UserEvaluationEntity

/**
 * 开通 VIP：展示用户评价，购买成功后保存 VIP 状态并关闭页面
 */
class VipActivity : BaseActivity<ActivityVipBinding>() {

    companion object {
        /**
         * Product id sent to PayHelper for every purchase made from this screen.
         */
        private const val PRODUCT_VIP = "vip_forever"

        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, VipActivity::class.java))
        }
    }

    override fun createViewBinding(): ActivityVipBinding = ActivityVipBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnBuy.setOnClickListener {
            PayHelper.purchase(this, PRODUCT_VIP) { paid ->
                if (paid) {
                    // Saving comes before finish, so the screen underneath already sees the new
                    // state when it resumes.
                    UserInfoManger.saveVipPaid()
                    ToastUtils.showShort("开通成功")
                    finish()
                } else {
                    ToastUtils.showShort("购买未完成")
                }
            }
        }
    }

    override fun initData() {
        // The config copies each UserEvaluationEntity's avatar, name, market and review onto one
        // item binding, and ignores the third bind argument. The list is filled once, from
        // UserEvaluationEntity.getList().
        binding.rvEvaluation.bindAdapter<UserEvaluationEntity, ItemUserEvaluationBinding>(
            BindViewAdapterConfig<ItemUserEvaluationBinding, UserEvaluationEntity>().apply {
                onBindView { holder, data, _ ->
                    holder.ivAvatar.setImageResource(data.avatar)
                    holder.tvName.text = data.userName
                    holder.tvMarket.text = data.market
                    holder.tvEvaluation.text = data.evaluation
                }
            }
        ).submitList(UserEvaluationEntity.getList())
    }
}

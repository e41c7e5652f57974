/*
 * Hosts the main screen, which pairs a MagicIndicator tab strip with a ViewPager of three fragment
 * pages. MainTabAdapter builds the tabs from TabInfoEntity data, and ViewPagerHelper.bind keeps
 * tab selection and page position in step. initData starts an upload action and tells
 * AdControlManager that the home activity exists. Each resume requests a half interaction ad and a
 * banner in adFrameLayout, passing the user's VIP status. Back presses go through AppExit with a
 * press-again toast callback, and onDestroy unregisters a battery listener.
 */
package com.lanrania.module_host

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppExit
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_host.adapter.DefaultViewPagerAdapter
import com.lanrania.module_host.adapter.MainTabAdapter
import com.lanrania.module_host.databinding.ActivityMainBinding
import com.lanrania.module_host.entity.TabInfoEntity
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.MineFragment
import com.zalsara.module_dashcam_hj.ui.home.DashCamHomeFragment
import com.mingzhi.lib_base.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainActivity : BaseActivity<ActivityMainBinding>() {

    override fun createViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .init()

        initNavAdapter(binding)
    }

    override fun initData() {
        GuiYinUploadUtils.openAction(this, application)

        // 通知广告模块，主页 Activity 已启动
        AdControlManager.setHomeActivityExist(true)
    }

    private fun initNavAdapter(dataBind: ActivityMainBinding) {
        // The list order sets the page indices: 0 home, 1 dash cam, 2 mine. Tabs map to pages by
        // index once bound, so this order must match TabInfoEntity.getData().
        val fragments = mutableListOf<Fragment>(
            HomeFragment(),
            DashCamHomeFragment(),
            MineFragment()
        )
        val adapter = MainTabAdapter(
            this,
            viewPager = dataBind.viewPager,
            TabInfoEntity.getData()
        )

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = adapter
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        dataBind.magicIndicator.navigator = commonNavigator

        val viewPagerAdapter = DefaultViewPagerAdapter(
            supportFragmentManager,
            fragments,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
        binding.viewPager.adapter = viewPagerAdapter
        // The limit equals the page count (3), which keeps every page alive, so switching tabs
        // never recreates a fragment.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Called after both adapters are attached, so page scrolls and tab clicks drive each
        // other.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)

        // 默认显示第一页
        binding.viewPager.setCurrentItem(0, false)
    }

    override fun onBackPressed() {
        AppExit.onBackPressed(this, {
            ToastUtils.showShort(getString(R.string.base_app_exit_one_more_press))
        })
    }

    override fun onResume() {

        // Both ads are requested on every resume, including returns from other screens.
        AdShowHelper.loadHalfInteractionAd(
            this,
            UserInfoManger.checkVip(),
            key = "home_half_interaction"
        )
        AdShowHelper.loadBannerAd(this, adPageKey = "home_banner_page", UserInfoManger.checkVip(), binding.adFrameLayout)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        UserDeviceUtils.unRegisterBatteryChangeListener()
    }

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}

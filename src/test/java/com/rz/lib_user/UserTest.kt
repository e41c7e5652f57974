/*
 * Checks the membership flow across MainActivity, the Mine tab and VipActivity: the VIP label, the
 * review list, and buying with PayHelper.answerPaid off or on. A paid purchase must set
 * UserInfoManger.checkVip(), close VipActivity, update the Mine tab on its next resume, and change
 * the home page. Tabs are reached by setting the pager's current item and idling before the
 * fragment is looked up.
 */
package com.rz.lib_user

import android.view.View
import com.lanrania.module_custom.databinding.FragmentHomeLayoutBinding
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_host.MainActivity
import com.lanrania.testkit.findText
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.launch
import com.lanrania.testkit.nextStarted
import com.lanrania.testkit.idle
import com.lanrania.testkit.tap
import com.rz.lib_pay.PayHelper
import com.rz.lib_user.ui.MineFragment
import com.rz.lib_user.ui.vip.VipActivity
import com.torsavel.module_motorcycle.ui.ExamActivity
import com.zalsara.module_dashcam_hj.ui.home.DashCamHomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UserTest {

    /**
     * answerPaid is shared state on PayHelper. Resetting it after every test keeps one paid
     * purchase from making later tests' purchases succeed.
     */
    @After
    fun restoreBillingStandIn() {
        PayHelper.answerPaid = false
    }

    /**
     * Takes the first attached fragment of type T. Throws NoSuchElementException when that page's
     * fragment is not attached yet.
     */
    private inline fun <reified T> MainActivity.fragment(): T = supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun mineTabShowsTheVipStateAndOpensTheVipPage() {
        val activity = launch<MainActivity>()
        // Selecting the third page and idling lets its fragment attach before the lookup.
        activity.binding.viewPager.currentItem = 2
        idle()
        val mine = activity.fragment<MineFragment>().binding
        assertEquals("普通用户", mine.tvVipState.text)
        mine.tvGoVip.tap()
        activity.nextStarted<VipActivity>()
    }

    @Test
    fun vipPageListsTheFiveReviews() {
        val list = launch<VipActivity>().binding.rvEvaluation
        assertEquals(5, list.adapter!!.itemCount)
        // Finds the row by the reviewer text, then reads the second child of that text's parent,
        // the view expected to hold the channel line.
        assertEquals("来自小米渠道", findText(list, "阿杰骑行")!!.let { (it.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView }.text)
    }

    @Test
    fun unpaidPurchaseLeavesVipOffAndSaysSo() {
        val activity = launch<VipActivity>()
        // With answerPaid off the purchase fails: a toast appears, VIP stays off, and the page
        // stays open.
        activity.binding.btnBuy.tap()
        assertEquals("购买未完成", latestToast())
        assertFalse(UserInfoManger.checkVip())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun paidPurchaseTurnsVipOnHidesTheVipEntryAndOpensTheGate() {
        // Kept as a controller so the same MainActivity can be paused and resumed after the
        // purchase.
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        mainController.get().binding.viewPager.currentItem = 2
        idle()
        val mine = mainController.get().fragment<MineFragment>().binding
        assertEquals("普通用户", mine.tvVipState.text)

        PayHelper.answerPaid = true
        val vip = launch<VipActivity>()
        vip.binding.btnBuy.tap()
        assertTrue(UserInfoManger.checkVip())
        assertTrue(vip.isFinishing)
        // The Mine binding captured earlier is read again after this resume, so the label has to
        // refresh on resume and not only when the view is created.
        mainController.pause().resume()
        assertEquals("VIP会员", mine.tvVipState.text)

        // A fresh MainActivity is built after VIP is on, so its home page is created in the VIP
        // state.
        val main = launch<MainActivity>()
        val home: FragmentHomeLayoutBinding = main.fragment<HomeFragment>().binding
        assertEquals(View.GONE, home.ivGoVip.visibility)
        assertEquals(View.GONE, home.ivVideoAdFree.visibility)
        home.iv1.tap()
        main.nextStarted<ExamActivity>()
        // No alert dialog was shown during the whole test, so for a VIP the exam entry opens
        // ExamActivity directly.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun dashCamTabShowsTheEmptyRecordState() {
        val activity = launch<MainActivity>()
        // On this page, an empty record list shows its empty view.
        activity.binding.viewPager.currentItem = 1
        idle()
        val dashCam = activity.fragment<DashCamHomeFragment>().binding
        assertEquals(View.VISIBLE, dashCam.llEmpty.visibility)
    }
}

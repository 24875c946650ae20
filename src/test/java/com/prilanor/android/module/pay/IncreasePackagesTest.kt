package com.prilanor.android.module.pay

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.PixelFormat
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiFactory
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.ui.edit.VideoCompositer
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.module.pay.dialog.MyPrivilegeDialog
import com.prilanor.android.module.pay.dialog.PaySuccessDialog
import com.prilanor.android.module.pay.entry.MVipPrivilege
import com.prilanor.android.module.pay.dialog.VipEffectiveInfoDialog
import com.prilanor.android.module.pay.increases.IncreaseDetailFragment
import com.prilanor.android.module.pay.increases.IncreasePackageDetailActivity
import com.prilanor.android.module.pay.increases.IncreasesPackageActivity
import com.prilanor.android.module.pay.increases.adapter.IncreasePackageAdapter
import com.prilanor.android.module.pay.increases.adapter.PackageCateAdapter
import com.prilanor.android.module.pay.ui.VipCenterActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.pingplusplus.android.PaymentActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The add-on packages: the editor's power dialog's package button opens the packages page (the stand-in's packages by kind,
 * bought through the pay dialog); the VIP center's effective-info dialog opens the bought packages' records, and its
 * add-package button the member's usage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class IncreasePackagesTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var token: String
    private lateinit var mergesName: String
    private lateinit var durationName: String
    private lateinit var mergesId: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
        mergesName = "生成数包" + StartHelper.newPhone()
        durationName = "时长包" + StartHelper.newPhone()
        mergesId = (StandInBackend.call("PUT", "_stub/goods", "module=plus&name=$mergesName&price=990&videoMergeNum=5") as JSONObject).getString("id")
        StandInBackend.call("PUT", "_stub/goods", "module=plus&name=$durationName&price=1990&figureDuration=30")
    }

    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun layOut(activity: Activity) = layOut(activity.window.decorView)

    private fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        StartHelper.idle()
    }

    /** Whether [view] stands on an opaque panel (its own background or a parent's), not on the page under its dialog. */
    private fun onPanel(view: View) = generateSequence(view) { it.parent as? View }.any { it.background?.opacity == PixelFormat.OPAQUE }

    /** An editor's export without merges: the power dialog, whose package button opens the packages page. */
    private class PowerDialogPath(val host: AboutActivity, val power: Dialog, val request: Intent, val page: IncreasesPackageActivity)

    private fun openFromThePowerDialog(): PowerDialogPath {
        val host = StartHelper.open(AboutActivity::class.java)
        val compositer = VideoCompositer(host, ViewModelProvider(host)[BottomViewModel::class.java])
        val api = ApiFactory.createApi(ClipApi::class.java, null)
        val document = MDocument().apply { id = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId }
        compositer.composeDocument(document, null, {})
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.tvIncrease) != null }
        val power = shownDialog()!!
        power.findViewById<View>(R.id.tvIncrease)!!.performClick()
        StartHelper.idle()
        val request = shadowOf(host).nextStartedActivityForResult.intent
        val page = StartHelper.follow(IncreasesPackageActivity::class.java)
        StartHelper.waitUntil { packages(page).isNotEmpty() }
        layOut(page)
        return PowerDialogPath(host, power, request, page)
    }

    private fun categories(page: IncreasesPackageActivity) = page.findViewById<RecyclerView>(R.id.rvCategory)!!.adapter as PackageCateAdapter
    private fun packages(page: IncreasesPackageActivity) = (page.findViewById<RecyclerView>(R.id.rvPackage)!!.adapter as IncreasePackageAdapter).currentList

    /** Taps the merges kind and then the merges package, and the buy button: the pay dialog, paid by WeChat on the payment page. */
    private fun buyTheMergesPackage(page: IncreasesPackageActivity): Dialog {
        val kinds = page.findViewById<RecyclerView>(R.id.rvCategory)!!
        StartHelper.tapRow(kinds, kinds.getChildAt(categories(page).currentList.indexOfFirst { it.label == page.getString(R.string.video_num) }))
        layOut(page)
        val grid = page.findViewById<RecyclerView>(R.id.rvPackage)!!
        StartHelper.tapRow(grid, grid.getChildAt(packages(page).indexOfFirst { it.name == mergesName }))
        StartHelper.installWechat()
        StartHelper.tapRow(page.window.decorView, page.findViewById(R.id.tvConfirm)!!)
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.tvPay) != null }
        val dialog = shownDialog()!!
        assertEquals("订单：$mergesName", dialog.findViewById<TextView>(R.id.tvOrderName)!!.text.toString())
        dialog.findViewById<View>(R.id.layoutWx)!!.performClick()
        dialog.findViewById<View>(R.id.tvPay)!!.performClick()
        StartHelper.waitUntil { shadowOf(StartHelper.app).peekNextStartedActivity()?.component?.className == PaymentActivity::class.java.name }
        val request = shadowOf(StartHelper.app).peekNextStartedActivity()
        val payment = shadowOf(StartHelper.follow(PaymentActivity::class.java))
        shadowOf(page).receiveResult(request, payment.resultCode, payment.resultIntent)
        StartHelper.idle()
        return dialog
    }

    private fun order() = (StandInBackend.call("GET", "1.0/orders", "pageSize=20", token) as JSONObject).getJSONArray("results").getJSONObject(0)
    private fun packageRecords() = (StandInBackend.call("GET", "1.0/user/member", "", token) as JSONObject).getJSONArray("videoPlusPackages")

    @Test
    fun thePowerDialogsPackageButtonListsThePackagesByKindAndAnUnpaidBuyGrantsNothing() {
        val path = openFromThePowerDialog()
        val page = path.page
        assertEquals("购买加量包", page.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Both kinds have packages; the first (figure duration) is chosen and lists only duration packages.
        assertEquals(listOf(page.getString(R.string.figure_duration), page.getString(R.string.video_num)), categories(page).currentList.map { it.label })
        assertTrue(packages(page).any { it.name == durationName })
        assertTrue(packages(page).none { it.name == mergesName })

        val payDialog = buyTheMergesPackage(page)
        StartHelper.idle(1)
        // The merges kind lists only merges packages (the pay dialog named the one tapped).
        assertTrue(packages(page).none { it.name == durationName })
        assertTrue(packages(page).any { it.name == mergesName })
        // Cancelled on the payment page: the order stays unpaid, no package is the user's, the pay dialog stays for
        // another try, and the page and the power dialog stay open.
        assertEquals(mergesName, order().getString("goodsName"))
        assertEquals("pending", order().getString("status"))
        assertEquals(0, packageRecords().length())
        assertTrue(payDialog.isShowing)
        assertFalse(page.dialogs.values.any { it is PaySuccessDialog })
        assertFalse(page.isFinishing)
        assertTrue(path.power.isShowing)
    }

    @Test
    fun aPaidPackageShowsItsBalanceAndClosingThePageClosesThePowerDialog() {
        val path = openFromThePowerDialog()
        val page = path.page
        PaymentActivity.answerNextAsPaid()
        buyTheMergesPackage(page)
        // The provider tells the backend; the app asks for the order's state after 2 s.
        StandInBackend.call("PUT", "_stub/order/paid", "orderNo=" + order().getString("orderNo"))
        StartHelper.idle(3)
        StartHelper.waitUntil { page.dialogs.values.any { it is PaySuccessDialog } }
        assertEquals("completed", order().getString("status"))
        assertEquals("inuse", packageRecords().getJSONObject(0).getString("status"))

        // Closing the success dialog tells the page, which shows the package balance of the chosen kind.
        shownDialog()!!.findViewById<View>(R.id.ivClose)!!.performClick()
        StartHelper.waitUntil { page.findViewById<TextView>(R.id.tvDuration)!!.text.toString() == "5条" }
        assertEquals("剩余视频生成数加量包", page.findViewById<TextView>(R.id.tvAbout)!!.text.toString())

        // The page answers "bought" to the power dialog, which closes.
        page.findViewById<View>(R.id.ivClose)!!.performClick()
        assertTrue(page.isFinishing)
        shadowOf(path.host).receiveResult(path.request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        StartHelper.waitUntil { !path.power.isShowing }
    }

    /** A video member (a redeem code with 3 merges) with the merges package bought and paid (or none), in the VIP center. */
    private fun memberInTheVipCenter(withPackage: Boolean = true): VipCenterActivity {
        StartHelper.redeem("module=video&days=30&videoMergeNum=3", token)
        if (withPackage) {
            val order = StandInBackend.call("POST", "1.0/order", "goodsId=$mergesId&payMethod=wechat", token) as JSONObject
            StandInBackend.call("PUT", "_stub/order/paid", "orderNo=" + order.getString("orderNo"))
        }
        StandInBackend.call("PUT", "_stub/goods", "module=video&name=月卡${StartHelper.newPhone()}&price=3000&memberType=basic")
        PayService.forwardVipCenter(StartHelper.open(AboutActivity::class.java), "basic", null, false)
        StartHelper.idle()
        val center = StartHelper.follow(VipCenterActivity::class.java)
        StartHelper.waitUntil { center.findViewById<View>(R.id.tvAddPackage)!!.visibility == View.VISIBLE }
        return center
    }

    @Test
    fun theEffectiveInfosAddButtonOpensTheBoughtPackagesRecordsByKind() {
        val center = memberInTheVipCenter()
        // The tips icon shows the memberships in force once they are loaded.
        StartHelper.waitUntil {
            center.findViewById<View>(R.id.ivTips)!!.performClick()
            center.dialogs.values.any { it is VipEffectiveInfoDialog }
        }
        val info = shownDialog()!!.window!!.decorView.also { layOut(it) }
        // On its panel: the title, and the add button tapped where it shows.
        val title = info.findViewById<TextView>(R.id.tvTitle)!!
        assertTrue(title.text.isNotEmpty() && onPanel(title))
        val add = info.findViewById<View>(R.id.tvIncrease)!!
        assertEquals(View.VISIBLE, add.visibility)
        StartHelper.tapRow(info, add)
        StartHelper.idle()
        val detail = StartHelper.follow(IncreasePackageDetailActivity::class.java)
        val pager = detail.findViewById<ViewPager2>(R.id.pager)!!
        fun page(position: Int): IncreaseDetailFragment? {
            layOut(detail)
            return detail.supportFragmentManager.fragments.filterIsInstance<IncreaseDetailFragment>().firstOrNull { it.tag == "f$position" }
        }
        // All: the merges package, in use.
        StartHelper.waitUntil { page(0)?.contentView?.recyclerView?.childCount == 1 }
        val row = page(0)!!.contentView.recyclerView.getChildAt(0)
        assertEquals(mergesName, row.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("使用中", row.findViewById<TextView>(R.id.tvState)!!.text.toString())
        assertEquals(View.GONE, page(0)!!.contentView.emptyView.visibility)
        // Figure duration: none of that kind, so the empty view shows; merges: the package.
        pager.setCurrentItem(1, false)
        StartHelper.waitUntil { page(1)?.contentView?.emptyView?.visibility == View.VISIBLE }
        assertEquals(0, page(1)!!.contentView.recyclerView.childCount)
        pager.setCurrentItem(2, false)
        StartHelper.waitUntil { page(2)?.contentView?.recyclerView?.childCount == 1 }
    }

    @Test
    fun theAddPackageButtonShowsTheMembersUsageAndHidesUnusedPackages() {
        val center = memberInTheVipCenter()
        StartHelper.waitUntil { AccountService.user.videoClipRights?.totalPlusPackageRights != null }
        layOut(center)
        StartHelper.tapRow(center.window.decorView, center.findViewById(R.id.tvAddPackage)!!)
        val dialog: MyPrivilegeDialog = center.myPrivilegeDialog
        assertTrue(dialog.isShowing)
        val rows = dialog.vipPrivilegeAdapter.getItems(true).map { it as MVipPrivilege }
        assertEquals(listOf("存储空间", "视频生成数", "数字人视频时长"), rows.map { it.title })
        assertEquals("0个 / 3个", rows[1].intro)
        // Each row on the pop-up's panel, its name, amount, percent and bar apart, its name at its start, the rows one under another.
        layOut(dialog.contentView)
        val shown = (0 until dialog.binding.list.childCount).map { dialog.binding.list.getChildAt(it) }
        assertEquals(3, shown.size)
        shown.zipWithNext { a, b -> assertTrue(a.bottom <= b.top) }
        for (row in shown) {
            val parts = listOf(R.id.tvName, R.id.tvNum, R.id.tvPercent, R.id.progressBar).map { row.findViewById<View>(it)!! }
            assertTrue(onPanel(parts[0]) && parts[0].left == row.paddingLeft)
            val boxes = parts.map { android.graphics.Rect(it.left, it.top, it.right, it.bottom) }
            for (i in boxes.indices) for (j in i + 1 until boxes.size) assertFalse(android.graphics.Rect.intersects(boxes[i], boxes[j]))
        }
        // The package's merges are not used while the membership's last: its section stays hidden.
        assertEquals(View.GONE, dialog.binding.rvIncrease.visibility)
        assertEquals(View.GONE, dialog.binding.tvIncrease.visibility)
    }

    @Test
    fun theAddPackageButtonOfAMemberWithoutPackagesShowsTheUsageAlone() {
        val center = memberInTheVipCenter(withPackage = false)
        layOut(center)
        StartHelper.tapRow(center.window.decorView, center.findViewById(R.id.tvAddPackage)!!)
        assertTrue(center.myPrivilegeDialog.isShowing)
        assertEquals(View.GONE, center.myPrivilegeDialog.binding.rvIncrease.visibility)
    }
}

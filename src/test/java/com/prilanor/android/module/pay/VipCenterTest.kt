package com.prilanor.android.module.pay

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drag.recycler.BaseRecyclerAdapter
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.dialog.PayMethodsDialog
import com.prilanor.android.module.pay.dialog.PaySuccessDialog
import com.prilanor.android.module.pay.ui.VipCenterActivity
import com.prilanor.android.module.personal.ui.PersonalFragment
import com.pingplusplus.android.PaymentActivity
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import com.prilanor.android.module.beldetor.R as MainR
import com.prilanor.android.module.graphic.R as GraphicR
import androidx.lifecycle.ViewModelProvider
import app.api.ApiFactory
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.ui.edit.VideoCompositer
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.module.personal.R as PersonalR

/** The VIP center the Personal tab's VIP line opens: the backend's goods, and buying one through the payment stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VipCenterTest {
    /**
     * Runs after every test and pairs with StartHelper.reset in setUp, so no state carries over
     * from one test to the next.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Session token of the signed-in user, passed on the backend reads in order() and
     * videoRights() so they see that user's orders and rights.
     */
    private lateinit var token: String
    /**
     * Goods name suffixed with a fresh phone number, so openVipCenter can wait for this test's own
     * goods by its exact name.
     */
    private lateinit var goodsName: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
        goodsName = "月卡" + StartHelper.newPhone()
        // Price 3000 and member name 黄金 are what the first test reads back from the shown goods.
        StandInBackend.call("PUT", "_stub/goods", "module=video&name=$goodsName&price=3000&originPrice=4500&memberType=basic&memberName=黄金")
    }

    /** Personal tab -> the video VIP line -> the VIP center, once it shows the stand-in's goods. */
    private fun openVipCenter(): VipCenterActivity {
        val page = StartHelper.open(MainFrameActivity::class.java)
        page.findViewById<View>(MainR.id.tvPersonal)!!.performClick()
        StartHelper.idle()
        // single() fails the test unless the Personal tab added exactly one PersonalFragment.
        val tab = page.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
        tab.requireView().findViewById<View>(PersonalR.id.tv_graphic_vip)!!.performClick()
        StartHelper.idle()
        val center = StartHelper.follow(VipCenterActivity::class.java)
        // The goods load asynchronously, so the center is returned only once this test's goods is
        // in the adapter.
        StartHelper.waitUntil { goods(center).any { it.name == goodsName } }
        return center
    }

    @Suppress("UNCHECKED_CAST")
    private fun goods(center: VipCenterActivity): List<MGoods> {
        // The cast is unchecked because the adapter's item type is erased at runtime; a wrong item
        // type would only fail later, when an item is read as MGoods.
        val adapter = center.findViewById<RecyclerViewWrapper>(R.id.rvGoods)!!.dataAdapter as BaseRecyclerAdapter<MGoods, *>
        return adapter.getItems(true)
    }

    /** The (new) user's one order. */
    private fun order(): JSONObject? =
        (StandInBackend.call("GET", "1.0/orders", "pageSize=20", token) as JSONObject).getJSONArray("results").optJSONObject(0)

    /**
     * optJSONObject yields null when the user has no videoClipRights, and the cancel test treats
     * null as not a member.
     */
    private fun videoRights() = (StandInBackend.call("GET", "1.0/users/info", token = token) as JSONObject).optJSONObject("videoClipRights")

    /** Picks WeChat in the pay dialog the confirm button opens and pays on the payment page, whose result goes back to the VIP center. */
    private fun pay(center: VipCenterActivity): Dialog {
        // Called before the confirm tap, ahead of choosing the WeChat row in the dialog that tap
        // opens.
        StartHelper.installWechat()
        center.findViewById<View>(R.id.tv_confirm)!!.performClick()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Checks that the latest showing dialog comes from a PayMethodsDialog owned by the center,
        // not from some other dialog.
        assertTrue(center.dialogs.values.any { it is PayMethodsDialog })
        dialog.findViewById<View>(R.id.layoutWx)!!.performClick()
        return payIn(center, dialog)
    }

    /** The pay dialog's pay button: the payment page, whose result goes back to the VIP center. */
    private fun payIn(center: VipCenterActivity, dialog: Dialog): Dialog {
        dialog.findViewById<View>(R.id.tvPay)!!.performClick()
        // peek leaves the intent queued; it is captured as the request so that receiveResult can
        // match it to the center.
        StartHelper.waitUntil { shadowOf(StartHelper.app).peekNextStartedActivity()?.component?.className == PaymentActivity::class.java.name }
        val request = shadowOf(StartHelper.app).peekNextStartedActivity()
        val activity = StartHelper.follow(PaymentActivity::class.java)
        // The payment page finishes on its own as soon as it starts, so its result code and intent
        // are set by the time they are read.
        assertTrue(activity.isFinishing)
        val page = shadowOf(activity)
        // Delivers the payment page's result as if that page had returned to the center.
        shadowOf(center).receiveResult(request, page.resultCode, page.resultIntent)
        StartHelper.idle()
        return dialog
    }

    @Test
    fun theVipLineOpensTheVipCenterWithTheBackendsGoods() {
        val center = openVipCenter()
        val shown = goods(center).single { it.name == goodsName }
        assertEquals(3000, shown.price)
        assertEquals("黄金", shown.memberInfo!!.name)
        // The first goods is the one chosen, and the total shows its price.
        assertEquals("¥" + goods(center).first().priceWithUnit, center.findViewById<TextView>(R.id.tvTotal)!!.text.toString())
    }

    @Test
    fun aCancelledPaymentLeavesTheOrderUnpaidAndTheUserNoVip() {
        val center = openVipCenter()
        val dialog = pay(center)
        // Gives the app one second to handle the cancelled result before the state is checked.
        StartHelper.idle(1)

        assertEquals("pending", order()!!.getString("status"))
        // A missing rights object counts as not a member.
        assertFalse(videoRights()?.optBoolean("isMember") ?: false)
        assertFalse(AccountService.user.isClipVip())
        // The pay dialog stays open for another try, and no success dialog is shown.
        assertTrue(dialog.isShowing)
        assertFalse(center.dialogs.values.any { it is PaySuccessDialog })
    }

    @Test
    fun aPaymentTheProviderConfirmsMakesTheUserAVipAndShowsTheSuccessDialog() {
        val center = openVipCenter()
        PaymentActivity.answerNextAsPaid()
        pay(center)
        // The provider tells the backend; the app asks for the order's state after 2 s.
        StandInBackend.call("PUT", "_stub/order/paid", "orderNo=" + order()!!.getString("orderNo"))
        // Three seconds covers the app's two-second wait before it asks for the order's state.
        StartHelper.idle(3)
        StartHelper.waitUntil { center.dialogs.values.any { it is PaySuccessDialog } }

        assertEquals("completed", order()!!.getString("status"))
        assertTrue(videoRights()!!.getBoolean("isMember"))
        // The app refreshes its user asynchronously, so this waits even though the backend already
        // reports membership.
        StartHelper.waitUntil { AccountService.user.isClipVip() }
        assertEquals("m-video-basic", AccountService.user.videoClipRights!!.memberId)
    }

    @Test
    fun aPaymentTriedAgainAfterACancelGoesToThePaymentPageAgainAndIsPaid() {
        val center = openVipCenter()
        val dialog = pay(center)
        StartHelper.idle(1)
        // at a user's pace: a click guard drops a second tap within 500 ms
        Thread.sleep(500)
        PaymentActivity.answerNextAsPaid()
        // Reuses the pay dialog still open from the cancel, so the confirm tap and the method
        // choice are not repeated.
        payIn(center, dialog)
        StandInBackend.call("PUT", "_stub/order/paid", "orderNo=" + order()!!.getString("orderNo"))
        StartHelper.idle(3)
        StartHelper.waitUntil { center.dialogs.values.any { it is PaySuccessDialog } }
        assertTrue(videoRights()!!.getBoolean("isMember"))
    }

    @Test
    fun aVipBoughtFromAnExportsPowerDialogClosesTheCenterOnTheSuccessDialogAndTheExportGoesOnToItsTip() {
        // A second goods with its own name and guide=memberRights; the center is waited on until
        // this one is loaded.
        val named = "会员" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/goods", "module=video&name=$named&price=3000&memberType=basic&memberName=黄金&guide=memberRights")
        // the document panel's compose on an editor screen, with no merges left: the power dialog
        val host = StartHelper.open(AboutActivity::class.java)
        val api = ApiFactory.createApi(ClipApi::class.java, null)
        val document = MDocument().apply { id = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId }
        VideoCompositer(host, ViewModelProvider(host)[BottomViewModel::class.java]).composeDocument(document, null, {})
        // The power dialog is found by its package button, but its confirm button is tapped, which
        // opens the VIP center.
        StartHelper.awaitDialog(GraphicR.id.tvIncrease).findViewById<View>(GraphicR.id.tvConfirm)!!.performClick()
        StartHelper.idle()
        // Captured before following the center, because its result has to be routed back to the
        // editor host.
        val request = shadowOf(StartHelper.app).peekNextStartedActivity()
        val center = StartHelper.follow(VipCenterActivity::class.java)
        StartHelper.waitUntil { goods(center).any { it.name == named } }

        PaymentActivity.answerNextAsPaid()
        pay(center)
        StandInBackend.call("PUT", "_stub/order/paid", "orderNo=" + order()!!.getString("orderNo"))
        StartHelper.idle(3)
        StartHelper.waitUntil { center.dialogs.values.any { it is PaySuccessDialog } }
        // The success dialog alone does not close the center.
        assertFalse(center.isFinishing)
        // Closing the success dialog closes the center with its "paid" answer, and the export shows what it consumes.
        StartHelper.dialogWith(R.id.tvComplete)!!.findViewById<View>(R.id.ivClose)!!.performClick()
        StartHelper.idle()
        assertTrue(center.isFinishing)
        shadowOf(host).receiveResult(request, shadowOf(center).resultCode, shadowOf(center).resultIntent)
        // After the center's result reaches the host, the export goes on to the dialog holding
        // ctvShow.
        StartHelper.awaitDialog(GraphicR.id.ctvShow)
    }
}

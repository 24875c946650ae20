package com.prilanor.android.module.graphic.ui.edit

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiFactory
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderTask
import com.prilanor.android.module.graphic.ui.dialog.VideoCompositeErrorHandler
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.view.core.checked.CheckTextView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The document panel's compose (`VideoCompositer.composeDocument`, as EditDocumentFragmentUp calls it)
 * over the stand-in's rights answer: without merges the power dialog shows and closing it makes nothing; with them the consumption tip
 * (ConsumeRightsDialog) shows what the export consumes, and only its confirm makes the video.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoCompositerTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Built on first use, which always comes after setUp has signed in.
     */
    private val api by lazy { ApiFactory.createApi(ClipApi::class.java, null) }
    /**
     * Session token of the account now signed in; balance and giveMerges act on whichever account
     * this holds.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
    }

    /**
     * Blocks until the query answers, then counts the records in its data; the tests expect at
     * most two.
     */
    private fun videoCount() = StartHelper.await { api.queryVideoRecord("", 10) }!!.data.size

    /**
     * The merge balance counts down by one per confirmed export: 3 given, one export leaves 2, two
     * leave 1.
     */
    private fun balance() = ((StandInBackend.call("GET", "1.0/users/info", "", token) as JSONObject)
        .getJSONObject("videoClipRights")).getInt("balanceVideoMergeNum")

    private fun giveMerges(count: Int) {
        // Redeems a 30-day video-module code carrying count merges into the current token's
        // account.
        StartHelper.redeem("module=video&days=30&videoMergeNum=$count", token)
    }

    /** The panel's compositer over an editor screen, and a document of the stand-in. */
    private fun compositer(): Pair<VideoCompositer, MDocument> {
        val activity = StartHelper.open(AboutActivity::class.java)
        // BottomViewModel is scoped to the host activity, as the compositer's own screen would
        // scope it.
        val compositer = VideoCompositer(activity, ViewModelProvider(activity)[BottomViewModel::class.java])
        val document = MDocument().apply { id = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId }
        return compositer to document
    }

    /**
     * A dismissed dialog stays "latest", so it is filtered to null here; waits on null detect that
     * it closed.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun rowTexts(dialog: Dialog): List<String> {
        val list = dialog.findViewById<RecyclerView>(R.id.list)!!
        // A detached RecyclerView has no child rows until measured and laid out: exact 1080 px
        // width, unbounded height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        // Each row gives its title then subtitle, so two rows flatten to four strings in order.
        return (0 until list.childCount).flatMap { i ->
            val row = list.getChildAt(i)
            listOf(row.findViewById<TextView>(R.id.tvTitle)!!.text.toString(), row.findViewById<TextView>(R.id.tvSubtitle)!!.text.toString())
        }
    }

    @Test
    fun theTipShowsWhatTheExportConsumesAndOnlyItsConfirmMakesTheVideo() {
        giveMerges(3)
        val (compositer, document) = compositer()
        var finished = false
        compositer.composeDocument(document, null, { finished = true })
        StartHelper.waitUntil { shownDialog() != null }
        // Three merges given, one estimated for this export.
        assertEquals(listOf("生成视频剩余次数：3次", "本次导出预估消耗：1次"), rowTexts(shownDialog()!!))
        // Closed: nothing is made or spent, the editor stays, and the next compose asks again.
        shownDialog()!!.findViewById<View>(R.id.iv_close)!!.performClick()
        StartHelper.waitUntil { shownDialog() == null }
        assertFalse(finished)
        assertEquals(0, videoCount())
        // Closing the tip spent nothing: balance still 3.
        assertEquals(3, balance())

        // The tip was not switched off, so this compose shows it again; its confirm makes the
        // video and spends one merge (3 to 2).
        compositer.composeDocument(document, null, { finished = true })
        StartHelper.waitUntil { shownDialog() != null }
        shownDialog()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()
        StartHelper.waitUntil { finished }
        assertEquals(1, videoCount())
        assertEquals(2, balance())
    }

    @Test
    fun dontShowAgainSkipsTheTipForThatAccountOnly() {
        giveMerges(3)
        val (compositer, document) = compositer()
        compositer.composeDocument(document, null, {})
        StartHelper.waitUntil { shownDialog() != null }
        // Checking the box before the confirm is what suppresses later tips for this account.
        shownDialog()!!.findViewById<CheckTextView>(R.id.ctvShow)!!.isChecked = true
        shownDialog()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()
        StartHelper.waitUntil { videoCount() == 1 }
        // The next compose goes straight on and spends a merge.
        var finished = false
        compositer.composeDocument(document, null, { finished = true })
        StartHelper.waitUntil { finished }
        // No tip was shown: the compose went straight to making the video.
        assertNull(shownDialog())
        assertEquals(2, videoCount())
        // Two exports out of three merges leave 1.
        assertEquals(1, balance())

        // Another account signed in on this app is still shown the tip.
        token = StartHelper.signedInApp().sessionToken!!
        // Goes to the second account, since token was just replaced.
        giveMerges(1)
        val (other, otherDocument) = compositer()
        other.composeDocument(otherDocument, null, {})
        // Passes once the tip shows for the second account despite the first account's choice.
        StartHelper.waitUntil { shownDialog() != null }
    }

    @Test
    fun withoutMergesThePowerDialogShowsAndClosingItMakesNothing() {
        // No giveMerges here, so the account has no merges to spend.
        val (compositer, document) = compositer()
        var finished = false
        compositer.composeDocument(document, null, { finished = true })
        // The paid-guides answer: the power dialog (VideoCompositeErrorHandler) offers once / VIP / a package.
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.tvIncrease) != null }
        shownDialog()!!.findViewById<View>(R.id.iv_close)!!.performClick()
        StartHelper.waitUntil { shownDialog() == null }
        assertFalse(finished)
        assertEquals(0, videoCount())
    }

    @Test
    fun thePowerDialogsConfirmOpensTheVipCenterWithOnlyTheGoodsItsMemberRightsName() {
        val named = "会员" + StartHelper.newPhone()
        val other = "其他" + StartHelper.newPhone()
        // Only this goods item carries the memberRights guide.
        StandInBackend.call("PUT", "_stub/goods", "module=video&name=$named&price=3000&guide=memberRights")
        StandInBackend.call("PUT", "_stub/goods", "module=video&name=$other&price=3000")
        val (compositer, document) = compositer()
        compositer.composeDocument(document, null, {})
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.tvIncrease) != null }
        shownDialog()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()
        StartHelper.idle()

        // Picks up the VipCenterActivity the confirm started.
        val center = StartHelper.follow(com.prilanor.android.module.pay.ui.VipCenterActivity::class.java)
        val list = center.findViewById<com.prilanor.android.view.recycler.RecyclerViewWrapper>(R.id.rvGoods)!!
        @Suppress("UNCHECKED_CAST")
        fun names() = (list.dataAdapter as app.drag.recycler.BaseRecyclerAdapter<com.prilanor.android.module.entity.MGoods, *>).getItems(true).map { it.name }
        StartHelper.waitUntil { named in names() }
        // Checked only after the named goods arrived, so the list is loaded when this holds.
        assertFalse(other in names())
    }

    @Test
    fun decliningTheConsumptionConfirmationMakesNoVideo() {
        val activity = StartHelper.open(AboutActivity::class.java)
        val handler = VideoCompositeErrorHandler(activity)
        var exported = false
        handler.onUseOnceTime = { exported = true }
        // Called on the handler directly, without a compositer; isConsumptionTips makes it ask
        // before exporting.
        handler.useOnce(RenderTask(isConsumptionTips = true))
        val dialog = StartHelper.awaitDialog(R.id.btn_yes)
        // The decline label may sit on either button, so the one whose text matches is clicked.
        listOf(R.id.btn_yes, R.id.btn_cancel).map { dialog.findViewById<TextView>(it)!! }
            .single { it.text.toString() == "暂不导出" }.performClick()
        StartHelper.idle()
        assertFalse(exported)
    }
}

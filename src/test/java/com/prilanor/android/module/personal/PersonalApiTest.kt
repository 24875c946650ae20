/*
 * Calls the PersonalService entry points from a MainFrameActivity and checks their effects on
 * VideoAccountActivity, on the dialogs they open and on the backend. Accounts are created on
 * StandInBackend through the same authorization route the app uses, and each test starts from a
 * freshly signed-in user. Results that arrive through a future or after a click are awaited with
 * StartHelper.waitUntil.
 */
package com.prilanor.android.module.personal

import android.view.View
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.personal.ui.VideoAccountActivity
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import android.widget.TextView
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The PersonalAPI jobs the publishing side calls: the video accounts (the backend's list, deleting one after confirming, a platform whose app is missing) and the Douyin authorization. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class PersonalApiTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * The signed-in user; its session token goes with every backend call here.
     */
    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
    }

    /** An account authorized as the app does after the platform's answer (thirdAccountAuth). */
    private fun authorize(code: String) =
        StandInBackend.call("POST", "1.0/users/third_accounts", "code=$code&platform=kuaishou", user.sessionToken) as JSONObject

    /**
     * Lays the account list out at 1080×1920, so that view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private fun list(page: VideoAccountActivity) =
        (page.findViewById<DragRefreshRecyclerView>(R.id.rv_account)!!.originView as RecyclerViewWrapper).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /** The accounts shown (the list also holds a footer while it isn't empty). */
    private fun shown(page: VideoAccountActivity) = list(page).dataAdapter?.itemCount

    @Test
    fun theBackendsAccountsAreListedAndOneIsDeletedAfterConfirming() {
        // The codes are made distinct with fresh phone numbers, so the backend keeps two separate
        // accounts.
        val first = authorize("first-" + StartHelper.newPhone()).getString("id")
        val second = authorize("second-" + StartHelper.newPhone()).getString("id")
        val home = StartHelper.open(MainFrameActivity::class.java)

        var loaded: List<VideoAuthAccount>? = null
        // loadAccountsData answers through then on its future; loaded stays null until it does.
        PersonalService.loadAccountsData(home).then { loaded = it }
        StartHelper.waitUntil { loaded != null }
        // The list comes newest first, so second comes before first.
        assertEquals(listOf(second, first), loaded!!.map { it.id })

        PersonalService.openVideoAccountPage(home)
        StartHelper.idle()
        val page = StartHelper.follow(VideoAccountActivity::class.java)
        StartHelper.waitUntil { shown(page) == 2 }

        // Row 0 is second, the newer account, so deleting it leaves first.
        list(page).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_delete)!!.performClick()
        StartHelper.idle()
        // The deletion waits for the confirm dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { shown(page) == 1 }
        // The backend itself now lists only first.
        val left = StandInBackend.call("GET", "1.0/users/third_accounts", "pageSize=10&sid=", user.sessionToken) as JSONObject
        assertEquals(first, left.getJSONArray("results").getJSONObject(0).getString("id"))
    }

    @Test
    fun authorizingAPlatformWhoseAppIsMissingAsksToInstallIt() {
        // Nothing in this test registers the Kuaishou app, so picking that platform toasts the
        // install prompt.
        val page = StartHelper.open(VideoAccountActivity::class.java)
        page.findViewById<View>(R.id.tv_auth)!!.performClick()
        StartHelper.idle()
        // Reset after the dialog opens, so that only the row's toast is read.
        ShadowToast.reset()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fl_kuaishou)!!.performClick()
        StartHelper.idle()
        assertEquals("请先安装快手", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun agreeingToDouyinsAuthorizationStartsItAndComingBackWithoutAnAnswerCancels() {
        // A controller is kept here so the activity can be paused and resumed below.
        val controller = Robolectric.buildActivity(MainFrameActivity::class.java).setup()
        val future = PersonalService.openDouYinUserInfoAuthDialog(controller.get(), "用于发布视频", false)
        StartHelper.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("用于发布视频", dialog.findViewById<TextView>(R.id.tv_desc)!!.text.toString())

        dialog.findViewById<View>(R.id.tv_agree)!!.performClick()
        StartHelper.idle()
        // Agreeing closes the dialog before the authorization starts.
        assertFalse(dialog.isShowing)
        // The user went to Douyin and came back with no answer: the authorization ends as cancelled.
        controller.pause().resume()
        StartHelper.idle(4)
        assertTrue(future.isCancelled)
    }
}

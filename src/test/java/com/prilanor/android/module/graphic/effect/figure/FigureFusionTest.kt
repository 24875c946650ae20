package com.prilanor.android.module.graphic.effect.figure

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.module.websocket.SocketEventListener
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The figure fusion screen (`FigureFusionActivity`, as the IP panel's figure tab opens it: no arguments) after it
 * applied the user's newest head and the "no effect" head style: the user's picks on its lists. A body style picked
 * on the "身体风格" tab, another head and a head style (fused by the renderer) become the screen's figure; a head's
 * long press deletes it at the backend only through both confirmations, and the last head is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FigureFusionTest {
    companion object {
        /** The fusion screen's save under [name] (its name dialog, FigureFusionSaveDialog), until the screen closes. */
        fun saveAs(screen: Activity, name: String) {
            screen.findViewById<View>(R.id.tvSave)!!.performClick()
            StartHelper.idle()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.etName)!!.setText(name)
            dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
            StartHelper.waitUntil { screen.isFinishing }
        }
    }

    @After
    fun tearDown() = StartHelper.end()

    private fun put(path: String, form: String) = StandInBackend.call("PUT", path, form) as JSONObject

    private fun head(userId: String, name: String, at: String = "https://cdn.example/") = put("_stub/head_figure/head",
        "userId=$userId&previewImageUrl=$at$name.png&width=280&height=280&chinPointX=140&chinPointY=260").getString("id")

    private fun heads(token: String) =
        (StandInBackend.call("GET", "1.0/clip/head_figure/head", "sid=&pageSize=10", token) as JSONObject).getJSONArray("results")

    /** The renderer's pending tasks of [userId] (the stand-in is one per JVM: other tests' tasks may wait too). */
    private fun pendingTasks(userId: String) = (StandInBackend.call("GET", "_stub/effects") as JSONObject).getJSONArray("results")
        .let { all -> (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("userId") == userId } }

    private lateinit var screen: FigureFusionActivity
    private val model get() = ViewModelProvider(screen)[FigureFusionViewModel::class.java]
    private val state get() = model.state.value

    /** The screen for a signed-in user with heads [older] and then [newer], once it applied the newer one. */
    private fun openScreen(older: String, newer: String, token: String) {
        screen = StartHelper.open(FigureFusionActivity::class.java)
        StartHelper.waitUntil { state.figureHead?.id == newer && state.headEffect?.isNoneEffect == true }
        StartHelper.waitUntil { itemsOf(headList()) == listOf("FigureHeadAdd", newer, older) }
        assertEquals(2, heads(token).length())
    }

    private fun headList() = screen.supportFragmentManager.findFragmentById(R.id.flFigureHead)!!.requireView() as RecyclerView

    /** The pager's page at [position] (FragmentStateAdapter's tag), once its list shows. */
    private fun page(position: Int): RecyclerView {
        StartHelper.waitUntil { screen.supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        return screen.supportFragmentManager.findFragmentByTag("f$position")!!.requireView() as RecyclerView
    }

    /** The ids of the rows [list] shows (heads, head styles or body styles: each has an id). */
    private fun itemsOf(list: RecyclerView): List<String?> =
        (list.adapter as RecyclerListAdapter<*, *>).currentList.map { it.javaClass.getMethod("getId").invoke(it) as String? }

    /** The row of [list] whose item has that id, laid out. */
    private fun row(list: RecyclerView, id: String): View {
        StartHelper.waitUntil { id in itemsOf(list) }
        val position = itemsOf(list).indexOf(id)
        list.scrollToPosition(position)
        StartHelper.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A tap a second after the last (the lists drop a tap within 500 ms of their last one). */
    private fun tap(list: RecyclerView, id: String) {
        StartHelper.idle(1)
        StartHelper.tapRow(list, row(list, id))
    }

    /** The user's long press on [row] of [list]: down, held a second (the row's long click), up. */
    private fun longPress(list: RecyclerView, row: View) {
        StartHelper.idle(1)
        val time = SystemClock.uptimeMillis()
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        StartHelper.idle(1)
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        StartHelper.idle()
    }

    /** The row or button of [dialog] that shows [text] (the sheet's listener is on the row around its text). */
    private fun textView(dialog: Dialog, text: String): View =
        generateSequence(views(dialog.window!!.decorView).first { it is TextView && it.text.toString() == text }) { it.parent as? View }
            .first { it.hasOnClickListeners() }

    private fun shownDialogWith(text: String): Dialog {
        StartHelper.waitUntil { ShadowDialog.getShownDialogs().any { d -> d.isShowing && views(d.window!!.decorView).any { it is TextView && it.text.toString() == text } } }
        return ShadowDialog.getShownDialogs().last { d -> d.isShowing && views(d.window!!.decorView).any { it is TextView && it.text.toString() == text } }
    }

    @Test
    fun aBodyStyleAnotherHeadAndAHeadStylePickedOnTheScreenMakeItsFigure() {
        // The head style's fusion comes back over the user's socket (socketHost waits for it).
        StartHelper.socketHost()
        val user = com.prilanor.android.module.account.config.AccountService.user
        val older = head(user.id!!, "older")
        val newer = head(user.id!!, "newer")
        val cartoon = put("_stub/face_style", "name=卡通&thumbnailUrl=https://cdn.example/s.png&memberType=free&type=faceAnime").getString("id")
        val suit = put("_stub/figure_body", "name=西装&coverUrl=https://cdn.example/suit.png&preImageUrl=https://cdn.example/suit-pre.png").getString("id")
        openScreen(older, newer, user.sessionToken!!)

        // The body style tab: a tap on the suit makes it the figure's body.
        val tabs = screen.findViewById<CommonTabLayout>(R.id.tabLayout)!!
        assertEquals("身体风格", (tabs.container.getChildAt(1) as com.prilanor.android.pager.tabstrip.CommonTabItem).text.toString())
        tabs.container.getChildAt(1).performClick()
        StartHelper.idle()
        tap(page(1), suit)
        StartHelper.waitUntil { state.bodyEffect?.id == suit }
        assertEquals("https://cdn.example/suit-pre.png", state.fusionResult.body!!.imageUrl)

        // The older head, with the applied "no effect" style: its own picture, no task for the renderer.
        tap(headList(), older)
        StartHelper.waitUntil { state.figureHead?.id == older }
        assertEquals("https://cdn.example/older.png", state.fusionResult.head!!.imageUrl)
        assertEquals(0, pendingTasks(user.id!!).size)

        // The head style tab: the cartoon style fuses the older head (its chin point) at the renderer.
        tabs.container.getChildAt(0).performClick()
        StartHelper.idle()
        tap(page(0), cartoon)
        StartHelper.waitUntil { pendingTasks(user.id!!).size == 1 }
        StartHelper.idle(1) // (the renderer takes its time: the app listens for the result first)
        val task = pendingTasks(user.id!!).single()
        assertEquals("https://cdn.example/older.png", task.getString("fileUrl"))
        assertEquals(cartoon, task.getString("effectMaterialId"))
        assertEquals("faceAnime", task.getString("type"))
        put("_stub/effects/${task.getString("taskId")}",
            "status=completed&fileUrl=https://cdn.example/fused.png&width=300&height=320&chinPointX=150&chinPointY=300")
        StartHelper.waitUntil { state.headEffect?.id == cartoon }
        assertEquals(FigureFusionResult.Head("https://cdn.example/fused.png", 300, 320, 150, 300), state.fusionResult.head)
        assertEquals(older, state.figureHead!!.id)
        assertEquals(suit, state.bodyEffect!!.id)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun onAPhoneThePreviewFillsTheSpaceAboveTheListsAndTheFigureIsSaved() {
        StartHelper.socketHost()
        val user = com.prilanor.android.module.account.config.AccountService.user
        openScreen(head(user.id!!, "older"), head(user.id!!, "newer"), user.sessionToken!!)
        StartHelper.idle(1)
        // The preview spans from the title bar down to the bottom panel (the heads' list).
        val preview = screen.findViewById<View>(R.id.fusionPreview)!!
        assertEquals(screen.findViewById<View>(R.id.titleBar)!!.bottom, preview.top)
        assertEquals(screen.findViewById<View>(R.id.flFigureHead)!!.top, preview.bottom)
        assertTrue(preview.width == 1080 && preview.height > 1000)
        // The user's save under a typed name draws the preview and closes the screen.
        saveAs(screen, "我的数字人")
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun aRecordedHeadShowsItsPictureAndCheckAndABodyStyleItsCover() {
        StartHelper.socketHost()
        val user = com.prilanor.android.module.account.config.AccountService.user
        val files = StandInBackend.baseUrl + "_stub/clip/sticker/file/"
        val older = head(user.id!!, "older", files)
        val newer = head(user.id!!, "newer", files)
        val suit = put("_stub/figure_body", "name=西装&coverUrl=${files}suit.png&preImageUrl=${files}suit-pre.png").getString("id")
        openScreen(older, newer, user.sessionToken!!)

        // The applied head: its picture and the check mark; the other head its picture alone.
        fun avatar(id: String) = row(headList(), id).findViewById<ImageView>(R.id.ivAvatar)
        StartHelper.waitUntil { avatar(newer)?.drawable is BitmapDrawable && avatar(older)?.drawable is BitmapDrawable }
        assertTrue(row(headList(), newer).findViewById<View>(R.id.ivSelect)!!.isShown)
        assertFalse(row(headList(), older).findViewById<View>(R.id.ivSelect)!!.isShown)

        // The body style tab: the suit's card shows its cover.
        screen.findViewById<CommonTabLayout>(R.id.tabLayout)!!.container.getChildAt(1).performClick()
        StartHelper.waitUntil { (row(page(1), suit).findViewById<ImageView>(R.id.ivEffect)?.drawable) is BitmapDrawable }
    }

    @Test
    fun aSaveTheBackendAnswersBeforeTheScreenListensStillClosesIt() {
        StartHelper.socketHost()
        val user = com.prilanor.android.module.account.config.AccountService.user
        openScreen(head(user.id!!, "older"), head(user.id!!, "newer"), user.sessionToken!!)
        // The main thread is held after the save is sent (a busy phone) while the stand-in answers at once.
        val field = SocketClient::class.java.getDeclaredField("messageToServerApi").apply { isAccessible = true }
        val send = field.get(SocketClient.getInstance()) as SocketEventListener
        field.set(SocketClient.getInstance(), SocketEventListener { send.onEvent(it); Thread.sleep(500) })
        try {
            saveAs(screen, "我的数字人")
        } finally {
            field.set(SocketClient.getInstance(), send)
        }
    }

    @Test
    fun aHeadIsDeletedOnlyThroughBothConfirmationsAndTheLastOneStays() {
        StartHelper.reset()
        val user = StartHelper.signedInApp()
        val older = head(user.id!!, "older")
        val newer = head(user.id!!, "newer")
        openScreen(older, newer, user.sessionToken!!)

        // A long press on the applied head asks; the sheet's cancel keeps it.
        longPress(headList(), row(headList(), newer))
        shownDialogWith("删除头像").findViewById<View>(R.id.tv_cancel)!!.performClick()
        StartHelper.idle(1)
        assertEquals(2, heads(user.sessionToken!!).length())

        // Again, through the sheet's delete and the alert's: deleted at the backend, off the list, and off the screen.
        longPress(headList(), row(headList(), newer))
        textView(shownDialogWith("删除头像"), "删除头像").performClick()
        textView(shownDialogWith("确认删除头像吗？"), "删除").performClick()
        StartHelper.waitUntil { itemsOf(headList()).size == 2 }
        assertEquals(listOf(older), (0 until heads(user.sessionToken!!).length()).map { heads(user.sessionToken!!).getJSONObject(it).getString("id") })
        assertEquals(listOf("FigureHeadAdd", older), itemsOf(headList()))
        assertNull(state.figureHead)
        assertNull(state.fusionResult.head)

        // The last head: a long press asks nothing.
        val shown = ShadowDialog.getShownDialogs().count { it.isShowing }
        longPress(headList(), row(headList(), older))
        StartHelper.idle(1)
        assertEquals(shown, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertEquals(1, heads(user.sessionToken!!).length())
    }
}

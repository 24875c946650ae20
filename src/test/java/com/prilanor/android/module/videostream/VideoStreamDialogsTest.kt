/*
 * Exercises the video page's dialogs against backend routes for subscription messages, video
 * slices and clip documents, with a user signed in before each test. Order videos are reached
 * through a conversation with MessageTabTest.openVideoMessage, and live slices through
 * MessageService.forwardSectionVideoDetail from the main frame; both end in a holder whose binding
 * the tests click. Outcomes are checked on the server through documentIds, in the recorded editor
 * start, on the clipboard, in toasts and in the album directory. Repeat clicks on the same edit
 * button are spaced by 500 ms sleeps.
 */
package com.prilanor.android.module.videostream

import android.content.ClipboardManager
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.MessageTabTest
import com.prilanor.android.system.Platform
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.StartHelper.awaitDialog
import tv.beldetor.app.StartHelper.dialogWith
import java.io.File

/**
 * The video page's dialogs: a subscription's order video's "edit document" prompt, which makes a document of the
 * video's content log in the editor, a live slice's title on its page and its goods list, whose rows copy their links; a live slice's
 * Douyin button, with the Douyin app installed, copies its only goods link and saves the video for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoStreamDialogsTest {
    /**
     * Set in setUp; its id addresses the messages and its session token the document queries.
     */
    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
    }

    /** The players' delayed starts wait for the main looper's idle: they run while their page stands, then the pages end. */
    @After
    fun tearDown() = StartHelper.end()

    /** The user's documents on the server, newest first. */
    private fun documentIds(): List<String> {
        // Only the first 20 documents are read, and an empty sid asks for the first page.
        val page = (StandInBackend.call("GET", "1.0/clip/documents", "pageSize=20&sid=", user.sessionToken) as JSONObject).getJSONArray("results")
        return (0 until page.length()).map { page.getJSONObject(it).getString("id") }
    }

    /** The id the editor the app asked for was opened with. */
    private fun editorStartedWith(): String? {
        // peek leaves the start queued so waitUntil can check again; the next line consumes it, so
        // a later call waits for a new start.
        StartHelper.waitUntil { shadowOf(StartHelper.app).peekNextStartedActivity()?.component?.className == GraphicEditActivity::class.java.name }
        // Null if the editor was started without an id extra.
        return shadowOf(StartHelper.app).nextStartedActivity.getStringExtra("id")
    }

    /** A subscription's video made from a content log, opened from its conversation: its page's edit button. */
    private fun orderVideoEdit(name: String, log: String): View {
        StandInBackend.call("PUT", "_stub/subscribe/message",
            "userId=${user.id}&subscribeId=$name&name=$name&content=clip&type=video&videoUrl=https://cdn.example/$log.mp4&source=videoClip&sourceId=$log")
        val (_, holder) = MessageTabTest.openVideoMessage(name)
        val edit = (holder as CompositeVideoHolder).binding.tvEdit
        // The edit button shows only after the holder binds, so it is polled.
        StartHelper.waitUntil { edit.isShown }
        assertEquals("编辑文档", edit.text.toString())
        edit.performClick()
        return edit
    }

    /** A history section's (live slice's) video on its own page, as the module opens it. */
    private fun openSlice(sliceId: String): LiveSubscribeVideoHolder {
        val page = StartHelper.open(MainFrameActivity::class.java)
        MessageService.forwardSectionVideoDetail(page, sliceId, false)
        val stream = StartHelper.followOnceStarted(VideoStreamActivity::class.java)
        var holder: VideoHolderBase? = null
        // The holder for position 0 appears only after the pager binds, so it is polled; the
        // lambda assigns holder as it checks.
        StartHelper.waitUntil { holder = stream.vpAdapter.findHolder(0); holder != null }
        Thread.sleep(500)
        // The cast throws if the slice's page uses another holder type.
        return holder as LiveSubscribeVideoHolder
    }

    /** The slice's page: the goods button tapped. */
    private fun tapSliceGoods(sliceId: String) {
        openSlice(sliceId).binding.tvGoods.performClick()
        StartHelper.idle()
    }

    @Test
    fun anOrderVideosEditButtonAsksOnceThenMakesADocumentOfItsContentLogInTheEditor() {
        val edit = orderVideoEdit("Orders", "log7")
        StartHelper.idle()
        // Tapping toEdit both makes the document and starts the editor.
        awaitDialog(R.id.toEdit).findViewById<View>(R.id.toEdit)!!.performClick()
        StartHelper.idle()
        val made = editorStartedWith()
        // The new document is the newest on the server and carries the id the editor got.
        assertEquals(listOf(made), documentIds().take(1))
        assertNull(dialogWith(R.id.toEdit))

        // asked once: the next edit goes to the editor at once
        Thread.sleep(500)
        edit.performClick()
        StartHelper.idle()
        assertNull(dialogWith(R.id.toEdit))
        val next = editorStartedWith()
        // There are two documents now, newest first, so the second edit made a fresh one instead
        // of reusing made.
        assertEquals(listOf(next, made), documentIds().take(2))
    }

    @Test
    fun theCancelOfTheEditPromptMakesNoDocumentAndAsksAgain() {
        val edit = orderVideoEdit("Orders2", "log8")
        StartHelper.idle()
        awaitDialog(R.id.cancel).findViewById<View>(R.id.cancel)!!.performClick()
        // Cancel makes nothing on the server, so the list stays empty.
        StartHelper.idle(1)
        assertEquals(emptyList<String>(), documentIds())

        Thread.sleep(500)
        edit.performClick()
        StartHelper.idle()
        // The prompt comes back because cancel did not mark it as asked.
        awaitDialog(R.id.toEdit)
    }

    @Test
    fun aLiveSlicesGoodsButtonListsItsGoodsWhoseCopyTakesTheLink() {
        StandInBackend.call("PUT", "_stub/video_slice",
            "id=vg1&subscribeId=g1&title=Tea time&videoUrl=https://cdn.example/vg1.mp4&goodsName=Green tea&goodsLink=https://shop.example/tea")
        tapSliceGoods("vg1")

        val dialog = awaitDialog(R.id.rvGoods)
        val list = dialog.findViewById<RecyclerView>(R.id.rvGoods)!!
        // The width is exact and the height capped so the dialog's list measures to its content;
        // the layout then uses that height so the first row exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.getChildAt(0)
        assertEquals("Green tea", row.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("https://shop.example/tea", row.findViewById<TextView>(R.id.tvLink)!!.text.toString())
        row.findViewById<View>(R.id.tvCopy)!!.performClick()
        StartHelper.idle()
        val clip = StartHelper.app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals("https://shop.example/tea", clip?.getItemAt(0)?.text?.toString())
        // The toast text is the app's copy-goods-link string.
        assertEquals(StartHelper.app.getString(R.string.subscribe_video_copy_goods_link), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSlicesTitleShowsOnItsPage() {
        StandInBackend.call("PUT", "_stub/video_slice", "id=vg4&subscribeId=g4&title=Tea time&videoUrl=https://cdn.example/vg4.mp4")
        val title = openSlice("vg4").binding.tvTitle
        title.rootView.run {
            // The whole page is laid out on a 1080x2340 screen so the title's position can be
            // read.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2340)
        }
        val at = IntArray(2).also { title.getLocationOnScreen(it) }
        assertEquals("Tea time", title.text.toString())
        // The title must be visible, have a height and lie fully within the screen's 2340 pixels;
        // on failure the message shows its top y.
        assertTrue("${at[1]}", title.isShown && title.height > 0 && at[1] >= 0 && at[1] + title.height <= 2340)
    }

    @Test
    fun aSliceWithoutGoodsOpensNoGoodsList() {
        StandInBackend.call("PUT", "_stub/video_slice", "id=vg2&subscribeId=g2&title=Plain&videoUrl=https://cdn.example/vg2.mp4")
        tapSliceGoods("vg2")
        // Without goods, tapping the button shows no goods dialog.
        assertNull(dialogWith(R.id.rvGoods))
    }

    @Test
    fun aLiveSlicesDouyinButtonCopiesItsOnlyGoodsLinkAndSavesTheVideoForDouyin() {
        // The video URL points at the backend's own file route, so the save can download it.
        StandInBackend.call("PUT", "_stub/video_slice", "id=vg3&subscribeId=g3&title=Tea&videoUrl=${StandInBackend.baseUrl}_stub/font/file/vg3.mp4" +
            "&goodsName=Green tea&goodsLink=https://shop.example/tea")
        // Installed before the page opens and the button is tapped.
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        val album = File(MediaFileUtils.getSaveDirectory("shanjian"))
        val before = album.listFiles()?.toSet() ?: emptySet()

        openSlice("vg3").binding.tvLeft.performClick()
        // showedToast checks every toast shown so far, not only the latest.
        StartHelper.waitUntil { ShadowToast.showedToast("已成功保存到相册") }
        // The single goods link lands on the clipboard without any goods list being opened.
        assertEquals("https://shop.example/tea", StartHelper.app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString())
        // Exactly one file is added to the album.
        assertEquals(1, (album.listFiles()!!.toSet() - before).size)
    }
}

package com.prilanor.android.module.graphic.ip.image

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.LayerScene
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.graphic.GraphicEditorTest
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.ui.activity.SubscribeStyleActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The editor's IP image panel as the base opens it (its IP button's `showFragment("frag_ip_tag")`): the
 * image tab lists the stand-in's preset figures of the first preset category (after the user's own,
 * empty), and a tapped one becomes the image of the theme's IP avatar layer, with its id on the layer.
 * On a subscription's style screen (its photo images), a long press on one of the user's own images deletes it
 * once both asks are confirmed: the row and the stand-in's image are gone; the list's add entry offers the cover's
 * two sources, and the album one opens the photo picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class IPImagePanelTest {
    @After
    fun tearDown() = StartHelper.end()

    /** A theme whose one layer is an IP avatar ("ip-1") with no image yet. */
    private fun ipTheme() = MThemeInfo(
        composition = Composition(width = 1080, height = 1920, layers = mutableListOf(
            Composition.Layer(sourceId = "ip-1", usage = Usage.IMAGE.value, width = 300, height = 300,
                extra = Composition.LayerExtra(Composition.LayerExtra.Scene(LayerScene.IP_AVATAR.value, "", ""))))),
        footage = Footage(images = mutableListOf())
    )

    private fun listPages(fm: FragmentManager): List<IPImageListFragment> =
        fm.fragments.flatMap { listOfNotNull(it as? IPImageListFragment) + listPages(it.childFragmentManager) }

    @Test
    fun theStandInsFiguresAreListedAndAPickFillsTheIpLayer() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val category = StandInBackend.call("PUT", "_stub/preset_ip_image/category", "type=presetFigure&name=数字人") as JSONObject
        val preset = StandInBackend.call("PUT", "_stub/preset_ip_image",
            "categoryId=${category.getString("id")}&name=小闪&avatar=https://cdn.example/ip1.png&type=figure2d") as JSONObject

        val editor = GraphicEditorTest.openEditor()
        val scene = Scene(id = "s1", themeInfo = ipTheme())
        editor.getDocument()!!.jsonText = RenderText(arrayListOf(scene), "")
        editor.documentViewModel.currentScene.value = scene

        editor.showFragment("frag_ip_tag")
        StartHelper.idle()
        // The first preset category's page (the user's own comes first, empty but for its "add" entry).
        val page = { listPages(editor.supportFragmentManager).firstOrNull { !it.category.isMine && it.isResumed } }
        StartHelper.waitUntil { page()?.let { it.view != null && it.adapter.itemCount == 1 } == true }
        assertEquals(preset.getString("id"), page()!!.adapter.currentList.single().id)
        val figures = page()!!.requireView() as RecyclerView
        StartHelper.waitUntil { figures.findViewHolderForAdapterPosition(0) != null }
        StartHelper.tapRow(figures, figures.findViewHolderForAdapterPosition(0)!!.itemView)

        StartHelper.waitUntil { editor.getThemeInfo()?.footage?.images?.any { it.objectId == "ip-1" } == true }
        val info = editor.getThemeInfo()!!
        assertEquals("https://cdn.example/ip1.png", info.footage!!.images!!.single { it.objectId == "ip-1" }.imageUrl)
        assertEquals(preset.getString("id"), info.composition!!.layers.single().extra!!.scene!!.id)
        assertEquals(preset.getString("id"), editor.ipImageViewModel.selectedConfig?.id)
    }

    /** A subscription's style screen (its photo images) with its IP panel open. */
    private fun styleScreen(): SubscribeStyleActivity {
        // a preset category of photo images, which the panel starts on
        StandInBackend.call("PUT", "_stub/preset_ip_image/category", "type=presetIpImage&name=照片")
        val styleToken = "tk" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/subscribe/style", "subscribeToken=$styleToken&title=早报样式&caption=今日要闻&coverUrl=http://127.0.0.1/c.png&remainingVideoNum=1")
        CommonService.forwardUri<java.io.Serializable>(StartHelper.open(AboutActivity::class.java), "beldetor://app/subscribe/style/setting?subscribeToken=$styleToken")
        val screen = StartHelper.follow(SubscribeStyleActivity::class.java)
        StartHelper.waitUntil { screen.getDocument()?.title == "早报样式" }
        StartHelper.idle(1)
        screen.findViewById<View>(R.id.btn_ip)!!.performClick()
        StartHelper.idle()
        StartHelper.waitUntil { listPages(screen.supportFragmentManager).isNotEmpty() }
        return screen
    }

    @Test
    fun theAddEntryOfTheUsersOwnImagesOpensTheCoverChoiceWhoseAlbumOpensThePicker() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val screen = styleScreen()
        tapText(screen.window.decorView, "我的")
        val page = { listPages(screen.supportFragmentManager).firstOrNull { it.category.isMine && it.isResumed } }
        StartHelper.waitUntil { page()?.let { it.view != null && it.adapter.itemCount == 1 } == true }
        val images = page()!!.requireView() as RecyclerView
        StartHelper.waitUntil { images.findViewHolderForAdapterPosition(0) != null }
        StartHelper.tapRow(images, images.findViewHolderForAdapterPosition(0)!!.itemView)

        StartHelper.awaitDialog(R.id.ivAlbum).findViewById<View>(R.id.ivAlbum)!!.performClick()
        StartHelper.idle()
        StartHelper.follow(CommonAlbumActivity::class.java)
    }

    @Test
    fun aLongPressOnTheUsersOwnPhotoImageDeletesItOnceBothAsksAreConfirmed() {
        StartHelper.reset()
        val token = StartHelper.signedInApp().sessionToken
        val mine = StandInBackend.call("POST", "1.0/ip_image", "avatar=https://cdn.example/me.png&name=我&brief=本人&type=image", token) as JSONObject
        val screen = styleScreen()

        // the user's own tab lists the image after its "add" entry
        tapText(screen.window.decorView, "我的")
        val page = { listPages(screen.supportFragmentManager).firstOrNull { it.category.isMine && it.isResumed } }
        StartHelper.waitUntil { page()?.let { it.view != null && it.adapter.itemCount == 2 } == true }
        assertEquals(mine.getString("id"), page()!!.adapter.currentList[1].id)
        val images = page()!!.requireView() as RecyclerView
        StartHelper.waitUntil { images.findViewHolderForAdapterPosition(1) != null }
        longPress(images, images.findViewHolderForAdapterPosition(1)!!.itemView)

        // the delete item, then the alert's delete
        tapText(ShadowDialog.getLatestDialog()!!.window!!.decorView, "删除IP形象")
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_yes)?.isShown == true }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { page()!!.adapter.itemCount == 1 }
        assertEquals(null, page()!!.adapter.currentList.single().id)
        assertFalse(StandInBackend.call("GET", "1.0/ip_images", "type=image&pageSize=20", token).toString().contains(mine.getString("id")))
    }

    companion object {
        /** The user's tap on the shown text's clickable view (a tab, a dialog's row). */
        fun tapText(root: View, text: String) {
            fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            val shown = all(root).first { it is TextView && it.text.toString() == text && it.isShown }
            generateSequence(shown) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            StartHelper.idle()
        }

        /** The user's long press on a row of [list]: down, held a second, then up. */
        fun longPress(list: RecyclerView, row: View) {
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            val origin = IntArray(2).also { list.getLocationInWindow(it) }
            val time = SystemClock.uptimeMillis()
            val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] - origin[0] + row.width / 2f, at[1] - origin[1] + row.height / 2f, 0)
            list.dispatchTouchEvent(down)
            StartHelper.idle(1)
            list.dispatchTouchEvent(MotionEvent.obtain(down).apply { action = MotionEvent.ACTION_UP })
            StartHelper.idle()
        }
    }
}

package com.prilanor.android.shanjian

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.common.R
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.font.FontManager
import com.prilanor.android.module.live_cut.LiveCutPanelsTest
import com.prilanor.android.module.live_cut.LiveCutVideoEditActivity
import com.prilanor.android.module.live_cut.LiveCutVideoEditTest
import com.prilanor.android.pager.tabstrip.CommonTabItem
import com.prilanor.android.shanjian.adapter.TextAnimationAdapter
import com.prilanor.android.shanjian.ui.FontSettingFragment
import com.prilanor.android.shanjian.ui.FontStyleFragment
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The font panel's tabs as the live-cut editor opens them (the stream page's edit button, [LiveCutVideoEditTest]) on the
 * picked title: what the user sets in a tab reaches the title layer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class FontTabsTest {

    private val edit = LiveCutVideoEditTest()

    @Before
    fun setUp() = edit.setUp()

    @After
    fun tearDown() = edit.tearDown()

    /** A live template with a title layer under a content (subtitle) layer. */
    private val titleOverContent = """{"id":"t2","jsonText":{"id":"t2","configure":{"width":720,"height":1280},
        "composition":{"layers":[{"usage":3,"sourceId":"title","width":600,"height":120,
            "transform":{"anchor":[0,0,0],"position":[60,200,0],"scalar":[100,100,100]}},
            {"usage":4,"sourceId":"content","width":600,"height":200,
            "transform":{"anchor":[0,0,0],"position":[60,800,0],"scalar":[100,100,100]}}]},
        "footage":{"texts":[{"objectId":"title","styleId":"s1","content":"直播标题"},{"objectId":"content","styleId":"s2","content":"字幕"}]},
        "optionalFields":{"s1":{"usage":3,"objectId":"title","fontSize":60},"s2":{"usage":4,"objectId":"content","fontSize":40}}}}"""

    /** The editor on [theme] with its title picked and the text tab's [button] tapped; the open font panel. */
    private fun openPanel(theme: String = LiveCutPanelsTest().videoTheme("t0", "直播标题"), button: (LiveCutVideoEditActivity) -> View): Pair<LiveCutVideoEditActivity, FontSettingFragment> {
        val editor = edit.openEditor(edit.madeVideo(theme)).third
        val tlVideo = editor.binding.tlVideo
        StartHelper.waitUntil { tlVideo.getCurTheme() != null }
        StartHelper.tapRow(tlVideo, tlVideo.titleView)
        button(editor).performClick()
        val tabs = editor.delegate.tabDelegate
        StartHelper.waitUntil { tabs.currentFragment === tabs.fontFragment }
        return editor to tabs.fontFragment
    }

    /** The user's tap on the panel's tab [title]; the tab's page as shown in the panel. */
    private fun tab(panel: FontSettingFragment, title: String): View {
        val strip = panel.binding.tabStrip.container
        (0 until strip.childCount).map { strip.getChildAt(it) as CommonTabItem }.first { it.text.toString() == title }.performClick()
        StartHelper.idle()
        val pages = panel.binding.container
        return (0 until pages.childCount).map { pages.getChildAt(it) }.first { it.visibility == View.VISIBLE }
    }

    /** The style tab's font list once the font [name] shows in it, its adapter and that font's row. */
    private fun styleRow(panel: FontSettingFragment, name: String): Triple<RecyclerView, FontStyleFragment.TypefaceAdapter, Int> {
        val fonts = tab(panel, "样式").findViewById<RecyclerView>(R.id.rvTypeface)!!
        val rows = (fonts as RecyclerViewWrapper).dataAdapter as FontStyleFragment.TypefaceAdapter
        StartHelper.waitUntil { (0 until rows.itemCount).any { rows.getItem(it)!!.fontName == name } }
        return Triple(fonts, rows, (0 until rows.itemCount).first { rows.getItem(it)!!.fontName == name })
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 200)
    }

    /** The user's tap on row [at] of [list], scrolled into view. */
    private fun tapAt(list: RecyclerView, at: Int) {
        list.scrollToPosition(at)
        laidOut(list).findViewHolderForAdapterPosition(at)!!.itemView.performClick()
    }

    /** A font of a new name on the stand-in; the font list that the process keeps from an earlier test's answer is dropped. */
    private fun newFont(): String {
        FontManager.cachedTypefaces.clear()
        val name = "StandInKai" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/font", "fontName=$name&fontPreviewImgUrl=http://x/k.png")
        return name
    }

    @Test
    fun theStyleTabsColoursAndSizeReachThePickedTitle() {
        val (editor, panel) = openPanel { it.binding.tabSecondText.btnFontStyle }
        val title = editor.binding.tlVideo.titleView
        val page = tab(panel, "样式")
        val colors = laidOut(page.findViewById<RecyclerView>(R.id.rvColor)!!)

        // the text palette's third swatch is black
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        StartHelper.idle()
        assertEquals(Color.BLACK, title.currentTextColor)

        // the size bar, dragged to 100 and let go: the title's size, and its colour stays
        val seekbar = page.findViewById<SeekBar>(R.id.seekbar)!!
        seekbar.progress = 100 - 6
        shadowOf(seekbar).onSeekBarChangeListener.onStopTrackingTouch(seekbar)
        StartHelper.idle()
        val field = editor.binding.tlVideo.getCurTheme()!!.optionalFields!!["s1"]!!
        assertEquals(100f, field.fontSize.toFloat(), 1f)
        assertEquals(Color.BLACK, title.currentTextColor)

        // the stroke panel's colour: the title's stroke
        page.findViewById<View>(R.id.btnStroke)!!.performClick()
        StartHelper.idle()
        // the stroke palette starts with "none": its fourth swatch is the text palette's black
        laidOut(colors).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        StartHelper.idle()
        assertEquals(Color.BLACK, title.textStrokeColor)
        // its width bar, let go at 8: the template's stroke width; the title's size stays
        seekbar.progress = 8
        shadowOf(seekbar).onSeekBarChangeListener.onStopTrackingTouch(seekbar)
        StartHelper.idle()
        assertEquals(8, field.patterns.first { it.style == Pattern.STROKE.value }.width)
        assertEquals(100f, field.fontSize.toFloat(), 1f)

        // the arrangement panel's right alignment
        page.findViewById<View>(R.id.btnArrangement)!!.performClick()
        page.findViewById<View>(R.id.btnPositionRight)!!.performClick()
        StartHelper.idle()
        assertEquals(Align.END.value, field.hAlign)
    }

    @Test
    fun thePlaceTabMovesThePickedTitleAboveTheNextLayer() {
        val editor = edit.openEditor(edit.madeVideo(titleOverContent)).third
        val tlVideo = editor.binding.tlVideo
        StartHelper.waitUntil { tlVideo.getCurTheme() != null }
        StartHelper.tapRow(tlVideo, tlVideo.titleView)
        editor.binding.tabSecondText.btnPlace.performClick()
        val tabs = editor.delegate.tabDelegate
        StartHelper.waitUntil { tabs.currentFragment === tabs.placeFragment }

        val up = tabs.placeFragment.requireView().findViewById<View>(R.id.btn_place_up)!!
        up.performClick()
        StartHelper.waitUntil { !up.isEnabled }
        assertEquals(listOf("content", "title"), tlVideo.getCurTheme()!!.composition!!.layers!!.map { it.sourceId })
        assertEquals("title", tlVideo.themeController.getLayer(tlVideo.targetView!!)?.sourceId)
    }

    @Test
    fun aFontPickedInTheStyleTabIsDownloadedAndShownOnThePickedTitle() {
        val name = newFont()
        val (editor, panel) = openPanel { it.binding.tabSecondText.btnFontStyle }
        val (fonts, _, at) = styleRow(panel, name)
        tapAt(fonts, at)

        // downloaded from the stand-in, then set on the title and its template field
        StartHelper.waitUntil { FontManager.systemTypefaces[name] != null && editor.binding.tlVideo.titleView.typeface === FontManager.systemTypefaces[name] }
        assertEquals(name, editor.binding.tlVideo.getCurTheme()!!.optionalFields!!["s1"]!!.fontDesc?.fontName)
    }

    @Test
    fun aFontWhoseDownloadFailsIsNotSetOnThePickedTitle() {
        val name = newFont()
        val (editor, panel) = openPanel { it.binding.tabSecondText.btnFontStyle }
        val (fonts, rows, at) = styleRow(panel, name)
        // the server has no file at the font's address: its download fails
        rows.getItem(at)!!.ttfUrl = StandInBackend.baseUrl + "_stub/font/missing.ttf"
        tapAt(fonts, at)

        StartHelper.waitUntil { rows.downloadTasks.isEmpty() }
        StartHelper.idle()
        assertNotEquals(name, editor.binding.tlVideo.getCurTheme()!!.optionalFields!!["s1"]!!.fontDesc?.fontName)
    }

    @Test
    fun anAnimationPickedInTheAnimationTabReachesThePickedTitle() {
        val id = (StandInBackend.call("PUT", "_stub/text/animation", "name=fade&coverUrl=http://x/f.png&resourceUrl=http://x/f.zip") as JSONObject).getString("id")
        val (editor, panel) = openPanel { it.binding.tabSecondText.btnAnimation }
        val list = tab(panel, "动画").findViewById<RecyclerView>(R.id.list)!!
        val rows = (list as RecyclerViewWrapper).dataAdapter as TextAnimationAdapter
        StartHelper.waitUntil { rows.itemCount >= 2 }
        val at = (0 until rows.itemCount).first { rows.getItem(it)?.id == id }
        tapAt(list, at)
        StartHelper.idle()
        assertEquals(id, editor.binding.tlVideo.getCurTheme()!!.composition!!.layers!!.first().textAnimation?.sourceId)
    }

    @Test
    fun theAnimationTabOfATitleWithAnAnimationChecksThatAnimation() {
        val id = (StandInBackend.call("PUT", "_stub/text/animation", "name=fade&coverUrl=http://x/f.png&resourceUrl=http://x/f.zip") as JSONObject).getString("id")
        val animated = LiveCutPanelsTest().videoTheme("t0", "直播标题")
            .replace("\"sourceId\":\"title\",", "\"sourceId\":\"title\",\"textAnimation\":{\"sourceId\":\"$id\",\"duration\":1500000},")
        val (_, panel) = openPanel(animated) { it.binding.tabSecondText.btnAnimation }
        val list = tab(panel, "动画").findViewById<RecyclerView>(R.id.list)!!
        val rows = (list as RecyclerViewWrapper).dataAdapter as TextAnimationAdapter
        StartHelper.waitUntil { rows.itemCount >= 2 }
        // the title's own animation is the checked row, not "none"
        assertEquals(listOf((0 until rows.itemCount).first { rows.getItem(it)?.id == id }), rows.checkedPositions)
    }
}

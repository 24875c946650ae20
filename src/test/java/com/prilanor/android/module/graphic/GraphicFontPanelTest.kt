package com.prilanor.android.module.graphic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontManager
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import app.drag.recycler.BaseRecyclerAdapter
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.common.common.R
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.pager.tabstrip.CommonTabItem
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.ui.FontSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's font panel (`AbsEditPreviewActivity.fontSettingFragment`, opened by the text tab's style button) on
 * a text layer the user picked on the canvas: a text colour and a stroke colour picked in its style tab reach the layer's field;
 * on a template's document, a font of the stand-in's picked there is downloaded, set on the title's field and saved with the document.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicFontPanelTest {

    @After
    fun tearDown() = StartHelper.end()

    /** A scene template with one title layer (`t1`) whose field is `s1`. */
    private val titleTheme = """{"composition":{"width":1080,"height":1920,"layers":[{"usage":3,"sourceId":"t1","width":600,"height":120,
        "transform":{"anchor":[0,0,0],"position":[240,400,0],"scalar":[100,100,100]}}]},
        "footage":{"texts":[{"objectId":"t1","styleId":"s1","content":"图文标题"}]},
        "optionalFields":{"s1":{"usage":3,"objectId":"t1","fontSize":60,"width":600,"height":120}}}"""

    /** The same template with its canvas's size, as the stand-in serves a template. */
    private val configuredTitleTheme = titleTheme.replaceFirst("{", """{"configure":{"width":1080,"height":1920},""")

    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 200)
    }

    /** The font panel opened on the picked layer, its 样式 tab tapped: the page shown. */
    private fun styleTabPage(editor: GraphicEditActivity): View {
        // (the state a border click sets; the style button only shows the panel, outside FontState, where its tabs open no page)
        editor.changeState(FontState("样式"))
        StartHelper.idle()
        val panel = editor.supportFragmentManager.findFragmentByTag("frag_font_tag") as FontSettingFragment
        val strip = panel.binding.tabStrip.container
        (0 until strip.childCount).map { strip.getChildAt(it) as CommonTabItem }.first { it.text.toString() == "样式" }.performClick()
        StartHelper.idle()
        return panel.binding.container.let { pages -> (0 until pages.childCount).map { pages.getChildAt(it) }.first { it.visibility == View.VISIBLE } }
    }

    @Test
    fun textAndStrokeColoursPickedInTheStyleTabReachThePickedTextLayer() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val editor = GraphicEditorTest.openEditor()
        val theme = Gson().fromJson(titleTheme, MThemeInfo::class.java)
        val scene = Scene(id = "s1", themeInfo = theme)
        editor.getDocument()!!.jsonText = RenderText(arrayListOf(scene), "")
        editor.documentViewModel.currentScene.value = scene
        editor.refreshTheme()
        StartHelper.idle()

        // the user picks the title on the canvas and opens the font panel's style tab
        val curtain = editor.binding.previewCurtain
        val title = generateSequence(0) { it + 1 }.take(curtain.childCount).map { curtain.getChildAt(it) }
            .first { curtain.getLayerOfView(it)?.sourceId == "t1" }
        // (the pick a touch makes: the canvas is laid out too small under Robolectric for a touch to land on the layer)
        curtain.selectTarget(title)
        StartHelper.idle()
        val page = styleTabPage(editor)
        val colors = laidOut(page.findViewById(R.id.rvColor)!!)
        val field = theme.optionalFields!!["s1"]!!

        // the text palette's third swatch is black: the field's text colour
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        StartHelper.idle()
        assertEquals("#000000", field.patterns.firstOrNull { it.style == Pattern.TEXT.value }?.color?.lowercase())

        // the stroke palette (its first swatch is "none"): the fourth is black, the field's stroke, not its background
        page.findViewById<View>(R.id.btnStroke)!!.performClick()
        StartHelper.idle()
        laidOut(colors).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        StartHelper.idle()
        assertEquals("#000000", field.patterns.firstOrNull { it.style == Pattern.STROKE.value }?.color?.lowercase())
        assertNull(field.patterns.firstOrNull { it.style == Pattern.BACKGROUND.value })
        editor.finish()
        StartHelper.idle()
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun aFontPickedInTheStyleTabIsDownloadedAndSavedOnTheTitle() {
        val host = StartHelper.socketHost()
        // the process keeps the font list of an earlier test's answer
        FontManager.cachedTypefaces.clear()
        val name = "StandInKai" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/font", "fontName=$name&fontPreviewImgUrl=http://x/k.png")
        val editor = GraphicEditorTest.openOnTemplateWithTextPicked(host, configuredTitleTheme)
        val curtain = editor.binding.previewCurtain
        val page = styleTabPage(editor)
        val fonts = page.findViewById<RecyclerView>(R.id.rvTypeface)!!
        val rows = (fonts as RecyclerViewWrapper).dataAdapter as BaseRecyclerAdapter<*, *>
        StartHelper.waitUntil { (0 until rows.itemCount).any { (rows.getItem(it) as TypefaceInfo).fontName == name } }
        val at = (0 until rows.itemCount).first { (rows.getItem(it) as TypefaceInfo).fontName == name }
        fonts.scrollToPosition(at)
        laidOut(fonts).findViewHolderForAdapterPosition(at)!!.itemView.performClick()

        // downloaded from the stand-in, set on the title's field, and the document saved with it
        StartHelper.waitUntil { FontManager.systemTypefaces[name] != null }
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${editor.getDocument()!!.id}", "isGetTheme=true", AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { stored().contains(name) }
        // the canvas's title shows it
        assertSame(FontManager.systemTypefaces[name], (views(curtain).first { it is StrokeTextView } as StrokeTextView).typeface)
    }

    /** Text typed in the 键盘 tab on the picked title is the document's title: on the canvas, saved in the scene's title text, its layer kept after the confirm. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun aTitleTypedInTheKeyboardTabShowsOnTheCanvasAndIsSavedWithItsLayer() {
        val editor = GraphicEditorTest.openOnTemplateWithTextPicked(StartHelper.socketHost(), configuredTitleTheme)
        val title = editor.binding.previewCurtain.targetView as StrokeTextView
        // (the state the second tap on the picked title sets)
        editor.changeState(FontState("键盘"))
        StartHelper.idle()
        val panel = editor.supportFragmentManager.findFragmentByTag("frag_font_tag") as FontSettingFragment
        panel.binding.etInput.setText("夏日")
        panel.binding.ivConfirm.performClick()
        StartHelper.idle()

        assertEquals("夏日", title.text.toString())
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${editor.getDocument()!!.id}", "isGetTheme=true", AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { stored().contains("\"content\":\"夏日\"") }
        assertTrue(editor.getThemeInfo()!!.composition!!.layers!!.any { it.sourceId == "t1" })
    }
}

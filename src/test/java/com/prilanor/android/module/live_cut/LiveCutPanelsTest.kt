/*
 * Covers the live-cut editor's tab panels by reusing LiveCutVideoEditTest. Its setUp and tearDown
 * run around each test, madeVideo seeds a cut video (optionally with a template JSON), and
 * openEditor opens the editor from the stream page. Tests seed templates, sticker categories and
 * audio through StandInBackend's _stub and API routes, then press the editor's tab buttons. They
 * reach through the editor's delegate and tabDelegate to the shown panel and the layout view
 * tlVideo. Checks read what tlVideo then holds (template, layers, title text, picked layer) and,
 * after a change, that hasEdited is set.
 */
package com.prilanor.android.module.live_cut

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.GraphicStickerPanelTest
import com.prilanor.android.module.live_cut.ui.LiveCutStickerListFragment
import com.prilanor.android.module.live_cut.ui.LiveCutThemeListFragment
import com.prilanor.android.module.live_cut.ui.LiveStickerCategoryFragment
import com.prilanor.android.module.music.MusicLibraryTest.Companion.useFromMyMusic
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.app.core.AppNavigator
import org.json.JSONObject
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The live-cut editor's tab panels, opened as the stream page's edit button opens the editor
 * ([LiveCutVideoEditTest]): the template tab, the sticker tab's album image, the text tab on the
 * title layer, the back key (the open menu first, then the picked layer), and the music tab's library, whose pick
 * plays beside the video and counts as an edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class LiveCutPanelsTest {

    /**
     * A single instance lends its signed-in setup, teardown and helpers. Its setUp must run before
     * madeVideo, which needs its token.
     */
    private val edit = LiveCutVideoEditTest()

    @Before
    fun setUp() = edit.setUp()

    @After
    fun tearDown() = edit.tearDown()

    /** A "live" template category of the stand-in with two vertical templates; their ids. */
    private fun liveTemplates(): Triple<String, String, String> {
        // Creates a category in group live, then two 9and16 templates in it. The Triple holds the
        // category id and the two template ids, first then picked.
        val category = (StandInBackend.call("PUT", "_stub/theme/category", "name=live&group=live") as JSONObject).getString("id")
        fun template(name: String) = (StandInBackend.call("PUT", "_stub/theme", "name=$name&categoryId=$category&type=9and16") as JSONObject).getString("id")
        return Triple(category, template("first"), template("picked"))
    }

    /** The video's own template: a title layer whose text is [title]. */
    internal fun videoTheme(id: String, title: String) = """{"id":"$id","jsonText":{"id":"$id",
        "configure":{"width":720,"height":1280},
        "composition":{"layers":[{"usage":3,"sourceId":"title","width":600,"height":120,
            "transform":{"anchor":[0,0,0],"position":[60,200,0],"scalar":[100,100,100]}}]},
        "footage":{"texts":[{"objectId":"title","styleId":"s1","content":"$title"}]},
        "optionalFields":{"s1":{"usage":3,"objectId":"title","fontSize":60}}}}"""

    /**
     * Returns only the editor activity, the third of openEditor's triple. A given theme is stored
     * with the made video.
     */
    private fun openEditor(theme: String? = null) = edit.openEditor(edit.madeVideo(theme)).third

    @Test
    fun aVideoWithNoTemplateOpensTheTemplateTab() {
        val editor = openEditor()
        editor.binding.tabMain.btnTheme.performClick()
        // The panel shows asynchronously, so the test waits for any current fragment before
        // reading the theme fragment.
        StartHelper.waitUntil { editor.delegate.tabDelegate.currentFragment != null }
        val panel = editor.delegate.tabDelegate.themeFragment
        assertTrue(panel.isVisible)
        // Nothing to replace and no template of its own to render.
        assertNull(panel.viewModel.toastLiveData.value)
        StartHelper.idle()
        // After idle the layout still has no current theme, since the video carries none.
        assertNull(editor.binding.tlVideo.getCurTheme())
    }

    @Test
    fun theTemplateTabListsTheLiveTemplatesAndAPickedOneIsApplied() {
        val (category, first, picked) = liveTemplates()
        val editor = openEditor(videoTheme(first, "直播标题"))
        editor.binding.tabMain.btnTheme.performClick()
        val panel = editor.delegate.tabDelegate.themeFragment
        // The video's own template is rendered in full (the stand-in's) with its own edits.
        StartHelper.waitUntil { editor.binding.tlVideo.getCurTheme()?.name == "first" }
        // toastLiveData holds the id of the video's own template, first; with no template it
        // stayed null in the test above.
        assertEquals(first, panel.viewModel.toastLiveData.value)

        // Theme list pages sit two fragment levels down, as children of the panel's children. The
        // page for the live category is taken once it exists.
        val page = StartHelper.run {
            fun pages() = panel.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<LiveCutThemeListFragment>()
            waitUntil { pages().any { it.themeId == category } }
            pages().first { it.themeId == category }
        }
        // Two templates were seeded, so the list holds two items; the test expects position 1 to
        // be the one named picked.
        StartHelper.waitUntil { page.adapter.itemCount == 2 }
        val list = page.binding.rvTheme as RecyclerView
        // It is measured and laid out by hand at 1080 x 400 so the RecyclerView binds view
        // holders; without a layout, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The pick asks first in a dialog, and its yes button applies the template.
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.prilanor.android.common.common.R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { editor.binding.tlVideo.getCurTheme()?.id == picked }
        // Applying a different template counts as an edit.
        assertTrue(editor.hasEdited)
    }

    @Test
    fun theTextTabEditsThePickedTitle() {
        val editor = openEditor(videoTheme("t0", "直播标题"))
        val tlVideo = editor.binding.tlVideo
        StartHelper.waitUntil { tlVideo.getCurTheme() != null }
        // Picks the title layer directly; once idle, the second-level text tab shows.
        tlVideo.selectTarget(tlVideo.titleView)
        StartHelper.idle()
        assertEquals(View.VISIBLE, editor.binding.tabSecondText.root.visibility)

        editor.binding.tabSecondText.btnFontEdit.performClick()
        val tabs = editor.delegate.tabDelegate
        StartHelper.waitUntil { tabs.currentFragment === tabs.fontFragment }
        // Typing in the font panel's input changes the layout's title text after one idle.
        tabs.fontFragment.binding.etInput.setText("新标题")
        StartHelper.idle()
        assertEquals("新标题", tlVideo.titleText.toString())
        assertTrue(editor.hasEdited)
    }

    @Test
    fun backClosesTheMenuThenUnpicksTheLayer() {
        val editor = openEditor(videoTheme("t0", "直播标题"))
        val tlVideo = editor.binding.tlVideo
        tlVideo.selectTarget(tlVideo.titleView)
        StartHelper.idle()
        editor.binding.tabSecondText.btnFontEdit.performClick()
        val tabs = editor.delegate.tabDelegate
        StartHelper.waitUntil { tabs.currentFragment === tabs.fontFragment }

        // The first back only closes the open font menu; the title stays picked.
        editor.onBackPressed()
        StartHelper.waitUntil { !tabs.menuShown }
        assertSame(tlVideo.titleView, tlVideo.targetView)
        // The second back unpicks the layer and brings the main tab back, and the editor does not
        // finish.
        editor.onBackPressed()
        StartHelper.idle()
        assertNull(tlVideo.targetView)
        assertEquals(View.VISIBLE, editor.binding.tabMain.root.visibility)
        assertFalse(editor.isFinishing)
    }

    @Test
    fun aMenuOpenedAgainWhileItClosesStaysOpen() {
        val editor = openEditor()
        val tabs = editor.delegate.tabDelegate
        editor.binding.tabMain.btnSticker.performClick()
        StartHelper.waitUntil { tabs.currentFragment === tabs.stickerFragment }
        StartHelper.idle(1)
        // This back starts the sticker menu's close.
        editor.onBackPressed()
        // tapped again before the 160 ms close has ended
        editor.binding.tabMain.btnSticker.performClick()
        // One idle step later, the sticker panel must still be visible and the menu still shown,
        // so the reopen outlasts the pending close.
        StartHelper.idle(1)
        assertTrue(tabs.stickerFragment.isVisible)
        assertTrue(tabs.menuShown)
    }

    @Test
    fun theEditorMadeAgainWithTheStickerTabOpenKeepsThePanel() {
        // as once the app's start page has shown (a screen made again keeps its fragments)
        val ready = AppNavigator.instance.launchPageReady
        // launchPageReady is forced to true here, and its earlier value is kept in ready to be
        // restored at the end.
        AppNavigator.instance.launchPageReady = true
        // A second editor is built from the first editor's intent, so recreate can be driven
        // through the controller.
        val controller = Robolectric.buildActivity(LiveCutVideoEditActivity::class.java, openEditor().intent).setup()
        val tabs = controller.get().delegate.tabDelegate
        // runCatching turns a getEntity that fails before the video loads into a wait condition.
        StartHelper.waitUntil { runCatching { controller.get().delegate.getEntity() }.isSuccess }
        controller.get().binding.tabMain.btnSticker.performClick()
        StartHelper.waitUntil { tabs.currentFragment === tabs.stickerFragment }

        // recreate rebuilds the activity, and the sticker category fragment must be among the new
        // activity's fragments.
        controller.recreate()
        StartHelper.idle()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is LiveStickerCategoryFragment })
        // The built activity is torn down by hand before the flag is restored.
        controller.pause().stop().destroy()
        AppNavigator.instance.launchPageReady = ready
    }

    @Test
    fun theStickerTabAddsAnAlbumImageAsAStickerLayer() {
        val albumTest = AlbumPickTest()
        // Empties the media store first, so the 80 x 40 image in Camera is the album's only
        // picture.
        AlbumPickTest.emptyMediaStore()
        albumTest.image("s.jpg", "Camera", 80, 40, 1_000)
        val editor = openEditor(videoTheme("t0", "直播标题"))
        // Keeps the rendered theme object, whose composition is later searched in place for the
        // new sticker layer.
        val theme = StartHelper.run { waitUntil { editor.binding.tlVideo.getCurTheme() != null }; editor.binding.tlVideo.getCurTheme()!! }

        editor.binding.tabMain.btnSticker.performClick()
        val tabs = editor.delegate.tabDelegate
        StartHelper.waitUntil { tabs.currentFragment === tabs.stickerFragment }
        tabs.stickerFragment.binding.ivStickerCategoryImgAdd.performClick()
        // The add button starts the album for a result, and the wait is for that start.
        StartHelper.waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val started = shadowOf(editor).nextStartedActivityForResult
        // Robolectric does not run started activities, so the album is built by hand from the
        // started intent.
        val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, started.intent).setup().get()
        // Waits for the grid to hold a cell after the first.
        StartHelper.waitUntil { (albumTest.grid(album)?.adapter?.itemCount ?: 0) > 1 }
        // (cell 0 is the camera tile)
        albumTest.laidOutGrid(album).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StartHelper.idle()
        // Hands the album's result back to the editor as if the album had finished.
        shadowOf(editor).receiveResult(started.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)

        // The image is uploaded, then joins the template as the picked sticker layer.
        StartHelper.waitUntil { theme.composition!!.layers.any { it.usage == Usage.STICKER.value } }
        val layer = theme.composition!!.layers.single { it.usage == Usage.STICKER.value }
        // The new layer is also the picked one: the layout's target view maps to it.
        assertSame(layer, editor.binding.tlVideo.themeController.getLayer(editor.binding.tlVideo.targetView!!))
        assertTrue(editor.hasEdited)
    }

    @Test
    fun theStickerTabListsTheStoreStickersAndAPickedOneBecomesALayer() {
        // The sticker's image is a local album file. Its URI is URL-encoded because it goes into a
        // form body.
        val url = URLEncoder.encode(AlbumPickTest().image("heart.jpg", "Stickers", 60, 60, 1_000).toURI().toString(), "UTF-8")
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        // Two categories, hearts and stars, are seeded; only hearts gets a sticker (60 x 60).
        val hearts = put("_stub/clip/sticker/category", "name=hearts")
        put("_stub/clip/sticker/category", "name=stars")
        val heart = put("_stub/clip/sticker", "categoryId=$hearts&name=heart&coverUrl=$url&imageUrl=$url&width=60&height=60")
        val editor = openEditor(videoTheme("t0", "直播标题"))
        val theme = StartHelper.run { waitUntil { editor.binding.tlVideo.getCurTheme() != null }; editor.binding.tlVideo.getCurTheme()!! }

        editor.binding.tabMain.btnSticker.performClick()
        val panel = editor.delegate.tabDelegate.stickerFragment
        // The sticker panel's pages are keyed by category name, and the wait is for both keys.
        StartHelper.waitUntil { panel.pagerAdapter.items.map { it.key.toString() }.containsAll(listOf("hearts", "stars")) }
        // A helper shared with the graphic sticker panel test taps the first sticker on the hearts
        // category page.
        GraphicStickerPanelTest.tapFirstSticker(panel, LiveCutStickerListFragment::class.java, hearts, 1)

        // The sticker's image loads, then it joins the template as the picked sticker layer.
        StartHelper.waitUntil { theme.composition!!.layers.any { it.usage == Usage.STICKER.value } }
        val layer = theme.composition!!.layers.single { it.usage == Usage.STICKER.value }
        assertSame(layer, editor.binding.tlVideo.themeController.getLayer(editor.binding.tlVideo.targetView!!))
        // The footage image behind the layer carries the store sticker's id in its extra.
        assertEquals(heart, theme.footage!!.images!!.single { it.objectId == layer.sourceId }.extra!!.stickerId)
        assertTrue(editor.hasEdited)
    }

    @Test
    fun theMusicTabsPickPlaysBesideTheVideoAndCountsAsAnEdit() {
        val url = "${StandInBackend.baseUrl}m/live.m4a"
        // Adds an audio material to the user's library under module live; its id is what the
        // library pick selects.
        val mine = (StandInBackend.call("POST", "1.0/clip/material/audio",
            """{"module":"live","materials":[{"name":"配乐","materialUrl":"$url","fileSize":1,"duration":30}]}""",
            AccountService.user.sessionToken) as JSONObject).getJSONArray("results").getJSONObject(0).getString("id")
        val editor = openEditor()
        editor.binding.tabMain.btnMusic.performClick()
        StartHelper.idle()

        // Picks that material from My Music through the music library test's helper.
        useFromMyMusic(editor.supportFragmentManager, mine)

        StartHelper.waitUntil { editor.delegate.getMusic()?.id == mine }
        // The picked music keeps the URL it was posted with, and the pick counts as an edit.
        assertEquals(url, editor.delegate.getMusic()!!.musicUrl)
        assertTrue(editor.hasEdited)
    }
}

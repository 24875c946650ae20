package com.prilanor.android.module.graphic

import android.graphics.RectF
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.module.entity.MBackgroundCategory
import com.prilanor.android.module.graphic.adapter.ImageBgAdapter
import com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment
import com.prilanor.android.module.graphic.ui.fragment.BackgroundListFragment
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import java.time.Duration
import album.holder.AlbumItemHolder
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.album.fragment.SelectorFragment
import com.prilanor.android.module.graphic.ui.material.ComplexAlbumActivity
import com.prilanor.android.module.graphic.ui.material.MaterialPickerTest
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.json.JSONObject
import org.robolectric.Robolectric
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.SaveState
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.graphic.ui.activity.MaterialPreviewActivity
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * What the picture-and-text editor rests on in its view model: a new document loads from the
 * backend, the end of a scale gesture on a title layer rescales its font and padding in the theme,
 * of two quick saves only the last goes over the socket, reaches the backend and comes back
 * as saved, and a text edit's theme save reaches the backend's scene. In the editor, a video's sound turned on
 * in its preview is saved (the delayed save) to the backend's document, and a device photo added to a scene's
 * materials is uploaded and saved there; the background panel opens with the scene's own background checked.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as SocketClientTest's: the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class], instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.viewmodel"])
class DocumentViewModelTest {
    @After
    fun tearDown() = StartHelper.end()

    /** A theme of one title layer ("text-1", 300 wide, centred at 540,300) whose text and field are style "style-1". */
    internal fun titleTheme() = MThemeInfo(
        composition = Composition(width = 1080, height = 1920, layers = mutableListOf(
            Composition.Layer(sourceId = "text-1", usage = Usage.TITLE.value, width = 300, height = 100,
                transform = Composition.Transform(arrayListOf(150f, 50f, 0f), arrayListOf(540f, 300f, 0f), arrayListOf(100f, 100f, 100f))))),
        footage = Footage(texts = mutableListOf(
            Footage.Text(objectId = "text-1", styleId = "style-1", content = "标题", fontSize = 40, leading = 48))),
        optionalFields = mutableMapOf("style-1" to OptionalField(objectId = "style-1", usage = Usage.TITLE.value,
            fontSize = 40, leading = 48, padding = OptionalField.Padding(8, 8, 8, 8), width = 300, height = 100))
    )

    /** The editor opened on document [id]; once its scene "s1" shows, the first tile of its materials tapped. */
    private fun tapFirstMaterialOfScene1(host: ViewComponent, id: String): GraphicEditActivity {
        GraphicEditActivity.start(host, id)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        val figures = editor.getEditDocumentFragment().requireView().findViewById<RecyclerView>(R.id.rvMaterial)!!
        StartHelper.waitUntil { editor.getCurrentScene()?.id == "s1" && figures.findViewHolderForAdapterPosition(0) != null }
        StartHelper.idle(1)
        StartHelper.tapRow(figures, figures.findViewHolderForAdapterPosition(0)!!.itemView)
        return editor
    }

    @Test
    fun documentLoadsTitleScalesAndLastSaveReachesBackend() {
        val activity = StartHelper.socketHost()

        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val document = model.documentLiveData.value!!
        assertEquals(model.documentIdLiveData.value, document.id)
        assertEquals("normal", document.editMode)

        // a scene with a theme (as a theme pick gives it); the title's box ends a 1.5x scale
        val scene = Scene(id = "s1", themeInfo = titleTheme())
        document.jsonText = RenderText(arrayListOf(scene), "")
        model.currentScene.value = scene
        val info = model.getThemeInfo()!!
        assertNotNull(model.transformTheme(info, ViewInfo(RectF(0f, 0f, 450f, 150f)), "text-1",
            RemovableView.BorderState.SCALE_END, 0f))
        val field = info.optionalFields!!["style-1"]!!
        assertEquals(60, field.fontSize)
        assertEquals(60, info.footage!!.texts!![0].fontSize)
        assertEquals(12, field.padding.left)
        assertEquals(450, info.composition!!.layers[0].width)

        // two saves within the delay: only the second is sent, and the backend's answer marks it saved
        model.listenSaveDocumentEvent(activity)
        var firstSent = false
        model.saveDocument(activity, 300L) { firstSent = true; document.toDocumentSave() }
        model.saveDocument(activity, 300L) { document.toDocumentSave() }
        StartHelper.waitUntil { model.saveStateLiveData.value == SaveState.SUCCESS }
        assertFalse(firstSent)

        // loaded again, the document has the rescaled title, and its scene without text gives no text
        model.getDocument(document.id)
        StartHelper.waitUntil { model.documentLiveData.value !== document }
        val reloaded = model.documentLiveData.value!!
        assertEquals(60, reloaded.jsonText!!.scenes!![0].themeInfo!!.optionalFields!!["style-1"]!!.fontSize)
        assertEquals("", reloaded.showText)

        // a text edit on the title's layer (three lines) is a theme save: the stand-in's scene takes it
        model.currentScene.value = reloaded.jsonText!!.scenes!![0]
        model.setMaxLines(3, "style-1")
        StartHelper.waitUntil {
            val stored = StandInBackend.call("GET", "1.0/clip/documents/${document.id}", token = AccountService.user.sessionToken)
            stored.toString().contains("\"maxLines\":3")
        }
    }

    @Test
    fun aVideosSoundTurnedOnInTheEditorsPreviewIsSavedToTheDocument() {
        val host = StartHelper.socketHost()
        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        // a scene whose theme shows its image layer (so a figure's tap previews it), with a muted video figure
        val theme = titleTheme().apply { composition!!.layers[0].usage = Usage.IMAGE.value }
        val video = Figure(type = "video", url = "https://cdn.example.com/figure.mp4", videoMute = true)
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "正文", themeInfo = theme, materials = listOf(video))), "")
        model.saveDocumentSafe(made)
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { stored().contains("figure.mp4") }

        val editor = tapFirstMaterialOfScene1(host, made.id)
        val started = shadowOf(editor).nextStartedActivityForResult
        val preview = StartHelper.open(MaterialPreviewActivity::class.java, started.intent)
        StartHelper.idle()
        preview.findViewById<View>(R.id.tvVolume)!!.performClick()
        preview.findViewById<View>(R.id.ivClose)!!.performClick()
        StartHelper.idle()
        shadowOf(editor).receiveResult(started.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        StartHelper.waitUntil { stored().contains("\"videoMute\":false") }
    }

    /** A user without cloud space taps the add tile of a scene's materials in the editor: the tap is answered once. */
    @Test
    fun theAddTilesTapWithoutCloudSpaceIsAnsweredOnce() {
        val host = StartHelper.socketHost()
        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        val theme = titleTheme().apply { composition!!.layers[0].usage = Usage.IMAGE.value }
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "正文", themeInfo = theme)), "")
        model.saveDocumentSafe(made)
        StartHelper.waitUntil { StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString().contains("正文") }

        val toasts = ShadowToast.shownToastCount()
        tapFirstMaterialOfScene1(host, made.id)
        StartHelper.waitUntil { ShadowToast.showedToast("空间已不足，请释放空间") }
        StartHelper.idle(2)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }

    /**
     * The add tile of a scene's materials in the editor opens the material picker; a device photo picked there is
     * uploaded (DocumentUploadViewModel) and its address saved to the backend's document as the scene's material; the
     * scene's strip shows its tile before the add tile, in one row.
     */
    @Test
    fun aDevicePhotoAddedToTheScenesMaterialsIsUploadedAndSavedToTheDocument() {
        // a video member with cloud space to upload into (a free user has none): a redeem code exchanged
        val host = StartHelper.socketHost { StartHelper.redeem("module=video&days=30&storage=100", StartHelper.signedInApp().sessionToken) }
        AlbumPickTest.emptyMediaStore()
        AlbumPickTest().image("a.jpg", "Camera", 40, 30, 1_000)
        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        val theme = titleTheme().apply { composition!!.layers[0].usage = Usage.IMAGE.value }
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "正文", themeInfo = theme)), "")
        model.saveDocumentSafe(made)
        val stored = { JSONObject(StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString()) }
        StartHelper.waitUntil { stored().toString().contains("正文") }

        val editor = tapFirstMaterialOfScene1(host, made.id)
        StartHelper.idle()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ComplexAlbumActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ComplexAlbumActivity::class.java, started.intent).setup().get()
        val albums = MaterialPickerTest()
        val local = picker.supportFragmentManager.fragments.single { it.isVisible && it !is SelectorFragment }
        var grid: RecyclerViewWrapper? = null
        StartHelper.waitUntil { albums.grid(local)?.also { grid = it } != null }
        val photo = (0 until grid!!.adapter!!.itemCount).mapNotNull { grid!!.findViewHolderForAdapterPosition(it) as? AlbumItemHolder }
            .mapNotNull { (it.item as? AlbumItem)?.mediaFile?.uri }.single()
        albums.pick(grid!!, photo)
        picker.supportFragmentManager.fragments.filterIsInstance<SelectorFragment>().single().binding.btnSelect.performClick()
        StartHelper.idle()
        shadowOf(editor).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        fun material() = stored().getJSONObject("jsonText").getJSONArray("scenes").getJSONObject(0).optJSONArray("materials")?.optJSONObject(0)
        StartHelper.waitUntil(30_000) { material()?.optString("url").orEmpty().isNotEmpty() }
        assertEquals("image", material()!!.getString("type"))
        val strip = editor.getEditDocumentFragment().requireView().findViewById<RecyclerView>(R.id.rvMaterial)!!
        StartHelper.idle()
        val (photoTile, addTile) = (0..1).map { strip.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(photoTile.top, addTile.top)
        assertTrue(photoTile.right <= addTile.left)
    }

    /**
     * In the editor (opened on a document of the list, as its row opens it), the bottom bar's background button opens
     * the panel with the current scene's own background image checked on its category's page.
     */
    @Test
    fun theEditorsBackgroundPanelChecksTheScenesOwnBackground() {
        val host = StartHelper.socketHost()
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        val scenery = put("_stub/clip/background/category", "name=scenery-" + StartHelper.newPhone())
        val lake = put("_stub/clip/background", "categoryId=$scenery&name=lake&percent=9and16&coverUrl=&backgroundUrl=http://127.0.0.1:1/lake.png&backgroundKey=lake.png")
        val sea = put("_stub/clip/background", "categoryId=$scenery&name=sea&percent=9and16&coverUrl=&backgroundUrl=http://127.0.0.1:1/sea.png&backgroundKey=sea.png")
        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "海边", themeInfo = titleTheme().apply { backgroundId = sea })), "")
        model.saveDocumentSafe(made)
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString() }
        // (the key too: a bare id such as "b3" can stand in the user's hex id before the save has landed)
        StartHelper.waitUntil { stored().contains("\"backgroundId\":\"$sea\"") }

        GraphicEditActivity.start(host, made.id)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        StartHelper.waitUntil { editor.getCurrentScene()?.id == "s1" }
        // a user's tap comes later than the taps' shared throttle (MethodCallCache, 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.binding.layNav.btnBackground.performClick()
        StartHelper.idle()
        val panel = editor.supportFragmentManager.findFragmentByTag("frag_background_tag") as BackgroundFragment
        StartHelper.waitUntil { panel.isVisible && panel.view != null }

        val pager = panel.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        val tabs = pager.adapter as KeyedFragmentPagerAdapter
        StartHelper.waitUntil { tabs.items.any { (it.value as MBackgroundCategory).id == scenery } }
        pager.currentItem = tabs.items.indexOfFirst { (it.value as MBackgroundCategory).id == scenery }
        fun page() = panel.childFragmentManager.fragments.filterIsInstance<BackgroundListFragment>().firstOrNull { it.getArgument("id", "") == scenery }
        StartHelper.waitUntil { page()?.view != null && GraphicBackgroundPanelTest().list(page()!!).adapter!!.itemCount == 2 }
        StartHelper.idle()
        val images = (GraphicBackgroundPanelTest().list(page()!!) as RecyclerViewWrapper).dataAdapter as ImageBgAdapter
        val items = images.getItems(false).map { it.id }
        assertEquals(listOf(lake, sea), items)
        assertEquals(listOf(false, true), items.indices.map(images::isChecked))
    }
}

/*
 * Checks the sticker panel in a plain host and in the graphic editor. Each test first seeds
 * categories and stickers on StandInBackend with PUT calls whose image URLs point at a local test
 * image, then attaches the panel and waits for its lists to load. The shared helper
 * tapFirstSticker turns the pager to one category, waits for that page's stickers, lays its list
 * out by hand and taps the first one. The editor test then reads the sticker layer back from the
 * scene's template object that it built and handed to the editor.
 */
package com.prilanor.android.module.graphic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MStickerCategory
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment
import com.prilanor.android.module.graphic.ui.fragment.BackgroundListFragment
import com.prilanor.android.module.graphic.ui.fragment.StickerCategoryFragment
import com.prilanor.android.module.graphic.ui.fragment.StickerListFragment
import com.prilanor.android.shanjian.ThemePanelTest
import com.prilanor.android.shanjian.ui.StickerCategoryFragmentBase
import com.prilanor.android.shanjian.ui.StickerListFragmentBase
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.net.URLEncoder

/**
 * The graphic editor's sticker panel, made as `AbsEditPreviewActivity` makes it (`doOnCallBack` to
 * `onStickerAdd`), in a plain host while the editor is out of the build: it lists the stand-in's
 * sticker categories, a category's page lists its stickers, and a tapped sticker's id reaches the host. In the editor (its
 * sticker button), a tapped sticker joins the scene's template as a sticker layer, picked on the canvas.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicStickerPanelTest {

    /**
     * JUnit runs this after every test, failing ones included, so StartHelper's state never leaks
     * into the next test.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Kept in the companion object and marked internal so other test classes can call the helper
     * without creating this test class.
     */
    companion object {
        /**
         * Turns [panel] to the tab of [categoryId] (other tests' categories may stand before it) and taps the first
         * sticker on its page (of class [pageClass]) once that page lists [count] stickers.
         */
        internal fun tapFirstSticker(panel: StickerCategoryFragmentBase, pageClass: Class<out StickerListFragmentBase>, categoryId: String, count: Int) {
            // A function rather than a value, because the adapter's items grow while categories
            // load; indexOfFirst gives -1 until the category is present, which is why the next
            // line waits for at least 0.
            fun tab() = panel.pagerAdapter.items.indexOfFirst { (it.value as MStickerCategory).id == categoryId }
            StartHelper.waitUntil { tab() >= 0 }
            // Selecting the tab makes the pager create that category's page, which the wait below
            // looks for.
            panel.binding.viewPager.currentItem = tab()
            // This is Kotlin's run with StartHelper as receiver, so waitUntil inside it resolves
            // to StartHelper.waitUntil.
            val page = StartHelper.run {
                fun pages() = panel.childFragmentManager.fragments.filterIsInstance(pageClass)
                // A page can exist before its stickers load, so the wait needs both the matching
                // stickerId and the expected item count; pages() reads the fragment list again on
                // each poll.
                waitUntil { pages().any { it.stickerId == categoryId && it.adapter.itemCount == count } }
                pages().first { it.stickerId == categoryId }
            }
            // A RecyclerView that is never measured or laid out binds no view holders, so
            // findViewHolderForAdapterPosition would return null and the !! below would throw.
            val list = page.view as RecyclerView // (the layout's root is the list)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
    }

    @Test
    fun categoriesAndTheirStickersAreListedAndAPickReachesTheHost() {
        StartHelper.reset()
        // The file URI is URL-encoded because it travels inside a form body, where a raw & or =
        // would split it into extra fields.
        val url = URLEncoder.encode(AlbumPickTest().image("star.jpg", "Stickers", 60, 60, 1_000).toURI().toString(), "UTF-8")
        // Reads the new record's id from the response and expects a JSONObject; any other response
        // type fails the cast.
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        val shapes = put("_stub/clip/sticker/category", "name=shapes")
        // Gets no stickers; it exists only so the wait below sees two category names listed.
        put("_stub/clip/sticker/category", "name=words")
        val star = put("_stub/clip/sticker", "categoryId=$shapes&name=star&coverUrl=$url&imageUrl=$url&width=60&height=60")

        val activity = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val added = mutableListOf<String>()
        // The callback is set before the fragment is attached, so a tap made after the commit is
        // always recorded in added.
        val panel = StickerCategoryFragment().apply { doOnCallBack = { stickerId -> added += stickerId } }
        // commitNow attaches the panel synchronously, so its pagerAdapter can be polled right
        // away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()

        // Tab keys hold the category names and values the MStickerCategory objects, so names are
        // compared through key.toString().
        StartHelper.waitUntil { panel.pagerAdapter.items.map { it.key.toString() }.containsAll(listOf("shapes", "words")) }
        tapFirstSticker(panel, StickerListFragment::class.java, shapes, 1)

        // The sticker's image loads, then its id reaches the host's callback, once.
        StartHelper.waitUntil { added.isNotEmpty() }
        // Runs any queued work after the first callback, so a second delivery would show up in the
        // list and fail the assertion.
        StartHelper.idle()
        assertEquals(listOf(star), added)
    }

    /** The background panel's palette and a sticker category's page lay their items out in rows, side by side. */
    @Test
    fun theBackgroundPaletteAndAStickerPageListTheirItemsSideBySide() {
        StartHelper.reset()
        val url = URLEncoder.encode(AlbumPickTest().image("dot.jpg", "Stickers", 60, 60, 1_000).toURI().toString(), "UTF-8")
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        val dots = put("_stub/clip/sticker/category", "name=dots")
        // Two stickers, dot0 and dot1, because sideBySide reads positions 0 and 1.
        repeat(2) { put("_stub/clip/sticker", "categoryId=$dots&name=dot$it&coverUrl=$url&imageUrl=$url&width=60&height=60") }
        val activity = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val backgrounds = BackgroundFragment()
        val stickers = StickerCategoryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, backgrounds).add(android.R.id.content, stickers).commitNow()

        // True only when both items share a top edge and the first ends at or before the second
        // begins; a one-column list would put them at different tops.
        fun sideBySide(list: RecyclerView) = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .let { (first, second) -> first.top == second.top && first.right <= second.left }
        StartHelper.waitUntil { backgrounds.childFragmentManager.fragments.any { it is BackgroundListFragment && it.view != null } }
        // Picks the background page whose id argument matches the default given here.
        val palette = backgrounds.childFragmentManager.fragments.filterIsInstance<BackgroundListFragment>().first { it.getArgument("id", "") == "" }
        assertTrue(sideBySide(GraphicBackgroundPanelTest().list(palette)))

        StartHelper.waitUntil { stickers.pagerAdapter.items.any { (it.value as MStickerCategory).id == dots } }
        // The same steps as tapFirstSticker, done inline because this test compares item positions
        // rather than tapping.
        stickers.binding.viewPager.currentItem = stickers.pagerAdapter.items.indexOfFirst { (it.value as MStickerCategory).id == dots }
        fun page() = stickers.childFragmentManager.fragments.filterIsInstance<StickerListFragment>().firstOrNull { it.stickerId == dots }
        StartHelper.waitUntil { page()?.adapter?.itemCount == 2 }
        val list = page()!!.view as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        assertTrue(sideBySide(list))
    }

    @Test
    fun aStickerPickedInTheEditorBecomesALayerOfTheScenesTemplate() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val url = URLEncoder.encode(AlbumPickTest().image("heart.jpg", "Stickers", 60, 60, 1_000).toURI().toString(), "UTF-8")
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        val hearts = put("_stub/clip/sticker/category", "name=hearts")
        val heart = put("_stub/clip/sticker", "categoryId=$hearts&name=heart&coverUrl=$url&imageUrl=$url&width=60&height=60")
        val editor = GraphicEditorTest.openEditor()
        // Starts with no layers and no images, so the single sticker layer found afterwards can
        // only come from the tap.
        val theme = MThemeInfo(composition = Composition(width = 1080, height = 1920, layers = mutableListOf()), footage = Footage(images = mutableListOf()))
        val scene = Scene(id = "s1", themeInfo = theme)
        // The editor reads this scene's theme, so the test can inspect the same theme object to
        // see the change.
        editor.getDocument()!!.jsonText = RenderText(arrayListOf(scene), "")
        editor.documentViewModel.currentScene.value = scene

        // The sticker button shows the panel under the tag looked up next.
        editor.binding.layNav.btnSticker.performClick()
        StartHelper.idle()
        tapFirstSticker(editor.supportFragmentManager.findFragmentByTag("frag_sticker_tag") as StickerCategoryFragment, StickerListFragment::class.java, hearts, 1)
        StartHelper.waitUntil { theme.composition!!.layers.any { it.usage == Usage.STICKER.value } }
        val layer = theme.composition!!.layers.single { it.usage == Usage.STICKER.value }
        // The sticker layer's sourceId links it to a footage image, and that image's extra must
        // carry the tapped sticker's id.
        assertEquals(heart, theme.footage!!.images!!.single { it.objectId == layer.sourceId }.extra!!.stickerId)
        val curtain = editor.binding.previewCurtain
        StartHelper.waitUntil { curtain.targetView != null }
        // assertSame demands the very layer object in the theme, not an equal copy, as the one the
        // canvas picked.
        assertSame(layer, curtain.getLayerOfView(curtain.targetView!!))
    }
}

/*
 * Hosts a BackgroundFragment, seeds two background categories and two images through
 * StandInBackend, and checks the panel's pager and pages. Pages are found among the panel's child
 * fragments by their "id" argument. The palette page has an empty id and each category page uses
 * its category's id. list measures a page's RecyclerView so that its rows exist for counting and
 * clicking.
 */
package com.prilanor.android.module.graphic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment
import com.prilanor.android.module.graphic.ui.fragment.BackgroundListFragment
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.ColorPalette
import com.prilanor.android.shanjian.ThemePanelTest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's background panel, made as `AbsEditPreviewActivity` makes it (`doOnCallBack` to
 * `onBackgroundChanged`), in a plain host: the local solid-colour page comes first, then the stand-in's
 * categories; a category's page lists its portrait images (the editor's default ratio), and a tapped
 * image reaches the host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicBackgroundPanelTest {

    /**
     * Closes what StartHelper.reset opened at the start of the test.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * This helper is internal because GraphicEditorTest reuses it on the palette page. page.view!!
     * throws if the page's view is not yet created, so callers wait for the view first.
     */
    internal fun list(page: BackgroundListFragment): RecyclerView =
        (page.view!!.findViewById<View>(R.id.rv_img) as RecyclerView).apply {
            // An exact 1080×800 pass makes the list bind holders.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 800)
        }

    @Test
    fun coloursThenCategoriesAreListedAndAPickedImageReachesTheHost() {
        StartHelper.reset()
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        val scenery = put("_stub/clip/background/category", "name=scenery")
        put("_stub/clip/background/category", "name=city")
        // lake is 9and16 (portrait). wide, on the next line, is 16and9, so the scenery page should
        // list only lake.
        val lake = put("_stub/clip/background", "categoryId=$scenery&name=lake&percent=9and16&coverUrl=&backgroundUrl=http://127.0.0.1:1/lake.png&backgroundKey=lake.png")
        put("_stub/clip/background", "categoryId=$scenery&name=wide&percent=16and9&coverUrl=&backgroundUrl=http://127.0.0.1:1/wide.png&backgroundKey=wide.png")

        val activity = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val picked = mutableListOf<MBackgroundImg>()
        val panel = BackgroundFragment().apply { doOnCallBack = { background -> picked += background } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()

        val pager = panel.view!!.findViewById<ViewPager>(R.id.view_pager)!!
        // The cast throws if the pager uses a different adapter type.
        val tabs = pager.adapter as KeyedFragmentPagerAdapter
        // (Other tests' categories may stand between the palette and these.)
        StartHelper.waitUntil { tabs.items.map { it.key.toString() }.containsAll(listOf("scenery", "city")) }
        assertEquals("纯色", tabs.getPageTitle(0).toString())
        // Returns null until the pager has created the page with that id.
        fun page(id: String) = panel.childFragmentManager.fragments.filterIsInstance<BackgroundListFragment>()
            .firstOrNull { it.getArgument("id", "") == id }
        // The first page is the local palette.
        StartHelper.waitUntil { page("") != null }
        assertEquals(ColorPalette.palette.size, list(page("")!!).adapter!!.itemCount)

        // Selecting the scenery tab makes the pager create that page.
        pager.currentItem = tabs.items.indexOfFirst { it.key.toString() == "scenery" }
        // A count of 1 shows that the 16and9 image is filtered out.
        StartHelper.waitUntil { page(scenery)?.view != null && list(page(scenery)!!).adapter!!.itemCount == 1 }
        list(page(scenery)!!).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StartHelper.waitUntil { picked.isNotEmpty() }
        // Idling lets any further callbacks arrive, so the exact list below would catch a
        // duplicate pick.
        StartHelper.idle()
        assertEquals(listOf(lake), picked.map { it.id })
    }
}

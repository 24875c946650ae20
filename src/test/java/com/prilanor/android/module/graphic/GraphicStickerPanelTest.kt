package com.prilanor.android.module.graphic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.graphic.ui.fragment.StickerCategoryFragment
import com.prilanor.android.module.graphic.ui.fragment.StickerListFragment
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
import java.net.URLEncoder

/**
 * The graphic editor's sticker panel, made as `AbsEditPreviewActivity` makes it (`doOnCallBack` to
 * `onStickerAdd`), in a plain host while the editor is out of the build: it lists the stand-in's
 * sticker categories, a category's page lists its stickers, and a tapped sticker's id reaches the host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicStickerPanelTest {

    @After
    fun tearDown() = StartHelper.idle()

    @Test
    fun categoriesAndTheirStickersAreListedAndAPickReachesTheHost() {
        StartHelper.reset()
        val url = URLEncoder.encode(AlbumPickTest().image("star.jpg", "Stickers", 60, 60, 1_000).toURI().toString(), "UTF-8")
        fun put(path: String, form: String) = (StandInBackend.call("PUT", path, form) as JSONObject).getString("id")
        val shapes = put("_stub/clip/sticker/category", "name=shapes")
        put("_stub/clip/sticker/category", "name=words")
        val star = put("_stub/clip/sticker", "categoryId=$shapes&name=star&coverUrl=$url&imageUrl=$url&width=60&height=60")

        val activity = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val added = mutableListOf<String>()
        val panel = StickerCategoryFragment().apply { doOnCallBack = { stickerId -> added += stickerId } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()

        StartHelper.waitUntil { panel.pagerAdapter.items.map { it.key.toString() }.containsAll(listOf("shapes", "words")) }
        // The stand-in's sticker library is shared by the tests: turn to this test's category.
        panel.binding.viewPager.currentItem = panel.pagerAdapter.items.indexOfFirst { it.key.toString() == "shapes" }
        val page = StartHelper.run {
            fun pages() = panel.childFragmentManager.fragments.filterIsInstance<StickerListFragment>()
            waitUntil { pages().any { it.stickerId == shapes && it.adapter.itemCount == 1 } }
            pages().first { it.stickerId == shapes }
        }
        val list = page.view as RecyclerView // (the layout's root is the list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The sticker's image loads, then its id reaches the host's callback, once.
        StartHelper.waitUntil { added.isNotEmpty() }
        StartHelper.idle()
        assertEquals(listOf(star), added)
    }
}

package com.prilanor.android.module.graphic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.graphic.ui.fragment.GraphicThemeTypeFragment
import com.prilanor.android.module.graphic.ui.fragment.ThemeCategoryFragment
import com.prilanor.android.module.graphic.ui.fragment.ThemeListFragment
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.ThemePanelTest
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's template panel, hosted as the editor hosts it (its subscribe style id as argument, its
 * callback set): the 9:16 tab lists the backend's templates of a category, a picked one reaches the theme
 * channel the editor observes, and the panel's buttons hand on to the editor; a subscription style's panel opens on
 * the style's recommended templates; a document of several scenes keeps its canvas ratio. In the editor, the "我的" tab's
 * long press on a saved template opens its menu (ThemeActionDelegate's BottomIconMenuDialog), whose delete asks first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicThemePanelTest {
    /**
     * JUnit runs this after every test, including a failed one, so each StartHelper.reset is
     * matched by an end.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Counts the panel's onConfirm calls. JUnit builds a fresh instance for each test, so the
     * count starts at 0 every time.
     */
    private var confirmed = 0

    private fun open(subscribeStyleId: String): GraphicThemeTypeFragment {
        // setup() takes the host activity through its whole lifecycle, so a fragment can be
        // committed to it at once.
        val activity = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val panel = GraphicThemeTypeFragment().apply {
            onConfirm = { confirmed++ }
            // The second test passes a seeded style id here, which makes the panel add that
            // style's recommended page.
            setArguments(mapOf("subscribeStyleId" to subscribeStyleId))
        }
        // commitNow attaches the panel synchronously under "frag_theme_tag", the same tag the last
        // test looks up in the editor.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel, "frag_theme_tag").commitNow()
        return panel
    }

    /** The 9:16 tab's list page of category [id], turned to (a page loads once shown). */
    private fun page(panel: GraphicThemeTypeFragment, id: String): ThemeListFragment = StartHelper.run {
        // Each level appears asynchronously, so there are three waits in order: the "9and16"
        // category fragment, then the category id in its pager, then the list page itself.
        lateinit var categories: ThemeCategoryFragment
        waitUntil {
            panel.childFragmentManager.fragments.filterIsInstance<ThemeCategoryFragment>()
                .firstOrNull { it.type == "9and16" }?.also { categories = it } != null
        }
        // Reading the lazy value creates the category pager's adapter if it is not there yet.
        val pages = categories.pagerAdapterLazy.value
        waitUntil { (0 until pages.count).any { (pages.getItemValue(it) as MCategory).id == id } }
        // Turning the pager to the category's index is what creates that page, so the wait below
        // only finds it after this step.
        pages.viewPager.currentItem = (0 until pages.count).first { (pages.getItemValue(it) as MCategory).id == id }
        lateinit var found: ThemeListFragment
        waitUntil {
            categories.childFragmentManager.fragments.filterIsInstance<ThemeListFragment>()
                .firstOrNull { it.themeId == id }?.also { found = it } != null
        }
        found
    }

    /**
     * Measuring exactly 1080×400 and laying out binds view holders for the rows that fit. Without
     * it, findViewHolderForAdapterPosition has no holder to return for the clicks.
     */
    private fun laidOut(page: ThemeListFragment): RecyclerView = (page.binding.rvTheme as RecyclerView).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
    }

    @Test
    fun categoryTemplatesListedAndPickHandedOn() {
        StartHelper.reset()
        val categoryId = (StandInBackend.call("PUT", "_stub/theme/category", "name=graphic-panel") as JSONObject).getString("id")
        // Two 9:16 templates and one 16:9 template go into the category. Only the first two are
        // expected on the 9:16 page, in the order they were created.
        StandInBackend.call("PUT", "_stub/theme", "name=first&categoryId=$categoryId&type=9and16&percent=9and16")
        // The composition height of 1920 is checked once the pick has reached the theme channel.
        val pickedId = (StandInBackend.call("PUT", "_stub/theme", """{"name":"picked","categoryId":"$categoryId","type":"9and16","percent":"9and16",
            "themeInfo":{"composition":{"width":1080,"height":1920,"layers":[]}}}""") as JSONObject).getString("id")
        StandInBackend.call("PUT", "_stub/theme", "name=wide&categoryId=$categoryId&type=16and9&percent=16and9")
        val panel = open("")
        val activity = panel.requireActivity()
        // The panel has exactly two tabs, portrait first and landscape second.
        assertEquals(listOf("竖屏", "横屏"), (0 until panel.pageAdapter.count).map { panel.pageAdapter.getPageTitle(it).toString() })

        val page = page(panel, categoryId)
        StartHelper.waitUntil { page.adapter.itemCount == 2 }
        assertEquals(listOf("first", "picked"), page.adapter.getItems(false).map { it.name })
        // Position 1 is "picked", following the order asserted just above. The click opens a
        // dialog, and its yes button applies the pick.
        laidOut(page).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.prilanor.android.common.common.R.id.btn_yes)!!.performClick()
        // Idling the main looper runs the posted work that sets the theme channel.
        shadowOf(Looper.getMainLooper()).idle()
        // The ViewModel is scoped to the activity, so this is the same instance the panel writes
        // to.
        val themeViewModel = ViewModelProvider(activity)[ThemeViewModel::class.java]
        assertEquals(pickedId, themeViewModel.themeInfoChannel.value!!.id)
        // with its template's layers, which the canvas shows
        assertEquals(1920, themeViewModel.themeInfoChannel.value!!.composition?.height)

        // next hands on to the editor's callback; confirm opens the dubbing panel
        panel.binding.btnNext.performClick()
        // The next button calls onConfirm exactly once.
        assertEquals(1, confirmed)
        panel.binding.ivConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirm switches the activity's bottom state to DubbingState.
        assertEquals(DubbingState, ViewModelProvider(activity)[BottomViewModel::class.java].bottomState.value)
    }

    @Test
    fun subscribeStyleOpensOnItsRecommendedTemplates() {
        StartHelper.reset()
        val styleId = "style-" + System.nanoTime()
        // The style's config shows only the 9:16 orientation.
        StandInBackend.call("PUT", "_stub/subscribe/style/$styleId/config", "show9and16=true&show16and9=false")
        StandInBackend.call("PUT", "_stub/theme/category", "name=subscribe-panel&group=subscribeTheme")
        StandInBackend.call("PUT", "_stub/theme", "name=recommended&subscribeStyleId=$styleId&type=9and16&percent=9and16")
        // Two templates must stay off the recommended page: this one, which belongs to another
        // style id, and the 16:9 one below. That is why the page waits for exactly one item.
        StandInBackend.call("PUT", "_stub/theme", "name=other-style&subscribeStyleId=$styleId-2&type=9and16&percent=9and16")
        StandInBackend.call("PUT", "_stub/theme", "name=recommended-wide&subscribeStyleId=$styleId&type=16and9&percent=16and9")
        val panel = open(styleId)

        // "subscribe_recommend" is the category id of the style's recommended page.
        val page = page(panel, "subscribe_recommend")
        val categories = page.parentFragment as ThemeCategoryFragment
        // The saved-templates tab and the recommended tab come first, followed by the seeded
        // category of group subscribeTheme at index 2.
        assertEquals(listOf("我的", "号主推荐"), (0..1).map { categories.pagerAdapterLazy.value.getPageTitle(it).toString() })
        assertEquals("subscribe-panel", categories.pagerAdapterLazy.value.getPageTitle(2).toString())
        StartHelper.waitUntil { page.adapter.itemCount == 1 }
        assertEquals("recommended", page.adapter.getItems(false)[0].name)
    }

    @Test
    fun severalScenesKeepTheCanvasRatio() {
        StartHelper.reset()
        val panel = open("")
        val activity = panel.requireActivity()
        // A document with two scenes. The expected toast reports a 9:16 canvas.
        val document = MDocument().apply { jsonText = RenderText(arrayListOf(Scene(id = "a", themeInfo = MThemeInfo()), Scene(id = "b")), "") }
        ViewModelProvider(activity)[DocumentViewModel::class.java].documentLiveData.value = document
        val tabs = panel.binding.tabStrip.container
        // One tab child for each orientation.
        StartHelper.waitUntil { tabs.childCount == 2 }

        // With two scenes, clicking the landscape tab leaves the pager on index 0 and only shows
        // the toast.
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, panel.binding.viewPager.currentItem)
        assertEquals("当前文档的画布比例为[9:16]，不支持更换比例", ShadowToast.getTextOfLatestToast())

        // one scene: the ratio may change
        document.jsonText = RenderText(arrayListOf(Scene(id = "a", themeInfo = MThemeInfo())), "")
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, panel.binding.viewPager.currentItem)
    }

    /** The user's saved templates on the stand-in, by id. */
    private fun mine(): List<String> = (StandInBackend.call("GET", "_stub/theme/mine") as JSONObject).getJSONArray("results")
        .let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("id") } }

    /** A long press on the template [id] in the "我的" page, its menu's delete, and the confirm. */
    private fun deleteFromMenu(page: ThemeListFragment, id: String) {
        val list = laidOut(page)
        // indexOfFirst gives -1 for an id that is not listed; then no holder is found and the !!
        // below throws.
        val position = page.adapter.getItems(false).indexOfFirst { it.id == id }
        // Scrolling first, then laying out again, brings the row into the 400-px window so its
        // holder is bound.
        list.scrollToPosition(position)
        laidOut(page).findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        // The menu is the dialog that contains ll_item, and its first entry must be the delete
        // item.
        val item = StartHelper.awaitDialog(R.id.ll_item).findViewById<ViewGroup>(R.id.ll_item)!!.getChildAt(0)
        assertEquals("删除模板", item.findViewById<TextView>(R.id.tv_item)!!.text.toString())
        item.performClick()
        // Idling lets the delete entry open its confirm dialog before the dialog is awaited.
        StartHelper.idle()
        StartHelper.awaitDialog(R.id.btn_yes).findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.idle()
    }

    @Test
    fun savedTemplatesMenuDeletesItOnTheBackendAndFromTheList() {
        StartHelper.reset()
        // The session token authorises the backend calls made directly by this test.
        val token = StartHelper.signedInApp().sessionToken
        val editor: GraphicEditActivity = GraphicEditorTest.openEditor()
        val document = editor.getDocument()!!.id
        // Two saved templates are made from the editor's current document.
        repeat(2) { StandInBackend.call("POST", "1.0/theme/mine/document", "documentId=$document&coverKey=cover", token) }
        // The two just saved are the last two ids in the saved list: the first is deleted behind
        // the panel's back, the second through the menu.
        val (gone, kept) = mine().takeLast(2)
        editor.binding.layNav.btnTheme.performClick()
        StartHelper.idle()
        // The nav's theme button adds the panel, and "mine" is the category id of the
        // saved-templates page.
        val page = page(editor.supportFragmentManager.findFragmentByTag("frag_theme_tag") as GraphicThemeTypeFragment, "mine")
        StartHelper.waitUntil { page.adapter.getItems(false).map { it.id }.containsAll(listOf(gone, kept)) }

        // one deleted meanwhile (another device): the delete fails, and the row stays
        StandInBackend.call("DELETE", "1.0/theme/mine/$gone", token = token)
        deleteFromMenu(page, gone)
        StartHelper.waitUntil { ShadowToast.showedToast("删除失败") }
        assertTrue(page.adapter.getItems(false).any { it.id == gone })

        // Here the delete succeeds: the row leaves the list, the toast reports success, and the
        // backend no longer lists the id.
        deleteFromMenu(page, kept)
        StartHelper.waitUntil { page.adapter.getItems(false).none { it.id == kept } }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(kept !in mine())
    }
}

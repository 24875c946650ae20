/*
 * Drives the signed-in main page's Create tab under Robolectric. Each test seeds the backend
 * through StandInBackend PUT calls, opens MainFrameActivity, takes its single CreateMainFragment
 * and waits for the view model's state to reach CreateVisible.CONTENT before it reads or taps
 * views. The companion's helpers walk the view and fragment trees, send taps through a window and
 * open a category's list page, and DocumentMoreDialogTest reuses views from here. setUp must run
 * before each test so that StartHelper starts reset and signed in, and tearDown ends it
 * afterwards. The private search helper chains the tab's search bar into TemplateSearchActivity
 * for the two search tests.
 */
package com.prilanor.android.module.create

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.create.search.TemplateSearchActivity
import com.prilanor.android.module.create.widget.CreateBanner
import com.prilanor.android.module.create.search.TemplateSearchLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.R
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * Signed in, the first page's Create tab is CreateMainFragment: it shows the banners, the template
 * categories and the selected category's templates the backend serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class CreateTabTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Reset comes before sign-in, so every test starts from the same signed-in state.
     */
    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    companion object {
        /**
         * Pre-order walk: the root, then each child's whole subtree in child-index order. A root
         * with children A (holding A1) and B gives [root, A, A1, B], and a plain View gives only
         * itself. Hidden views are included, which is why other checks test isShown.
         */
        fun views(root: View): List<View> =
            listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /**
         * The same pre-order walk over fragments: each fragment of the manager is followed by
         * everything under its childFragmentManager, so list pages nested inside the tab's child
         * fragments are reachable from the tab.
         */
        fun fragments(fm: FragmentManager): List<Fragment> =
            fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /** A finger's tap at the view's centre, dispatched through its window. */
        fun touch(view: View) {
            // These are window coordinates, matching the root view the events go to. A view at
            // (100, 200) sized 50 by 40 is tapped at (125, 220).
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Both events share one down time and event time, which makes a zero-length press.
            val time = SystemClock.uptimeMillis()
            // DOWN then UP at one point, dispatched from the root, goes through normal hit
            // testing. Unlike performClick, the tap reaches whatever view is on top at that point.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
            }
            // Callers assert right after touch returns, so the tap's queued work is run here
            // through StartHelper.idle().
            StartHelper.idle()
        }

        /**
         * Returns the "id" of the JSON object the PUT answers with. A non-object answer fails the
         * cast, and a missing id throws JSONException.
         */
        fun put(path: String, query: String) = (StandInBackend.call("PUT", path, query) as JSONObject).getString("id")

        /** Taps the category's tab; its list page once shown. */
        fun openCategory(tab: CreateMainFragment, name: String, category: String): TemplateListFragment {
            val root = tab.requireView()
            // Waits for the category's label, because the categories arrive from the backend after
            // the tab opens.
            StartHelper.waitUntil { views(root).any { it is TextView && it.text == name } }
            // The label itself need not be clickable. The walk climbs from it through its parents
            // to the first view with a click listener and clicks that one; first() throws if no
            // ancestor has a listener.
            generateSequence(views(root).first { it is TextView && it.text == name }) { it.parent as? View }
                .first { it.hasOnClickListeners() }.performClick()
            var list: TemplateListFragment? = null
            StartHelper.waitUntil {
                // Several list pages can exist at once. Only the page whose "id" argument is this
                // category and that is resumed counts, so a page that was created but is not
                // resumed is skipped.
                list = fragments(tab.childFragmentManager).filterIsInstance<TemplateListFragment>()
                    .firstOrNull { it.arguments?.getString("id") == category && it.isResumed }
                list != null
            }
            // This was set by the check that ended the wait, so it is not null here.
            return list!!
        }
    }

    @Test
    fun createTabShowsTheServedBannersCategoriesAndTemplates() {
        // The link carries a fresh suffix, so the banner asserted below is the one this test
        // seeded.
        val link = "beldetor://x/fenxiao?n=" + StartHelper.newPhone()
        // The banner's image URL points at a file on StandInBackend's own base URL. The
        // BitmapDrawable check below depends on that picture loading.
        StandInBackend.call("PUT", "_stub/config/banner", "imageUrl=${StandInBackend.baseUrl}_stub/clip/sticker/file/b.png&linkUrl=$link")
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=cat$tag")
        // Three names, tpl<tag>-1 to -3, are created in this order. The list check compares with
        // ==, so the page must show them in creation order.
        val names = (1..3).map { "tpl$tag-$it" }
        names.forEach { put("_stub/theme", "name=$it&categoryId=$category&coverUrl=http://127.0.0.1/c.png") }

        val page = StartHelper.open(MainFrameActivity::class.java)
        // single() fails if the activity's manager holds no CreateMainFragment or more than one.
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        // The state is read once, after CONTENT; the banner and category assertions use this
        // snapshot.
        val state = tab.viewModel.state.value
        // The seeded banner is expected to be the last one in bannerList.
        assertEquals(link, state.bannerList.last().linkUrl)
        // The banner's picture is fetched from the stand-in and shown.
        StartHelper.waitUntil { views(tab.requireView()).filterIsInstance<CreateBanner>().single().let { banner -> views(banner).any { (it as? ImageView)?.drawable is BitmapDrawable } } }
        val position = state.categoryList.indexOfFirst { it.id == category }
        // indexOfFirst gives -1 when the category is missing, which fails here.
        assertTrue(position >= 0)

        // The user taps the category's tab; its page lists the category's templates.
        val list = openCategory(tab, "cat$tag", category)
        // The wait only ends when exactly these three rows, in this order, are in the page's view
        // tree.
        StartHelper.waitUntil {
            views(list.requireView()).filterIsInstance<TemplateItemView>().map { it.tvName.text.toString() } == names
        }
    }

    @Test
    fun theModuleRowShowsUnderTheSearchBarAndItsTapOpensItsPage() {
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { views(tab.requireView()).any { it is TextView && it.text == "图文快剪" } }
        StartHelper.idle(1)
        val searchBar = views(tab.requireView()).filterIsInstance<CreateMainLayout>().single().searchBar
        val module = views(tab.requireView()).first { it is TextView && it.text == "图文快剪" }
        // Both positions are window coordinates. The module's top must be at or below the search
        // bar's bottom edge: a bar at y 100 that is 60 high needs the module at y 160 or lower.
        val bar = IntArray(2).also { searchBar.getLocationInWindow(it) }
        val at = IntArray(2).also { module.getLocationInWindow(it) }
        assertTrue(module.isShown && at[1] >= bar[1] + searchBar.height)
        // The module's bottom must also fit within the tab view's height.
        assertTrue(at[1] + module.height <= tab.requireView().height)

        // The result of this first call is dropped, so the check after the tap expects exactly one
        // started activity, GraphicClipActivity.
        StartHelper.started()
        touch(module)
        assertEquals(listOf(com.prilanor.android.module.graphic.ui.activity.GraphicClipActivity::class.java), StartHelper.started())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theVideoStreamPagesOnIntoTheListAndItsPickScrollsTheListToIt() {
        // 25 templates with a page size of 20 make two pages: the list's first 20 and a last page
        // of 5.
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=v$tag")
        val ids = (1..25).map { put("_stub/theme", "name=v$tag-$it&categoryId=$category") }
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        val list = openCategory(tab, "v$tag", category)
        // This is the category's list view model, held in the tab view model's registry. getValue
        // throws if the category has none.
        val themes = tab.viewModel.templateRegistry.viewModels.getValue(category)
        // Waits for the first page of 20 before the next one is asked for.
        StartHelper.waitUntil { themes.themes.items.size == 20 }

        // The stream page asks the list's loader for the page after the list's (as VideoStreamCompat hands it on).
        val receiver = VideoStreamCompat.VideoStreamReceiver(
            list.lifecycle.hashCode(), TemplateListViewModel.TemplateVideoFetcher(category, themes.repository)
        )
        val scope = MainScope()
        // loadVideos is a suspend call, so it runs in a coroutine on MainScope. It is given the
        // list's current sourceId and a page size of 20.
        val loaded = scope.async { receiver.loadVideos(themes.syncHelper.sourceId, 20) }
        StartHelper.waitUntil { loaded.isCompleted }
        // getCompleted needs the OptIn above and would throw if the deferred had not finished; the
        // wait rules that out.
        val (sid, entities) = loaded.getCompleted()
        assertEquals("", sid)
        // The page after the first 20 holds ids 21 to 25. Its sid comes back as "", as it does for
        // the last page here.
        assertEquals(ids.drop(20), entities.map { it.id })
        // The page it loaded is the list's too.
        StartHelper.waitUntil { themes.themes.items.map { it.id } == ids }

        // Back from the stream at its last video: the list brings that template into view.
        val recycler = list.requireView() as RecyclerView
        // Position 24 has no view holder yet, because the list has not been scrolled to it.
        assertNull(recycler.findViewHolderForAdapterPosition(24))
        // The last index and entity are handed back. The wait after passes only once the recycler
        // has bound position 24.
        receiver.selectVideo(24, entities.last())
        StartHelper.waitUntil { recycler.findViewHolderForAdapterPosition(24) != null }
        scope.cancel()
    }

    /** The Create tab's search bar tapped, and [text] searched on the page it opens. */
    private fun search(text: String): TemplateSearchActivity {
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        // The search bar is clicked only after the tab reaches CONTENT.
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        views(tab.requireView()).filterIsInstance<CreateMainLayout>().single().searchBar.performClick()
        val search = StartHelper.follow(TemplateSearchActivity::class.java)
        // single() expects exactly one TemplateSearchLayout in the search page.
        val layout = views(search.window.decorView).filterIsInstance<TemplateSearchLayout>().single()
        layout.searchInput.setText(text)
        // IME_ACTION_SEARCH does what the keyboard's search key would, so the search starts
        // without a real keyboard.
        layout.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Returns as soon as the search is sent; callers wait for the results.
        return search
    }

    @Test
    fun searchBarOpensTheSearchPageWhichFindsTemplatesByName() {
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=s$tag")
        // Two names share the query find<tag>. The third, other<tag>, does not and must not
        // appear.
        val names = listOf("find$tag-a", "find$tag-b")
        (names + "other$tag").forEach { put("_stub/theme", "name=$it&categoryId=$category") }

        val search = search("find$tag")
        StartHelper.waitUntil {
            // The wait ends only when exactly the two matches show, in creation order.
            views(search.window.decorView).filterIsInstance<TemplateItemView>().map { it.tvName.text.toString() } == names
        }
        // the end row under the results spans both columns
        val end = views(search.window.decorView).first { it is TextView && it.text == search.getString(R.string.ui_load_full) }
        // The end row's parent is the grid item. Its layout params must be
        // StaggeredGridLayoutManager.LayoutParams for the cast to pass, and isFullSpan means it
        // spans both columns.
        assertTrue(((end.parent as View).layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan)
    }

    @Test
    fun aSearchResultsTapOpensItsPreviewAmongTheResults() {
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=p$tag")
        // Each template gets a preview video URL; these are the videoUrl values the stream page
        // must carry.
        val ids = listOf("a", "b").map { put("_stub/theme", "name=prev$tag-$it&categoryId=$category&preVideoUrl=https://cdn.example/$it.mp4") }
        val search = search("prev$tag")
        // The rows are re-queried on each call, because they change as results arrive.
        fun results() = views(search.window.decorView).filterIsInstance<TemplateItemView>()
        StartHelper.waitUntil { results().map { it.tvName.text.toString() } == listOf("prev$tag-a", "prev$tag-b") }

        val second = results()[1]
        StartHelper.tapRow(second.parent as RecyclerView, second)
        val stream = StartHelper.follow(com.prilanor.android.module.videostream.VideoStreamActivity::class.java)
        // The stream holds both results in order, not only the tapped one.
        assertEquals(ids, stream.vpAdapter.videoList.map { it.id })
        assertEquals(listOf("https://cdn.example/a.mp4", "https://cdn.example/b.mp4"), stream.vpAdapter.videoList.map { it.videoUrl })
        // Item 1 is the tapped second result.
        assertEquals(1, stream.binding.vpVideoList.currentItem)
    }
}

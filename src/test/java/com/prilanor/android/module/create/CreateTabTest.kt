package com.prilanor.android.module.create

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.create.search.TemplateSearchActivity
import com.prilanor.android.module.create.search.TemplateSearchLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * Signed in, the first page's Create tab is CreateMainFragment: it shows the banners, the template
 * categories and the selected category's templates the backend serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class CreateTabTest {

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun put(path: String, query: String) = (StandInBackend.call("PUT", path, query) as JSONObject).getString("id")

    @Test
    fun createTabShowsTheServedBannersCategoriesAndTemplates() {
        val link = "beldetor://x/fenxiao?n=" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/config/banner", "imageUrl=http://127.0.0.1/b.png&linkUrl=$link")
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=cat$tag")
        val names = (1..3).map { "tpl$tag-$it" }
        names.forEach { put("_stub/theme", "name=$it&categoryId=$category&coverUrl=http://127.0.0.1/c.png") }

        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        val state = tab.viewModel.state.value
        assertEquals(link, state.bannerList.last().linkUrl)
        val position = state.categoryList.indexOfFirst { it.id == category }
        assertTrue(position >= 0)

        // The user taps the category's tab; its page lists the category's templates.
        val root = page.window.decorView
        StartHelper.waitUntil { views(root).any { it is TextView && it.text == "cat$tag" } }
        generateSequence(views(root).first { it is TextView && it.text == "cat$tag" }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        StartHelper.waitUntil {
            val list = fragments(tab.childFragmentManager).filterIsInstance<TemplateListFragment>()
                .firstOrNull { it.arguments?.getString("id") == category && it.view != null }
            list != null && views(list.requireView()).filterIsInstance<TemplateItemView>().map { it.tvName.text.toString() } == names
        }
    }

    @Test
    fun searchBarOpensTheSearchPageWhichFindsTemplatesByName() {
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=s$tag")
        val names = listOf("find$tag-a", "find$tag-b")
        (names + "other$tag").forEach { put("_stub/theme", "name=$it&categoryId=$category") }

        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        views(tab.requireView()).filterIsInstance<CreateMainLayout>().single().searchBar.performClick()

        val search = StartHelper.follow(TemplateSearchActivity::class.java)
        val layout = views(search.window.decorView).filterIsInstance<TemplateSearchLayout>().single()
        layout.searchInput.setText("find$tag")
        layout.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartHelper.waitUntil {
            views(search.window.decorView).filterIsInstance<TemplateItemView>().map { it.tvName.text.toString() } == names
        }
    }
}

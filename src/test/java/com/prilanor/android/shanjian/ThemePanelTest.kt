/*
 * Hosts a Categories panel whose pages are Themes fragments, after clearing the backend's theme
 * categories and refilling them with one category and two templates. The test waits for the pager
 * adapter to hold the mine page plus the new category, then for the page fragment bound to that
 * category's id, then for its two rows. Tapping the second row must first raise a confirmation
 * dialog and leave themeViewModel.themeInfoChannel empty. Only btn_yes publishes the picked
 * template there and checks its row.
 */
package com.prilanor.android.shanjian

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.ui.ThemeCategoryFragmentBase
import com.prilanor.android.shanjian.ui.ThemeListFragmentBase
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The editors' template panel, with its pages made as an editor's subclass makes them: "mine" comes
 * first and the panel opens on the backend's first category; a tapped template is fetched in full,
 * and since the editor's own template may be in use the switch is confirmed first; then the full
 * template reaches the editor and its row is checked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ThemePanelTest {
    @After
    fun tearDown() = StartHelper.end()

    class Host : LocalActivityBase() {
        init {
            setViewProvider(ViewBindingLazy(AppBottomSheetDialogBinding::class.java))
        }
    }

    class Categories : ThemeCategoryFragmentBase() {
        /**
         * Categories come from the repository under the type theme; the signature allows a null
         * result.
         */
        override suspend fun loadCategories(): ListResult<MCategory>? = repository.getThemeCategory("theme")

        /**
         * Each category page is a Themes fragment carrying the category's type and id as
         * arguments; the test later finds the page by matching themeId against the category id.
         */
        override fun createPageFragment(type: String, id: String, index: Int): ComponentFragment =
            Themes().apply {
                putArgument("type", type)
                putArgument("id", id)
            }
    }

    class Themes : ThemeListFragmentBase() {
        /**
         * Fetches 12 templates from nextSid for themeId; !! turns a null answer into a test
         * failure.
         */
        override suspend fun fetchThemes(): SidListResult<MThemeInfo> =
            presenter2.getThemeCategoryList(themeId, nextSid, 12, "theme", null)!!
    }

    @Test
    fun tappedTemplateIsConfirmedThenApplied() {
        StartHelper.reset()
        // (the categories are every user's and the stand-in one per JVM: emptied, so the first is this test's)
        StandInBackend.call("DELETE", "_stub/theme/category")
        // The new category's id is read from the JSON answer, then used to file both templates and
        // to find the category's page.
        val categoryId = (StandInBackend.call("PUT", "_stub/theme/category", "name=panel") as JSONObject).getString("id")
        StandInBackend.call("PUT", "_stub/theme", "name=first&categoryId=$categoryId&percent=9and16")
        // Created second, the picked template is expected at row 1, the row tapped below.
        val pickedId = (StandInBackend.call("PUT", "_stub/theme", "name=picked&categoryId=$categoryId&percent=9and16") as JSONObject).getString("id")
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // Scoped to the activity, so this is the same ThemeViewModel that any fragment in Host
        // gets from the activity's store.
        val themeViewModel = ViewModelProvider(activity)[ThemeViewModel::class.java]
        val panel = Categories()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        // At least two pages: mine at index 0, then the category.
        StartHelper.waitUntil { panel.pagerAdapterLazy.value.count >= 2 }
        assertEquals("我的", panel.pagerAdapterLazy.value.getPageTitle(0).toString())

        // run takes StartHelper as its receiver, so waitUntil needs no prefix, and the block's
        // last expression is the page.
        val page = StartHelper.run {
            waitUntil { panel.childFragmentManager.fragments.any { it is Themes && it.themeId == categoryId } }
            panel.childFragmentManager.fragments.first { it is Themes && it.themeId == categoryId } as Themes
        }
        StartHelper.waitUntil { page.adapter.itemCount == 2 }
        val list = page.binding.rvTheme as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Still null while the dialog shows, because the switch waits for confirmation.
        assertNull(themeViewModel.themeInfoChannel.value)

        ShadowDialog.getLatestDialog().findViewById<View>(com.prilanor.android.common.common.R.id.btn_yes)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(pickedId, themeViewModel.themeInfoChannel.value!!.id)
        assertEquals(listOf(1), page.adapter.checkedPositions)
    }
}

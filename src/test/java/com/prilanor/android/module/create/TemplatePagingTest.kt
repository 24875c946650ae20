/*
 * Checks CreateRepository.getTemplatePager against StandInBackend using 25 templates in one
 * category and a page size of 20. The first load gives 20 items, loadMore adds the last 5 and sets
 * the append state to Complete(true), and a later refresh drops back to the first page. The
 * pager's flow is stored into an ItemList on a MainScope, which the finally block cancels.
 */
package com.prilanor.android.module.create

import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.create.data.CreateRepository
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** A category's template list pages on by the sid of the page before, and ends at its last page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class TemplatePagingTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun pagesThroughTheCategoryToItsLastPage() {
        StartHelper.reset()
        val category = (StandInBackend.call("PUT", "_stub/theme/category", "name=c") as JSONObject).getString("id")
        val ids = (1..25).map {
            (StandInBackend.call("PUT", "_stub/theme", "name=n$it&categoryId=$category") as JSONObject).getString("id")
        }
        // A template of another category, which must not show up among the 25.
        StandInBackend.call("PUT", "_stub/theme", "name=other&categoryId=none")
        val pager = CreateRepository.getTemplatePager(PagingSyncHelper(), category, 20)
        val themes = ItemList<MThemeInfo>()
        val scope = MainScope()
        try {
            pager.flow.storeIn(themes, scope).launchIn(scope)
            StartHelper.waitUntil { themes.items.size == 20 }
            pager.loadMore()
            StartHelper.waitUntil { themes.items.size == 25 }
            assertEquals(ids, themes.items.map { it.id })
            // Complete(true) after the second page means the category has no more pages.
            assertEquals(LoadState.Complete(true), pager.loadStates().append)

            pager.loadMore()
            // loadMore at the end, then refresh: the list comes back to ids 1 to 20 only, so
            // refresh replaces the items instead of adding to them.
            pager.refresh()
            StartHelper.waitUntil { themes.items.size == 20 }
            assertEquals(ids.take(20), themes.items.map { it.id })
        } finally {
            scope.cancel()
        }
    }
}

/*
 * Fills the two hooks of the theme category base: which category set to load, and which page
 * fragment to build for each category. Both depend on subscribeStyleId, which is forwarded as an
 * argument to every ThemeListFragment page.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.shanjian.ui.ThemeCategoryFragmentBase

class ThemeCategoryFragment : ThemeCategoryFragmentBase() {

    override suspend fun loadCategories(): ListResult<MCategory>? {
        // An empty subscribeStyleId requests the "theme" categories, and any other value requests
        // "subscribeTheme".
        return repository.getThemeCategory(
            if (subscribeStyleId.isEmpty()) {
                "theme"
            } else {
                "subscribeTheme"
            }
        )
    }

    override fun createPageFragment(type: String, id: String, index: Int): ComponentFragment {
        val subscribeStyleId = this.subscribeStyleId
        val fragment: ComponentFragment = ThemeListFragment()
        fragment.setArguments(
            mapOf(
                Pair("type", type),
                Pair("id", id),
                Pair("subscribeStyleId", subscribeStyleId)
            )
        )
        return fragment
    }
}

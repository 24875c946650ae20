/*
 * Supplies the live-cut theme picker's category tabs. Categories come from the repository under
 * the "live" kind. Each page is a LiveCutThemeListFragment that receives the category name as
 * "type" and the category id as "id"; the page index is not used.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.shanjian.ui.ThemeCategoryFragmentBase

class LiveCutThemeCategoryFragment : ThemeCategoryFragmentBase() {

    override fun createPageFragment(
        categoryName: String,
        categoryId: String,
        index: Int
    ): ComponentFragment {
        return LiveCutThemeListFragment().apply {
            putArgument("type", categoryName)
            putArgument("id", categoryId)
        }
    }

    override suspend fun loadCategories(): ListResult<MCategory>? =
        repository.getThemeCategory("live")

}

/*
 * Immutable snapshot of the create tab screen: which view is visible, the banners, module entries
 * and categories, app bar expansion, and the selected category index.
 */
package com.prilanor.android.module.create

import com.prilanor.android.module.create.widget.CreateBanner
import com.prilanor.android.module.entity.MCategory

data class CreateMainState(
    val visible: CreateVisible = CreateVisible.NONE,
    val bannerList: List<CreateBanner.Entity> = emptyList(),
    val moduleList: List<CreateModule> = emptyList(),
    val categoryList: List<MCategory> = emptyList(),
    val isAppBarExpanded: Boolean = true,
    val currentCategoryPosition: Int = 0,
)

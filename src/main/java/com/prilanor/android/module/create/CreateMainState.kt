package com.prilanor.android.module.create

import com.prilanor.android.module.create.widget.CreateBanner
import com.prilanor.android.module.entity.MCategory

/**
 * One snapshot of the create screen, built whole by each refresh and pushed both to uiState and
 * through events.
 */
data class CreateMainState(
    val visible: CreateVisible,
    val bannerList: List<CreateBanner.Entity>,
    val moduleList: List<CreateModule>,
    val categoryList: List<MCategory>,
    val isAppBarExpanded: Boolean,
    val currentCategoryPosition: Int,
)

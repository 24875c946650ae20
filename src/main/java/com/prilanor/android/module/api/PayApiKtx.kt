package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent

/**
 * forwardVipCenter with the defaults its callers leave out: no goods selected, any goods type,
 * upgrade goods shown.
 */
fun PayAPI.forwardVipCenterDefaults(
    component: ViewComponent,
    selectId: String? = null,
    goodsType: String = "",
    isShowUpgradeGood: Boolean = true,
) = forwardVipCenter(component, goodsType, selectId, isShowUpgradeGood)

/**
 * forwardLiveVipCenter with the same defaults, and no goods filtered out.
 */
fun PayAPI.forwardLiveVipCenterDefaults(
    component: ViewComponent,
    selectId: String? = null,
    isShowUpgradeGood: Boolean = true,
    filterIds: Array<String>? = null,
) = forwardLiveVipCenter(component, selectId, isShowUpgradeGood, filterIds)

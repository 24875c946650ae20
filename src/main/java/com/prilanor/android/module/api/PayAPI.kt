/*
 * Declares payment and VIP-goods access. The suspend loaders return MGoods lists or VIP names that
 * may be null. getPreVideoGoods and getPreLiveGoods instead return non-null lists without
 * suspending. The forward and dialog methods start from a ViewComponent. They either return a
 * ComponentFuture<Boolean> or report through an OrderResultCallback.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.module.entity.MGoods

@Api
interface PayAPI {
    
    suspend fun getVideoGoods(type: String?): List<MGoods>?
    
    suspend fun getLiveGoods(): List<MGoods>?
    
    suspend fun getVideoVipName(): String?
    
    suspend fun getLiveVipName(): String?
    
    suspend fun getServiceGoods(type: String): List<MGoods>?
    
    fun getPreVideoGoods(): List<MGoods>
    
    fun getPreLiveGoods(): List<MGoods>
    
    /**
     * selectId may be null. forwardLiveVipCenter takes filterIds as optional, while
     * forwardVipCenterFilter requires them.
     */
    fun forwardVipCenter(
        component: ViewComponent,
        goodsType: String,
        selectId: String?,
        isShowUpgradeGood: Boolean
    )
    
    fun forwardLiveVipCenter(
        component: ViewComponent,
        selectId: String?,
        isShowUpgradeGood: Boolean,
        filterIds: Array<String>?
    )
    
    fun forwardVipCenterFilter(
        component: ViewComponent,
        filterIds: Array<String>
    ): ComponentFuture<Boolean>
    
    fun showVipGoodsDialog(
        component: ViewComponent,
        callback: OrderResultCallback?
    )
    
    fun showPayMethodsDialog(
        component: ViewComponent,
        goods: MGoods,
        callback: OrderResultCallback?
    )
    
    fun forwardInCreasePackage(component: ViewComponent): ComponentFuture<Boolean>

    /**
     * Opens the page where a VIP member reviews the membership.
     */
    fun forwardVipCommentPage(component: ViewComponent)
    
}

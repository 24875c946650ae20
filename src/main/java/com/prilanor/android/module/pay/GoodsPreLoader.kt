package com.prilanor.android.module.pay

import app.pay.api.PayApi2
import com.prilanor.android.module.entity.MGoods
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object GoodsPreLoader {
    lateinit var payService: PayApi2
    private lateinit var scope: CoroutineScope
    private var goodsList = listOf<MGoods>()
    private var vipGoodsList = listOf<MGoods>()

    /**
     * scope must be assigned before this call, or the lateinit read throws.
     */
    fun startLoad() {
        scope.launch {
            // Retry every 30 seconds until either list has been loaded
            while (isActive) {
                // Loading stops once either list is non-empty, so one successful call is enough.
                if (goodsList.isEmpty() && vipGoodsList.isEmpty()) {
                    loadData()
                    // 30 * 1000 ms = 30 s between attempts. The launches inside loadData are not
                    // awaited, so each check sees results that have finished by then.
                    delay(30 * 1000)
                } else {
                    break
                }
            }
        }
    }

    private suspend fun loadData() {
        scope.launch {
            goodsList = payService.getLiveGoods().data
        }
        scope.launch {
            vipGoodsList = payService.getGoodsList(null).data
        }
    }
}

package com.prilanor.android.module.personal.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.api.entity.ExchangeResult

/**
 * 订单与兑换码接口
 */
@ApiService
interface OrderService {

    /**
     * 订单列表 (分页: lastId 为上一页最后一项的 id, 首页为空)
     */
    @GET(path = "orders")
    suspend fun getOrders(
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") lastId: String,
        @Query(name = "isShowDeleted") isShowDeleted: String,
    ): SidListResult<MOrder>

    /**
     * 兑换码兑换
     */
    @POST(path = "orders/exchange_code")
    suspend fun exchangeByCode(@Field(name = "code") code: String): ExchangeResult
}

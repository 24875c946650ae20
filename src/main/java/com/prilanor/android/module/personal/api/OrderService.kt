/*
 * Declares the order, redeem-code, invoice and company calls as suspend functions. Each
 * parameter's annotation chooses whether it travels as a query value, a form field or a path
 * segment. The two list calls page by a cursor sent as sid instead of a page number, so a caller
 * keeps the last item's id from one page to ask for the next.
 */
package com.prilanor.android.module.personal.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.api.entity.CompanyInfo
import com.prilanor.android.module.personal.api.entity.ExchangeResult
import com.prilanor.android.module.personal.api.entity.InvoiceDetail
import com.prilanor.android.module.personal.api.entity.InvoiceRecord

/**
 * 订单、兑换码与发票接口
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

    /**
     * 开发票: type 01 企业单位 (名称与税号), 03 个人/非企业单位; orderNos 为所选订单
     */
    @POST(path = "invoices")
    suspend fun makeInvoice(
        @Field(name = "type") type: String,
        @Field(name = "name") name: String,
        @Field(name = "taxNo") taxNo: String,
        @Field(name = "email") email: String,
        @Field(name = "orderNos") orderNos: List<String>,
    ): InvoiceRecord

    /**
     * 开票记录 (分页同订单列表)
     */
    @GET(path = "invoices")
    suspend fun getInvoiceRecords(
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") lastId: String,
    ): SidListResult<InvoiceRecord>

    /**
     * Fetches the detail of one invoice. The id fills the {id} segment of the path, and the result
     * is an InvoiceDetail rather than the InvoiceRecord the list returns.
     */
    @GET(path = "invoices/{id}")
    suspend fun queryInvoiceById(@Path(name = "id") id: String): InvoiceDetail

    /**
     * 按名称查公司 (发票抬头联想)
     */
    @GET(path = "companies")
    suspend fun queryCompany(@Query(name = "keyword") keyword: String): ListResult<CompanyInfo>

    /**
     * The code fills the {code} path segment, and the answer is one CompanyInfo rather than the
     * ListResult of the keyword search above.
     */
    @GET(path = "companies/{code}")
    suspend fun queryCompanyInfo(@Path(name = "code") code: String): CompanyInfo
}

/*
 * Supplies the template-creation data by calling two API interfaces for the banner list, template
 * categories and template pages, and copies a fetched agent value into the shared config. The
 * pager factories pass this repository to page loaders, so each page a Pager requests calls back
 * into it, starting from the empty sid "". The companion object is itself a repository built with
 * the default APIs, so members can be called on the class name.
 */
package com.prilanor.android.module.create.data

import app.api.ApiFactory
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.repository.ThemeApi
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig

open class CreateRepository(
    val service: TemplateApi = ApiFactory.createApi(TemplateApi::class.java, null),
    private val themeApi: ThemeApi = ApiFactory.createApi(ThemeApi::class.java, null)
) {

    @Transient
    @AutoWired
    lateinit var configApi: ConfigAPI

    // Shared instance built with the default APIs
    companion object : CreateRepository()

    init {
        /**
         * Assigned during construction, so configApi can be read without injection; reading a
         * lateinit var before any assignment throws.
         */
        configApi = ConfigService
    }

    /**
     * The !! throws NullPointerException when the call returns a null response.
     */
    suspend fun getBannerList() = service.getBannerList()!!.data

    suspend fun getTemplateCategory() = themeApi.getThemeCategory("theme")!!.data

    suspend fun getTemplateList(categoryId: String, sid: String,pageSize: Int):SidListResult<MThemeInfo> {
        // Fails fast with IllegalArgumentException before any network call.
        require(categoryId.isNotEmpty()){"categoryId为空"}
        // The same "theme" type is passed as in getTemplateCategory; a null response throws at the
        // trailing !!.
        return themeApi.getThemeCategoryList(
            categoryId,
            sid,
            pageSize,
            "theme",
            null,
        )!!
    }

    /** The templates of [categoryId], [pageSize] a page, continued by the sid [helper] keeps. */
    fun getTemplatePager(helper: PagingSyncHelper, categoryId: String, pageSize: Int): Pager<String, MThemeInfo> =
        Pager("", PagingConfig.DEFAULT, TemplatePageLoader<String, MThemeInfo>(helper, this, categoryId, pageSize))

    /** The templates found for the current [keyword], [pageSize] a page. */
    fun getSearchTemplatePager(helper: PagingSyncHelper, keyword: () -> String, pageSize: Int = 20): Pager<String, MThemeInfo> =
        Pager("", PagingConfig.DEFAULT, SearchTemplatePageLoader<String, MThemeInfo>(helper, this, keyword, pageSize))

     suspend fun updateConfigAgent(){
        var agent = service.getConfigAgent()
        // Read-copy-write: only agent changes, and every other config field keeps the value read
        // here.
        val config = configApi.config.copy(
            agent  = agent
        )
        configApi.update(config)
    }
}

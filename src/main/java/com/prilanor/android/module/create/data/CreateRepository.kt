package com.prilanor.android.module.create.data

import app.api.ApiFactory
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MThemeInfo
import theme.SubscribeRepository2

/**
 * Both APIs default to instances from ApiFactory, so a subclass or test can pass its own instead.
 */
open class CreateRepository(
    val service: TemplateApi = ApiFactory.createApi(TemplateApi::class.java, null),
    private val themeApi: SubscribeRepository2 = ApiFactory.createApi(SubscribeRepository2::class.java, null)
) {

    @Transient
    @AutoWired
    lateinit var configApi: ConfigAPI

    // Shared instance built with the default APIs
    companion object : CreateRepository()

    /**
     * Always binds configApi to ConfigService, so any value injected before the constructor
     * finishes is overwritten.
     */
    init {
        configApi = ConfigService
    }

    suspend fun getBannerList() = service.getBannerList().data

    suspend fun getTemplateCategory() = themeApi.getThemeCategory("theme").data

    suspend fun getTemplateList(categoryId: String, sid: String,pageSize: Int):SidListResult<MThemeInfo> {
        // Fails fast with IllegalArgumentException on an empty categoryId before any request is
        // sent.
        require(categoryId.isNotEmpty()){"categoryId为空"}
        return themeApi.getThemeCategoryList(
            categoryId,
            sid,
            pageSize,
            "theme",
            null,
        )
    }

     /**
      * Copies the current config with only agent replaced, so every other field is kept when the
      * update is saved.
      */
     suspend fun updateConfigAgent(){
        var agent = service.getConfigAgent()
        val config = configApi.getConfig().copy(
            agent  = agent
        )
        configApi.update(config)
    }
}

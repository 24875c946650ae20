/*
 * Fetches IP image categories and updates IP images through one shared API instance, and builds
 * pagers over either the user's own images or a preset category's images. The pagers call back
 * into this repository for its api and resolvePresetMethod, so the type-to-method mapping here
 * decides which preset endpoint they request.
 */
package com.prilanor.android.module.graphic.ip.data

import app.api.ApiFactory
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.api.IpImageApi
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory

open class IPImageRepository(
    val api: IpImageApi = ApiFactory.createApi(IpImageApi::class.java, null)
) {

    open suspend fun getIPImageCategory(
        type: String,
        memberType: String,
        withMine: Boolean
    ): List<IPImageCategory> {
        // resolvePresetMethod runs before the request, so an unknown type throws without any
        // network call; a null response throws NullPointerException.
        val response = api.getPresetCategory(resolvePresetMethod(type))!!
        // Each category is copied with the requested type and memberType, which PresetIPImagePager
        // later reads back from the category.
        return response.data.map {  category->
            category.copy(type = type,  memberType = memberType)
        }.run {
            // The user's own category is placed first
            if (withMine) toMutableList()
                .apply {
                    add(0, IPImageCategory("mine", "我的", true, type, memberType))
                }
            else this
        }
    }


    open suspend fun updateIpImage(
        id: String,
        url: String,
        name: String,
        category: String,
        memberType: String,
    ): IPConfig {
        // A null or empty id is rejected before the API is called.
        requireId(id)
        api.updateIpImage(id, url, name, category)
        // The returned config is built from the arguments, not from anything the API returned.
        return IPConfig(id, name, url, category, memberType = memberType)
    }

    /** The user's own images of a type, 20 a page (as the figure head pager). */
    fun getMineIPImagePager(type: String) = Pager("", PagingConfig.DEFAULT, MineIPImagePager(type, this, 20))

    /** A preset category's images, 20 a page. */
    fun getPresetIPImagePager(category: IPImageCategory) =
        Pager("", PagingConfig.DEFAULT, PresetIPImagePager(category, this, 20))

    fun requireId(id: String?) {
        require(!id.isNullOrEmpty()) { "IP形象Id为空" }
    }

    /**
     * Only "image" and "figure2d" map to a method; any other value, null included, throws
     * IllegalArgumentException.
     */
    fun resolvePresetMethod(type: String?): String {
        return when (type) {
            "image" -> "presetIpImage"
            "figure2d" -> "presetFigure"
            else -> throw IllegalArgumentException("type = $type，无效IP形象类型")
        }
    }
}

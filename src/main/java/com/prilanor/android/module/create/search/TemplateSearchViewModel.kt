/*
 * Holds the keyword and paged results of a template search. searchStart stores the keyword and
 * refreshes the pager, and the pager's flow is tied to themeList through storeIn. moreThemeId and
 * indexOfThemeId use that same list to keep a video stream in step with the results.
 */
package com.prilanor.android.module.create.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.create.toVideoStreamEntities
import com.prilanor.android.module.create.data.CreateRepository
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.paging.storeIn

/**
 * 模板搜索
 */
class TemplateSearchViewModel : ViewModel() {

    val repository: CreateRepository = CreateRepository
    private var lastRequestId: Long = -1
    private val delayMillis = 1000L
    var searchKeyword: String = ""
        private set

    /*
     * 同步数据
     * ************************************** */
    val syncHelper = PagingSyncHelper()

    /*
     * 分页
     * ************************************** */
    val themeList = ItemList<MThemeInfo>()
    /**
     * The keyword goes in as a lambda, so each load uses whatever searchKeyword holds at that
     * moment.
     */
    val pager = repository.getSearchTemplatePager(syncHelper, { searchKeyword })
    val pagingFlow = pager.flow.storeIn(themeList, viewModelScope)

    /** A new keyword starts the search over from its first page. */
    fun searchStart(keyword: String) {
        searchKeyword = keyword
        // The refresh comes after the assignment, so the first page loads with the new keyword.
        pager.refresh()
    }

    /** Back to the input: the last result is kept until the next search replaces it. */
    fun searchClear() {
        searchKeyword = ""
    }

    /** Appends a page the video stream loaded (with its next sid) to the result list. */
    fun moreThemeId(sid: String, data: List<MThemeInfo>) {
        syncHelper.appendPage(sid, data, themeList, pager)
    }

    /*
     * 视频流
     * ************************************** */
    fun indexOfThemeId(scrollIndex: Int, themeId: String): Int {
        // With getOrNull, an out-of-range index falls through to the full scan instead of
        // throwing. For example, if index 3 holds the id, 3 is returned at once. Otherwise the
        // first match is returned, or -1 if there is none.
        val theme = themeList.items.getOrNull(scrollIndex)
        return if (theme?.id == themeId) {
            scrollIndex
        } else {
            // 在列表中检索指定模板的真实索引
            themeList.items.indexOfFirst { it.id == themeId }
        }
    }

    /**
     * The keyword is fixed when this is built, so later changes to searchKeyword do not reach it.
     */
    class TemplateVideoFetcher(
        private val keyword: String,
        private val repository: CreateRepository,
    ) : VideoStreamRepository<MThemeInfo> {

        override suspend fun toEntities(models: List<MThemeInfo>): List<VideoStreamEntity> {
            return toVideoStreamEntities(models)
        }

        override suspend fun loadPage(cursor: String, loadSize: Int): Pair<String, List<MThemeInfo>> {
            // The response's sid becomes the next cursor and is paired with its items.
            return repository.service.searchTemplateList(keyword, cursor, loadSize)!!
                .run { sid to data }
        }

        override fun isReverseOrder(): Boolean = false

    }
}

/*
 * Keeps the paged template list for a single category and feeds it from two sources. The
 * repository's pager, sharing syncHelper, emits pages through pagingFlow, which flags started on
 * first collection and stores results into themes within viewModelScope. appendStream lets the
 * video stream push pages it loaded into the same list through syncHelper and pager. indexOfTheme
 * maps a remembered position back to the theme's current index. TemplateVideoFetcher loads pages
 * for that video stream from the same repository.
 */
package com.prilanor.android.module.create

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.create.data.CreateRepository
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * 创作 tab 下的模板列表 ViewModel。
 *
 * 一个 [categoryId] 对应一份独立的 ViewModel，由 [CreateMainViewModel] 按分类 id 登记到
 * `ViewModelRegistry<TemplateListViewModel>`。
 */
class TemplateListViewModel(
    val categoryId: String,
    val repository: CreateRepository = CreateRepository,
) : ViewModel() {

    /** [pagingFlow] 首次被订阅后置为 true。 */
    var started = false

    /** 绑定列表的模板数据。 */
    val themes = ItemList<MThemeInfo>()

    /**
     * Shared by the pager and appendStream, so pages from paging and from the video stream both
     * pass through it.
     */
    val syncHelper = PagingSyncHelper()

    /** 该分类的分页 Pager。 */
    val pager: Pager<String, MThemeInfo> = repository.getTemplatePager(syncHelper, categoryId, PAGE_SIZE)

    /** 生成的唯一 view id。 */
    val viewId = ViewCompat.generateViewId()

    /** 分页数据流，收集结果存入 [themes]。 */
    val pagingFlow: Flow<PagingData<MThemeInfo>> = pager
        .data
        .onStart { started = true }
        .storeIn(themes, viewModelScope)

    /**
     * 给定期望索引 + theme id，解析当前真实 index（-1 = 不在表中）。
     */
    fun indexOfTheme(expected: Int, themeId: String): Int {
        // getOrNull yields null for an out-of-range index, e.g. expected 5 on a 3-item list, which
        // sends the lookup to the full scan; the scan returns -1 when no item has the id.
        val at = themes.items.getOrNull(expected)
        if (at?.id == themeId) return expected

        // 期望位置上不是该模板时，按 id 全表查找
        return themes.items.indexOfFirst { it.id == themeId }
    }

    /** Appends a page the video stream loaded (with its next sid) to this list. */
    fun appendStream(sid: String, data: List<Any>) {
        // The cast is unchecked, so the elements are taken as MThemeInfo without inspection.
        @Suppress("UNCHECKED_CAST")
        syncHelper.appendPage(sid, data as List<MThemeInfo>, themes, pager)
    }

    /** 按分类拉取模板视频流的数据源。 */
    class TemplateVideoFetcher(
        private val categoryId: String,
        private val repository: CreateRepository,
    ) : VideoStreamRepository<MThemeInfo> {
        /**
         * Pages are delivered in forward order.
         */
        override fun isReverseOrder(): Boolean = false

        /**
         * Returns the response's next sid paired with its items for the requested category, sid
         * and size.
         */
        override suspend fun loadPage(sid: String, size: Int) =
            repository.getTemplateList(categoryId, sid, size).let { it.sid to it.data }

        /**
         * Conversion is delegated to toVideoStreamEntities.
         */
        override suspend fun toEntities(raws: List<MThemeInfo>) =
            toVideoStreamEntities(raws)
    }

    companion object {
        /**
         * Page size requested by the pager for each category.
         */
        private const val PAGE_SIZE = 20
    }

}

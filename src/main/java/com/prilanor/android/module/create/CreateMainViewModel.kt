package com.prilanor.android.module.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelInternal
import com.prilanor.android.common.extension.jetpack.ViewModelRegistry
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.create.data.CreateRepository
import com.prilanor.android.module.create.widget.CreateBanner
import com.prilanor.android.shanjian.Promote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CreateMainViewModel(
    private val repository: CreateRepository,
    private val templateViewModels: ViewModelRegistry<TemplateListViewModel>,
    private val events: MutableSharedFlow<Any>,
    private val uiState: MutableStateFlow<CreateMainState>
) : ViewModel() {
    /**
     * State events are forwarded as they arrive, while refreshes run alongside in the same channel
     * flow.
     */
    val state = channelFlow {
        launch { events.filterIsInstance<CreateMainState>().collect { send(it) } }
        // Every Unit event (and the initial start) triggers a refresh; a newer one cancels the running refresh
        events.filterIsInstance<Unit>().onStart { emit(Unit) }.collectLatest {
            refreshState()
        }
    }

    private suspend fun refreshState() {
        val newState = buildNewState()
        uiState.value = newState
        // Emitting into events loops the new state back into the state flow through the first
        // collector.
        events.emit(newState)
    }

    private fun CoroutineScope.asyncBannerListSafely(): Deferred<List<CreateBanner.Entity>> = async(NonClientToast) {
        // A failed banner load keeps the previously shown banners instead of clearing them.
        runCatching { repository.getBannerList() }.getOrNull() ?: uiState.value.bannerList
    }

    private fun CoroutineScope.asyncModuleListSafely(): Deferred<List<CreateModule>> = async(NonClientToast) {
        // A failed config update is ignored; the module list is still built
        runCatching { repository.updateConfigAgent() }
        mutableListOf(
            CreateModule(
                CreateModule.Type.GRAPHIC_CLIP, "图文快剪",
                icon = R.drawable.ic_create_main_graphic_clip, figure = R.drawable.ic_graphic_figure
            ),
            CreateModule(
                CreateModule.Type.LIVE_CUT, "直播快剪",
                icon = R.drawable.ic_create_main_live_cut
            ),
            CreateModule(
                CreateModule.Type.SUBSCRIBE, "视频订阅号",
                icon = R.drawable.ic_create_main_subscribe
            )
        ).apply {
            // The promote entry is appended only when promotion is allowed; its title falls back
            // to a fixed label when the config has none.
            val homePagePromote = Promote.HomePagePromote
            if (homePagePromote.isPromoteAllowed) {
                add(
                    CreateModule(
                        type = CreateModule.Type.PROMOTE,
                        title = homePagePromote.promoteConfig.title ?: "推广页",
                        url = homePagePromote.promoteConfig.appCoverUrl,
                        icon = R.drawable.ic_create_main_promote
                    )
                )
            }
        }
    }

    /**
     * Banners and modules load concurrently with the category request; a category failure fails
     * the whole refresh.
     */
    private suspend fun buildNewState() = coroutineScope {
        val bannerDeferred = asyncBannerListSafely()
        val moduleDeferred = asyncModuleListSafely()
        val categoryList = repository.getTemplateCategory()
        val visible = CreateVisible.CONTENT
        val bannerList = bannerDeferred.await()
        val moduleList = moduleDeferred.await()
        categoryList.map { it.id }.toSet().let { categoryIds ->
            if (templateViewModels.all.isNotEmpty()) {
                // An empty category list drops every cached template view model.
                if (categoryIds.isEmpty()) {
                    templateViewModels.clearAll()
                } else {
                    // Otherwise only view models whose category id vanished are removed and
                    // cleared, so surviving tabs keep their state.
                    templateViewModels.keys()
                        .filter { !categoryIds.contains(it) }
                        .forEach { key ->
                            templateViewModels.all.remove(key)?.let { ViewModelInternal.clear(it) }
                        }
                }
            }
        }
        // 根据选中项的id寻找该id在最新的数据集中的位置
        val selectedCategoryId = uiState.value
            .categoryList
            .getOrNull(uiState.value.currentCategoryPosition)
        // The selection follows the category id, not the index: if the old selection sat at 2 and
        // that id now sits at 0, position becomes 0. A missing id falls back to 0.
        val currentCategoryPosition = if (selectedCategoryId == null) {
            0
        } else {
            categoryList.indexOfFirst {
                it.id == selectedCategoryId.id
            }.coerceAtLeast(0)
        }
        // The app bar always starts collapsed after a refresh.
        CreateMainState(
            visible = visible,
            isAppBarExpanded = false,
            bannerList = bannerList,
            moduleList = moduleList,
            categoryList = categoryList,
            currentCategoryPosition = currentCategoryPosition
        )
    }
}

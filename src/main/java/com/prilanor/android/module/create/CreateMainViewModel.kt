/*
 * Builds the create tab's screen state from one shared event stream. A full CreateMainState
 * emitted into it becomes the new state. Unit starts a refresh that loads banners, modules and
 * categories together, prunes child template view models whose category is gone, refreshes the
 * selected category's pager and emits the result back into the same stream. Each update copies
 * state.value, so it builds on the latest published state.
 */
package com.prilanor.android.module.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelInternal
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.jetpack.ViewModelRegistry
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.create.data.CreateRepository
import com.prilanor.android.module.create.widget.CreateBanner
import com.prilanor.android.shanjian.Promote
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 创作 tab ViewModel：维护分类、当前选中位与 AppBar 展开状态。
 */
class CreateMainViewModel(
    private val repository: CreateRepository = CreateRepository,
) : ViewModel() {

    /**
     * 本 tab 作用域的子 ViewModel 表，按分类 id 存取 [TemplateListViewModel]。
     */
    internal val templateRegistry = ViewModelRegistry<TemplateListViewModel>()

    init {
        // The key comes from the registry's own hash code, so registering the same registry again
        // leaves the first tag in place.
        ViewModelInternal.setTagIfAbsent(this, templateRegistry.hashCode().toString(), templateRegistry)
    }

    /** 新状态经此投递到 [state]。 */
    val events = MutableSharedFlow<Any>(
        extraBufferCapacity = Int.MAX_VALUE,
    )

    /**
     * 对外暴露的页面状态。
     * State events are forwarded as they arrive, while refreshes run alongside in the same channel
     * flow.
     */
    val state: StateFlow<CreateMainState> = channelFlow {
        // Runs in its own child coroutine so full states keep flowing while a refresh below is
        // suspended; states emitted by refreshState come back through here.
        launch { events.filterIsInstance<CreateMainState>().collect { send(it) } }
        // Every Unit event (and the initial start) triggers a refresh; a newer one cancels the running refresh
        events.filterIsInstance<Unit>().onStart { emit(Unit) }.collectLatest {
            // stateIn is Lazily, so the onStart Unit makes the first subscriber trigger the
            // initial load; conflate lets a slow collector see only the latest state.
            refreshState()
        }
    }
        .conflate()
        .stateIn(viewModelScope, SharingStarted.Lazily, CreateMainState())

    /**
     * 重新加载页面状态，并刷新当前选中分类的 pager。
     */
    suspend fun refreshState() {
        // Once content is shown, LOADING and FAILURE are never emitted, so a failed refresh
        // silently keeps the old content.
        val hasContent = state.value.visible == CreateVisible.CONTENT
        try {
            if (!hasContent) {
                events.tryEmit(state.value.copy(visible = CreateVisible.LOADING))
            }

            // If the category request throws, this scope cancels the banner and module loads and
            // the exception reaches the catch below.
            val newState = coroutineScope {
                buildNewState()
            }

            // 刷新当前选中分类的模板列表
            val currentCategory = newState.categoryList
                .getOrNull(newState.currentCategoryPosition)
            val currentCategoryId = currentCategory?.id
            if (currentCategoryId != null) {
                // Only a template view model that already exists in the registry for the selected
                // id is refreshed; none is created here.
                templateRegistry.viewModels[currentCategoryId]?.pager?.refresh()
            }

            events.tryEmit(newState)
        } catch (e: Throwable) {
            // Rethrowing lets collectLatest cancel a superseded refresh without showing the
            // failure page.
            if (e is CancellationException) throw e
            if (!hasContent) events.tryEmit(state.value.copy(visible = CreateVisible.FAILURE))
        }
    }

    /** 下拉刷新与失败页重试：投递一次刷新（见 [state] 中的 Unit 事件）。 */
    fun refresh() {
        // A refresh already running is cancelled by collectLatest and replaced by this one.
        events.tryEmit(Unit)
    }

    fun setAppBarExpanded(isExpanded: Boolean) {
        // Returns early when the value is unchanged so no duplicate state is emitted.
        if (state.value.isAppBarExpanded == isExpanded) return
        events.tryEmit(state.value.copy(isAppBarExpanded = isExpanded))
    }

    private fun CoroutineScope.asyncBannerListSafely(): Deferred<List<CreateBanner.Entity>> = async(NonClientToast) {
        // A failed request falls back to the current banners, which are empty on the first load.
        runCatching { repository.getBannerList() }.getOrNull() ?: state.value.bannerList
    }

    private fun CoroutineScope.asyncModuleListSafely(): Deferred<List<CreateModule>> = async(NonClientToast) {
        // A failed config update is ignored; the module list is still built
        runCatching { repository.updateConfigAgent() }
        // Three fixed entries; a promote entry is appended as the fourth only when promotion is
        // allowed.
        mutableListOf(
            CreateModule(
                CreateModule.Type.GRAPHIC_CLIP, "图文快剪",
                iconResId = R.drawable.ic_create_main_graphic_clip, cornerResId = R.drawable.ic_graphic_figure
            ),
            CreateModule(
                CreateModule.Type.LIVE_CUT, "直播快剪",
                iconResId = R.drawable.ic_create_main_live_cut
            ),
            CreateModule(
                CreateModule.Type.SUBSCRIBE, "视频订阅号",
                iconResId = R.drawable.ic_create_main_subscribe
            )
        ).apply {
            val homePagePromote = Promote.HomePagePromote
            if (homePagePromote.isPromoteAllowed()) {
                add(
                    CreateModule(
                        type = CreateModule.Type.PROMOTE,
                        title = homePagePromote.getPromoteConfig().title ?: "推广页",
                        iconUrl = homePagePromote.getPromoteConfig().appCoverUrl,
                        iconResId = R.drawable.ic_create_main_promote
                    )
                )
            }
        }
    }

    private suspend fun buildNewState() = coroutineScope {
        val bannerDeferred = asyncBannerListSafely()
        val moduleDeferred = asyncModuleListSafely()
        // Runs in the caller while both async loads proceed and has no fallback, so its failure
        // fails the whole build.
        val categoryList = repository.getTemplateCategory()
        val visible = CreateVisible.CONTENT
        val bannerList = bannerDeferred.await()
        val moduleList = moduleDeferred.await()
        categoryList.map { it.id }.toSet().let { categoryIds ->
            if (templateRegistry.viewModels.isNotEmpty()) {
                if (categoryIds.isEmpty()) {
                    // An empty category list drops every child view model.
                    templateRegistry.clearAll()
                } else {
                    // Each id no longer among the categories is removed and its view model
                    // cleared.
                    templateRegistry.viewModelKeys
                        .filter { !categoryIds.contains(it) }
                        .forEach { key ->
                            templateRegistry.viewModels.remove(key)?.let { ViewModelInternal.clear(it) }
                        }
                }
            }
        }
        // 根据选中项的id寻找该id在最新的数据集中的位置
        val selectedCategoryId = state.value
            .categoryList
            .getOrNull(state.value.currentCategoryPosition)
        // Keeps the selection by id, e.g. id 7 previously at position 2 and new ids [3, 7] give 1;
        // if 7 is missing, -1 becomes 0.
        val currentCategoryPosition = if (selectedCategoryId == null) {
            0
        } else {
            categoryList.indexOfFirst {
                it.id == selectedCategoryId.id
            }.coerceAtLeast(0)
        }
        // Every rebuilt state sets isAppBarExpanded to false and visible to CONTENT.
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

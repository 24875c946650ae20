package com.prilanor.android.module.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelInternal
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.jetpack.ViewModelRegistry
import com.prilanor.android.module.create.data.CreateRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 创作 tab ViewModel：维护分类、当前选中位与 AppBar 展开状态。
 */
internal class CreateMainViewModel(
    private val repository: CreateRepository = CreateRepository,
) : ViewModel() {

    /**
     * 本 tab 作用域的子 ViewModel 表，按分类 id 存取 [TemplateListViewModel]。
     */
    internal val templateRegistry = ViewModelRegistry<TemplateListViewModel>()

    init {
        // Tagging the registry on this ViewModel ties it to the same lifecycle, so it is cleaned
        // up when this ViewModel is cleared.
        ViewModelInternal.setTagIfAbsent(this, templateRegistry.hashCode().toString(), templateRegistry)
    }

    /** 新状态经此投递到 [state]。 */
    private val events = MutableSharedFlow<Any>(
        extraBufferCapacity = Int.MAX_VALUE,
    )

    /**
     * 对外暴露的页面状态。
     */
    val state: StateFlow<CreateMainState> = channelFlow {
        // The first collector starts a load; events sent while it runs still pass through.
        launch { refreshState() }
        events.collect { event ->
            if (event is CreateMainState) send(event)
        }
    }
        .conflate()
        .stateIn(viewModelScope, SharingStarted.Lazily, CreateMainState())

    /**
     * 重新加载页面状态，并刷新当前选中分类的 pager。
     */
    suspend fun refreshState() {
        // When content is already shown, loading and failure states are skipped so a refresh never
        // blanks the page.
        val hasContent = state.value.visible == CreateVisible.CONTENT
        try {
            if (!hasContent) {
                // With unbounded extra buffer, tryEmit never drops an event.
                events.tryEmit(state.value.copy(visible = CreateVisible.LOADING))
            }

            val newState = coroutineScope {
                // coroutineScope makes a failing child of buildNewState cancel the rest and throw
                // here.
                buildNewState(this@CreateMainViewModel)
            }

            // 刷新当前选中分类的模板列表
            val currentCategory = newState.categoryList
                .getOrNull(newState.currentCategoryPosition)
            val currentCategoryId = currentCategory?.id
            if (currentCategoryId != null) {
                // Only the selected category's pager is refreshed; other categories reload when
                // they are opened.
                templateRegistry.viewModels[currentCategoryId]?.pager?.refresh()
            }

            events.tryEmit(newState)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine can stop; any other error becomes a
            // failure state only when nothing is shown.
            if (e is CancellationException) throw e
            if (!hasContent) events.tryEmit(state.value.copy(visible = CreateVisible.FAILURE))
        }
    }

    fun setAppBarExpanded(isExpanded: Boolean) {
        // Skipping an unchanged value avoids emitting a state equal to the current one.
        if (state.value.isAppBarExpanded == isExpanded) return
        events.tryEmit(state.value.copy(isAppBarExpanded = isExpanded))
    }
}

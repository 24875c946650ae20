/*
 * Shows a paged list of themes in a recycler view, with each page supplied by a subclass through
 * fetchThemes. On first lazy load it attaches the adapter, the empty view and the state view, then
 * calls loadData(true). Reaching the start edge loads the next page, as long as a non-empty sid
 * remains and no load is running. Each load stores the next sid, then either rebuilds or extends
 * the items, and then applies a pending or initial selection. For the "mine" list it also listens
 * to view-model events to drop a named theme or reload the whole list.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.callback.ViewComponentKits
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.FragThemeListBinding
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.shanjian.adapter.ThemeAdapter
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import app.sticker.ThemeListEvent
import app.api.ServiceLazy
import com.prilanor.android.shanjian.repository.ThemeApi
import java.util.concurrent.CancellationException

abstract class ThemeListFragmentBase : EmptyPresenterHost() {
    /**
     * The delegate is also registered as the view provider, so binding should only be read once
     * the view exists.
     */
    val binding: FragThemeListBinding by ViewBindingLazy(FragThemeListBinding::class.java).also { setViewProvider(it) }
    val themeId: String get() = getArgument("id", "")
    val type: String get() = getArgument("type", "9and16")
    val subscribeStyleId: String get() = getArgument("subscribeStyleId", "")
    /**
     * True only when the "id" argument equals "mine"; this turns on the placeholder row and the
     * event listener.
     */
    val isMine: Boolean get() = themeId == "mine"

    /**未有选择后，应该选中的[themeId]*/
    private var pendingThemeId: String = ""

    val presenter2: ThemeApi by ServiceLazy(ThemeApi::class.java, this)
    val viewModel: ThemeViewModel by activityViewModels()
    val adapter by lazy { ThemeAdapter(this, viewModel, isMine) }

    /**
     * Paging cursor: loadData(true) clears it, and an empty value after a fetch means there are no
     * further pages.
     */
    var nextSid = ""
    /**
     * Stops overlapping loads: set before the launch and cleared on success or on a failure that
     * is not a cancellation.
     */
    var loading = false
    /**
     * Makes sure the selection read from viewModel.toastLiveData is applied only once, after the
     * first load.
     */
    private var initialLoaded = false

    override fun onLazyLoad() {
        super.onLazyLoad()
        binding.rvTheme.adapter = adapter
        binding.rvTheme.addStartEdgeListener(RecyclerViewWrapper.StartEdgeListener {
            // An empty sid marks the last page.
            if (nextSid.isNotEmpty() && !loading) {
                loadData(false)
            }
        })

        val emptyView = EmptyView(theActivity, ViewConfig().apply {
            text = getAppString(R.string.template_is_empty)
            backgroundColor = getColor(R.color.app_font_primary_desc_color)
            visible = false
            clickable = true
        })
        binding.rvTheme.setEmptyView(emptyView)
        val stateView = StateView(theActivity, null).apply {
            // A guideline at 0 plus a parent-bottom constraint stretches the content layout from
            // the top down to the parent's bottom.
            guideline.setGuidelinePercent(0f)
            (contentLayout.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
                ConstraintLayout.LayoutParams.PARENT_ID
            setEmotionVisible(false)
            setNetworkState {
                // The loading indicator is shown before the refresh starts.
                binding.rvTheme.setLoadVisible(true)
                loadData(true)
            }
        }
        binding.rvTheme.setStateView(stateView)

        loadData(true)
        animaController.bind(binding.rvTheme)

        if (isMine) {
            launchComponent {
                viewModel.themeListEventFlow.collect { event ->
                    if (event is ThemeListEvent.NamedState) {
                        // Events are matched by themeId() against event.message, and an item is
                        // removed only if it is found at a non-negative index.
                        val info = adapter.getItems(false).find { it.themeId() == event.message }
                        if (info != null) {
                            adapter.indexOfItem(info).takeIf { it >= 0 }?.let { adapter.removeAt(it) }
                        }
                    } else if (event == ThemeListEvent.IdleState) {
                        // A full refresh, which also resets the paging cursor.
                        loadData(true)
                    }
                }
            }
        }
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            nextSid = ""
        }
        loading = true
        launchComponent {
            // The returned sid becomes the cursor before the items are applied.
            val (sid_, itemList) = fetchThemes()
            nextSid = sid_
            if (isRefresh) {
                val newList = ArrayList<MThemeInfo>()
                if (isMine) {
                    // 首位插入占位项
                    newList.add(0, MThemeInfo(percent = type))
                }
                newList.addAll(itemList)
                adapter.resetItems(newList)
                // For the mine list newList always holds the placeholder, so the empty view can
                // only appear for other lists.
                if (newList.isEmpty()) {
                    binding.rvTheme.setEmptyVisible(true)
                }
            } else {
                adapter.addAll(itemList)
            }
            // Retries a selection that was requested while the adapter was empty.
            if (pendingThemeId.isNotEmpty()) {
                selectTheme(pendingThemeId)
            } else if (! initialLoaded) {
                post {
                    // Without a pending id, the first load selects the id held in toastLiveData,
                    // or an empty id when it has none.
                    selectTheme(viewModel.toastLiveData.value ?: "")
                    initialLoaded = true
                }
            }
            loading = false
        }.invokeOnCompletion {
            // Cancellation is not treated as a failure; for other errors the state view appears
            // only when there are no items, so a failed later page keeps the rows already shown.
            if (it != null && it !is CancellationException) {
                it.printStackTrace()
                loading = false
                if (adapter.isDataEmpty) {
                    binding.rvTheme.setStateVisible(true)
                }
            }
        }
    }

    /**
     * On an empty adapter the id is saved for the next load. Example: selectTheme("x") stores "x";
     * if the next load puts "x" at index 3, row 3 is checked and scrolled to, and the pending id
     * is cleared. If "x" is absent, all checks are cleared but "x" stays pending, so it is retried
     * on the next load.
     */
    fun selectTheme(themeId: String) {
        if (adapter.isDataEmpty) {
            pendingThemeId = themeId
            return
        }
        val index = adapter.getItems(false).indexOfFirst { it.id == themeId }
        if (index >= 0) {
            adapter.checkAt(index)
            binding.rvTheme.scrollToPosition(index)
            pendingThemeId = ""
        } else {
            adapter.uncheckAll()
        }
    }

    private val animaController by lazy {
        // Created on first access, which is the bind call in onLazyLoad.
        ListAnimationHelper(this, adapter.imageLoader)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    /**
     * Returns one page together with the sid that becomes nextSid.
     */
    abstract suspend fun fetchThemes(): SidListResult<MThemeInfo>

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

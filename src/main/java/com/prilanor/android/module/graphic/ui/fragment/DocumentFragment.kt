/*
 * Shows a paged, pull-to-refresh list of documents and opens the editor when one is tapped.
 * onSetupView sets up the recycler wrapper, the empty and state views and the listeners, then
 * starts the first load and reloads again on each event from the view model's
 * refreshDocumentEvents flow. loadData asks ClipApi for a page using the stored sid and passes
 * success or failure to the list as a PageResult. sid is the only paging state: a refresh resets
 * it and each successful response replaces it.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.app.extension.applicationViewModelLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.adapter.DocumentListAdapter
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.databinding.RefreshRecyclerViewBinding
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.graphic.viewmodel.ListEventViewModel
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.module.graphic.model.MDocument
import annotation.ClickGuard
import app.callback.ViewComponentKits
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CancellationException
import app.api.ServiceLazy

class DocumentFragment : EmptyPresenterHost() {
    private val api by ServiceLazy(ClipApi::class.java, this)

    /**
     * Paging cursor sent with each request; loadData is the only place that writes it.
     */
    private var sid = ""

    private val viewModel by applicationViewModelLazy(ListEventViewModel::class)

    /**
     * The lazy delegate is given to setViewProvider when the fragment is constructed, so the same
     * binding object supplies the view and is read in onSetupView.
     */
    private val binding by ViewBindingLazy(RefreshRecyclerViewBinding::class.java).also { setViewProvider(it) }

    private val adapter by lazy { DocumentListAdapter(this) }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        with(binding) {
            // Each property change is followed by its update call (layout manager here, item
            // decoration below), and both happen before the adapter is attached.
            with((rvRefresh.originView as RecyclerViewWrapper)) {
                layoutType = 0
                updateLayoutManager()
            }

            with((rvRefresh.originView as RecyclerViewWrapper)) {
                horizontalSpacing = ViewUtils.dpToPx(16)
                refreshItemDecoration()
            }

            // Opening a document is guarded by the light-click and network checks
            adapter.itemClickListeners.add(@ClickGuard(requires = ["checkLightClick", "checkNetwork"]) { document, _ ->
                GraphicEditActivity.start(component, document.id)
            })
            rvRefresh.setAdapter(adapter)
            val emptyView = EmptyView(theActivity, ViewConfig().apply {
                visible = false
                width = 15
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.app_font_primary_desc_color)
                text = "图文草稿会自动保存在这里，快去创作吧"
            })
            // The state view's network state gets a click listener that holds both the list and
            // this fragment.
            val stateView = StateView(rvRefresh.context, null).apply {
                setNetworkState(DocumentRefreshClickListener(rvRefresh, this@DocumentFragment))
            }
            rvRefresh.setEmptyView(emptyView)
            rvRefresh.setStateView(stateView)

            rvRefresh.setOnRefreshListener(DocumentDragListener<View>(this@DocumentFragment))
            rvRefresh.setOnLoadListener(DocumentRetryListener(this@DocumentFragment))
        }

        // The first load is a refresh, and each later refreshDocumentEvents emission reloads from
        // the start; the collection runs in this component's coroutine scope.
        loadData(true)
        viewModel.refreshDocumentEvents.onEach {
            loadData(true)
        }.launchIn(ComponentCoroutines.getComponentScope(this))
    }

    /**
     * Loads one page. refresh=true resets sid first, and the same flag is carried into the
     * PageResult so the list can tell a reload from a following page.
     */
    fun loadData(refresh: Boolean) {
        if (refresh) sid = ""
        launchComponent {
            // The sid sent is the one stored by the previous success, so each page request depends
            // on the one before it having finished.
            val result = api.loadDocuments(sid, 10, "title", "", -1, false)!!
            sid = result.sid
            binding.rvRefresh.applyPageResult(PageResult.Succeed(refresh, sid, result.data, null))
        }.invokeOnCompletion {
            // Cancellation is ignored, so a load stopped along with its scope shows no error; any
            // other failure becomes PageResult.Failed with the same refresh flag.
            if (it != null && it !is CancellationException) {
                binding.rvRefresh.applyPageResult(PageResult.Failed<MDocument>(refresh, it))
            }
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Returns the application context obtained from ViewComponentKits, not the fragment's own
     * context.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}

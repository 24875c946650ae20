/*
 * Shows this page's part of a live video list, chosen by its tab. It wraps the base list in a tab
 * layout. It watches the parent view model's tab list and finds this page's tab by the "id"
 * argument. When the tab's type changes, it stops collecting the old list view model and collects
 * the paging data of the type's list view model into the shared adapter. On a failed refresh, the
 * header shows one of three lazily built overlays, picked by the error, and a VIP hint click opens
 * the VIP center or a not-supported dialog.
 */
package com.prilanor.android.module.live_cut.detail.video.complex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.lifecycleScope
import app.callback.ViewComponentKits
import annotation.ClickGuard
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.live_cut.LiveRightsHelper
import com.prilanor.android.module.live_cut.detail.video.AbsLiveVideoListFragment
import com.prilanor.android.module.live_cut.detail.video.LiveVideoComplexTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoTabKt
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class LiveComplexListFragment : AbsLiveVideoListFragment() {

    /**
     * Holds the collection of the current list view model's paging data; it is cancelled and
     * replaced whenever the list view model changes.
     */
    private var pagingJob: Job? = null

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val wrapped = super.bindView(inflater, container, savedInstanceState)
        val wrapper = LiveComplexLayout(requireContext(), null).apply {
            // The base class must return a view here, or the non-null assertion throws.
            setContentView(wrapped!!)
            onTabChanged = parentViewModel::updateTab
        }
        // Keeps the last emitted tab list, so an unchanged list in later state emissions does not
        // rebind the tab or restart paging; it is local to this call, so a recreated view starts
        // from null and binds again.
        var tabList: List<LiveVideoTab>? = null
        parentViewModel.state.mapNotNull { it.liveVideoTabList }
            .filter { it != tabList }
            .onEach { tabList = it }
            // resolve the tab of this page from the current state by the "id" argument
            .mapNotNull {
                val viewModel = parentViewModel
                val id = getArgument("id", -1L)
                // Looks the tab up in the current state value, not in the emitted list; if no tab
                // has the argument id (default -1), nothing is emitted and the wrapper keeps its
                // last tab.
                viewModel.state.value.liveVideoTabList!!
                    .firstOrNull { tab -> tab.id == id }
                    ?.let(LiveVideoTabKt::asComplexTab)
            }
            .onEach(wrapper::bindTab)
            .onEach(::cancelPreviousThenLaunchPagingJob)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        return wrapper
    }

    private fun cancelPreviousThenLaunchPagingJob(tab: LiveVideoComplexTab) {
        val previous = listViewModel
        val viewModel = parentViewModel.obtainVideoListViewModel(tab.type)
        // Compared by identity, so a tab of the same type keeps the running collection and does
        // not reload.
        if (previous !== viewModel) {
            // cancel previous
            pagingJob?.cancel()
            // mark the previous list so it refreshes when shown again
            previous?.isBusy = true

            // isBusy marks a list that was left. Example: moving from type A to B marks A busy;
            // moving back to A clears the flag and refreshes A before collecting it again.
            val isBusy = viewModel.isBusy
            viewModel.isBusy = false
            if (isBusy) {
                viewModel.refresh()
            }
            listViewModel = viewModel
            // Runs in the view lifecycle scope, so collection also ends when the view is
            // destroyed.
            pagingJob = viewModel.pagingData.collectBy(adapter.toPagingCollector())
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun configurePagingScope(scope: DefaultPagingConcatScope) {
        scope.detachListener = { header ->
            header.setFailureView { builder, parent ->
                    ComplexOverlayLayout(parent.context, builder).apply {
                        vipHintClick = this@LiveComplexListFragment::forwardLiveVipCenter
                    }
            }
            header.emptyView!!.errorProvider = { (listViewModel?.pager?.loadStates()?.refresh as? LoadState.Error)?.exception }
            header.emptyView!!.viewBinder = viewBinder@{ builder, view, show ->
                    val overlay = view as ComplexOverlayLayout
                    // Nothing is bound when the header is hidden, so whichever overlay child was
                    // last shown stays as it is.
                    if (show) {
                        // The error comes from the refresh load state of whichever list view model
                        // is current when the header binds.
                        val error = builder.errorProvider?.invoke()
                        if (error is ClientError) {
                            // Only codes -100 and -200 show the intro, each with its own button
                            // text; every other error falls through.
                            val vipText = when (error.code) {
                                -100 -> "开通会员体验"
                                -200 -> "升级会员体验"
                                else -> null
                            }

                            if (vipText != null) {
                                // Each overlay child is built once and reused; hideChildren runs
                                // first so that only one child is visible.
                                if (overlay.intro == null) {
                                    overlay.apply {
                                        intro = LiveIntroLayout(context).also {
                                            addView(it, MATCH_PARENT, MATCH_PARENT)
                                        }
                                    }
                                }
                                overlay.apply {
                                    hideChildren()
                                    intro?.visibility = View.VISIBLE
                                    intro?.vipButton?.text = vipText
                                    // A new listener replaces the old one on each bind.
                                    intro?.vipButton?.setOnClickListener(VipHintClickListener(overlay))
                                }
                                return@viewBinder
                            }
                        }


                        // Code -300 shows the end layout instead of a retry view.
                        if (error is ClientError && error.code == -300) {
                            if (overlay.end == null) {
                                overlay.apply {
                                    end = LiveEndLayout(context).also {
                                        addView(it, MATCH_PARENT, MATCH_PARENT)
                                    }
                                }
                            }
                            overlay.apply {
                                hideChildren()
                                end?.visibility = View.VISIBLE
                            }
                            return@viewBinder
                        }

                        // Used for any other error or no error; the retry refreshes the list view
                        // model that is current when it is tapped.
                        if (overlay.stateView == null) {
                            overlay.apply {
                                val view = StateView(context, null)
                                view.setNetworkState { listViewModel?.refresh() }
                                stateView = view
                                addView(view, MATCH_PARENT, MATCH_PARENT)
                            }
                        }

                        overlay.apply {
                            hideChildren()
                            stateView?.visibility = View.VISIBLE
                        }
                    }
                }
        }

        // clear the list when the refresh fails
        adapter.toPagingCollector().addLoadStateListener { _, newState ->
            if (newState.refresh is LoadState.Error) {
                // Any failed refresh empties the adapter, whatever it showed before.
                adapter.submitList(ListUpdate.SubmitList(emptyList()))
            }
        }
    }


    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardLiveVipCenter() {
        // The loading indicator is tied to the inner coroutineScope, so it ends when the goods-id
        // request returns or fails.
        ComponentCoroutines.launchScope(viewLifecycleOwner.lifecycleScope) launch@{
            val ids = coroutineScope {
                this@LiveComplexListFragment.showDelayLoadingIn(this, 300)
                LiveRightsHelper.getLiveSectionGoodsIds()
            }

            // An empty id list shows the not-supported dialog instead of opening the VIP center.
            if (ids.isEmpty()) {
                LiveRightsNotSupportDialog(component).show()
                return@launch
            }

            LiveRightsHelper.payApi.forwardLiveVipCenter(component, null, true, ids)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}

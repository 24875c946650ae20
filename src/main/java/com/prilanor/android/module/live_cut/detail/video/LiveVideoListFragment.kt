/*
 * List fragment that gets its view model from the parent view model by the tab's video type. Once
 * the view lifecycle reaches a chosen state, it starts feeding the adapter from the model's paging
 * data.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.annotation.DoNotStrip
import app.callback.ViewComponentKits
import androidx.lifecycle.lifecycleScope
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import kotlinx.coroutines.flow.launchIn

open class LiveVideoListFragment : AbsLiveVideoListFragment() {

    override fun bindView(inflater: LayoutInflater, vg: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without the entity argument no view is built.
        val entity = getArgument<LiveVideoType>("entity") ?: return null
        listViewModel = parentViewModel.obtainVideoListViewModel(entity)

        // 同步分页状态
        val viewModel = listViewModel!!
        // Paging that has already started resumes collection at STARTED, while a fresh one waits
        // for RESUMED.
        val shouldPagingState = if (viewModel.isPagingStarted) Lifecycle.State.STARTED else Lifecycle.State.RESUMED
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                val currentState = source.lifecycle.currentState

                // Events at any other state are ignored. The observer removes itself before
                // collecting, so collection is launched only once per view and is cancelled with
                // the view lifecycle scope.
                if (currentState != shouldPagingState) return
                source.lifecycle.removeObserver(this)
                val pagingData = viewModel.pagingData
                pagingData.collectBy(adapter.toPagingCollector())
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
        })

        return super.bindView(inflater, vg, savedInstanceState)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}

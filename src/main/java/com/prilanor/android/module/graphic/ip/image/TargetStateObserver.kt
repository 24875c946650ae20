/*
 * Waits until the owner's lifecycle sits in one chosen state, then removes itself and launches two
 * collections in the fragment's StartedScope. View-model events update the delegate's selection,
 * and the list arguments' paging flow feeds the adapter.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.common.coroutine.StartedScope
import com.prilanor.android.view.recycler.paging.collectPaging
import com.prilanor.android.view.recycler.paging.pagingCollectorOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TargetStateObserver(
    val targetState: Lifecycle.State,
    val fragment: IPImageListFragment
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val state = source.lifecycle.currentState
        // Any other state is ignored, so nothing starts until an event arrives while the current
        // state equals targetState exactly.
        if (state != targetState) {
            return
        }
        // 移除自身
        source.lifecycle.removeObserver(this)

        // The observer removes itself before this line, so a later matching event cannot launch
        // these collectors a second time.
        fragment.viewModel.events.onEach(fragment.delegate::updateSelected)
            .launchIn(fragment.StartedScope)

        fragment.getListArgs().pageFlow.collectPaging(
            pagingCollectorOf(
                fragment.adapter
            )
        ).launchIn(fragment.StartedScope)
    }
}

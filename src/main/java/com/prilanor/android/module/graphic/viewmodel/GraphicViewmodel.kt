/*
 * Relays one-shot UI signals from callers to observers: each public function emits its event
 * object into a private MutableSharedFlow from a coroutine started on viewModelScope, and
 * observers collect the matching read-only SharedFlow.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GraphicViewmodel : ViewModel() {
    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * event, and an event emitted while nobody collects is lost.
     */
    private val refreshDocumentListEvents = MutableSharedFlow<RefreshDocumentListEvent>()
    val refreshDocumentListEventsFlow: SharedFlow<RefreshDocumentListEvent> = refreshDocumentListEvents.asSharedFlow()
    fun refreshDocumentList(){
        viewModelScope.launchScope {
            refreshDocumentListEvents.emit(RefreshDocumentListEvent)
        }
    }

    private val refreshVideoListEvents = MutableSharedFlow<RefreshVideoListEvent>()
    val refreshVideoListEventsFlow: SharedFlow<RefreshVideoListEvent> = refreshVideoListEvents.asSharedFlow()
    fun refreshVideoList(){
        viewModelScope.launchScope {
            refreshVideoListEvents.emit(RefreshVideoListEvent)
        }
    }

    private val showVideoListEvents = MutableSharedFlow<ShowVideoListEvent>()
    val showVideoListEventsFlow: SharedFlow<ShowVideoListEvent> = showVideoListEvents.asSharedFlow()
    fun showVideoList(){
        viewModelScope.launchScope {
            showVideoListEvents.emit(ShowVideoListEvent)
        }
    }
}

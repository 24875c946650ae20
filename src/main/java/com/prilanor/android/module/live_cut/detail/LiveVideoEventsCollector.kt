/*
 * Starts four collections in the given scope, and each ends when that scope is cancelled. The
 * state, tag and state-ensure flows go through forEachViewModel with their handlers. Action events
 * go straight to an ActionHandler bound to the model.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.LiveCutService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LiveVideoEventsCollector(private val model: LiveDetailViewModel) {
    operator fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged drops repeated Booleans, so StateChangedHandler runs only when the
        // mapped value changes.
        model.forEachViewModel(StateMapFlow(model.state).distinctUntilChanged(), StateChangedHandler)
            .launchIn(scope)
        model.forEachViewModel(VideoTagFilterFlow(LiveCutService.videoTagsEvent(), model), TagHandler)
            .launchIn(scope)
        model.forEachViewModel(VideoStateEnsureFilterFlow(LiveCutService.videoStateEnsureEvent, model), EnsureHandler)
            .launchIn(scope)
        VideoActionFilterFlow(LiveCutService.videoActionEvent(), model).onEach(ActionHandler(model))
            .launchIn(scope)
    }
}

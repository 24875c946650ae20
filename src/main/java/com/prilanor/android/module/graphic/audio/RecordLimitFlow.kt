/*
 * Watches the controller's state and emits a RecordLimit each time it moves to an IdleState while
 * isIdle held for the previous state. The limit comes from comparing getTotalDuration with
 * maxBytes and minBytes.
 */
package com.prilanor.android.module.graphic.audio

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class RecordLimitFlow(private val controller: AudioController) {
    suspend operator fun invoke(collector: FlowCollector<RecordLimit>) {
        var currentState = controller.state.value
        controller.state.onEach {
            if (!IdleStateKt.isIdle(currentState) || it !is AudioState.IdleState) return@onEach
            val totalDuration = controller.getTotalDuration()
            // A total up to maxBytes gives CloseEffect. Above that, a total below minBytes emits
            // nothing, and anything else gives CompleteEffect.
            val effect = if (totalDuration <= controller.maxBytes) RecordLimit.CloseEffect
            else if (totalDuration < controller.minBytes) return@onEach
            else RecordLimit.CompleteEffect
            if (effect == RecordLimit.CloseEffect) {
                controller.recordKeys.firstOrNull()?.apply { controller.removeRecord(this) }
            }
            collector.emit(effect)
        }.collect {
            // currentState is updated only after onEach runs, so the check above sees the previous
            // value.
            currentState = it
        }
    }
}

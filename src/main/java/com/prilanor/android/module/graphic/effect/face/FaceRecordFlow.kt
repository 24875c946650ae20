/*
 * Turns a stream of fusion states into a stream of face records by wrapping the downstream
 * collector, so each upstream value is filtered as it arrives. Nothing is buffered, and each
 * collect starts a fresh collection of the source.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the face record of each state, skipping states that carry none.
internal class FaceRecordFlow(private val source: Flow<FaceFusionState>) : Flow<FaceRecord> {

    override suspend fun collect(collector: FlowCollector<FaceRecord>) {
        source.collect(Collector(collector))
    }

    class Collector<T>(private val collector: FlowCollector<FaceRecord>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Every value must be a FaceFusionState, or this cast throws ClassCastException.
            val faceRecord = (value as FaceFusionState).faceRecord
            if (faceRecord != null) {
                // Suspends until the downstream collector has handled the record before the source
                // continues.
                collector.emit(faceRecord)
            }
        }
    }
}

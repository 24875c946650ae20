/*
 * Collector whose emit throws NullPointerException for any value it receives.
 */
package com.prilanor.android.module.graphic.api

import kotlinx.coroutines.flow.FlowCollector

class SpecialEventFilter<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }

}

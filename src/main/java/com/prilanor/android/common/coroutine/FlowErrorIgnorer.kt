/*
 * Callable object whose invoke takes a flow collector and a throwable and returns without acting
 * on either.
 */
package com.prilanor.android.common.coroutine

import kotlinx.coroutines.flow.FlowCollector

object FlowErrorIgnorer {

    // 忽略异常，不做任何处理
    suspend operator fun invoke(flow: FlowCollector<*>, throwable: Throwable) {
    }
}

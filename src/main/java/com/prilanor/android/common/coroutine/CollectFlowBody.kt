/*
 * Collects the builder's flow to completion, discarding every emitted value.
 */
package com.prilanor.android.common.coroutine

import kotlinx.coroutines.flow.collect

internal suspend fun RepeatOnLifecycleBuilder<*>.collectFlowBody() {
    this.flow.collect()

}

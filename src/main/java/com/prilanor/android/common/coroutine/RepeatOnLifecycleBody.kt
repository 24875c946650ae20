/*
 * Collects the builder's flow whenever its lifecycle is at least minState, and cancels collection
 * below that state.
 */
package com.prilanor.android.common.coroutine

import androidx.lifecycle.repeatOnLifecycle

internal suspend fun RepeatOnLifecycleBuilder<*>.repeatOnLifecycleBody() {
    this.lifecycle.repeatOnLifecycle(minState) {
        this@repeatOnLifecycleBody.collectFlowBody()
    }
}

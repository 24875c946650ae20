/*
 * Exposes a singleton function object that hands out coroutine scopes from ComponentCoroutines.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.common.coroutine.ComponentCoroutines
import kotlinx.coroutines.CoroutineScope

internal object CoroutineScopeSupplier : () -> CoroutineScope {
    /**
     * Each call delegates to ComponentCoroutines.newScope(), so callers wanting one shared scope
     * must keep the result.
     */
    override fun invoke(): CoroutineScope {
        return ComponentCoroutines.newScope()
    }
}

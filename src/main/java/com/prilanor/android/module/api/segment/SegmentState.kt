/*
 * Provides a Flow operator for per-subtype handling; every result still passes downstream
 * unchanged.
 */
package com.prilanor.android.module.api.segment

import app.segment.SegmentResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * 仅当结果的实际类型为 [T] 时执行 [action]
 */
inline fun <reified T : SegmentResult> Flow<SegmentResult>.onState(crossinline action: suspend T.() -> Unit): Flow<SegmentResult> {
    return onEach { result ->
        if (result::class.java == T::class.java) {
            action(result as T)
        }
    }
}

/*
 * Coroutine context element that is its own key, so coroutineContext[NonClientToast] finds it once
 * it has been added.
 */
package com.prilanor.android.httpcommon.plank.response

import kotlin.coroutines.CoroutineContext

/**
 * 协程上下文标记：其中发起的请求出错时不弹出通用提示；它自身即为上下文的key
 */
object NonClientToast : CoroutineContext.Element, CoroutineContext.Key<NonClientToast> {
    override val key: CoroutineContext.Key<*>
        get() = this
}

package com.prilanor.android.httpcommon.plank.response

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 协程上下文标记：其中发起的请求出错时不弹出通用提示
 */
object NonClientToast : AbstractCoroutineContextElement(NonClientToast), CoroutineContext.Key<NonClientToast>

/*
 * Ignores every selected page position; one shared no-op callback.
 */
package com.prilanor.android.pager.callback

import kotlin.jvm.functions.Function1

/**
 * 空实现
 */
object EmptyPageSelectedCallback : Function1<Int, Unit> {
    override fun invoke(position: Int) {}
}

/*
 * Ignores every scroll state change; one shared no-op callback.
 */
package com.prilanor.android.pager.callback

import kotlin.jvm.functions.Function1

/**
 * 空实现
 */
object EmptyPageScrollStateCallback : Function1<Int, Unit> {
    override fun invoke(state: Int) {}
}

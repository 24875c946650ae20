/*
 * Ignores every position, offset and pixel offset; one shared no-op callback.
 */
package com.prilanor.android.pager.callback

import kotlin.jvm.functions.Function3

// 空实现
object EmptyPageScrolledCallback : Function3<Int, Float, Int, Unit> {
    override fun invoke(position: Int, offset: Float, offsetPixels: Int) {}
}

/*
 * Function object whose invocation does nothing, usable as an empty callback.
 */
package com.prilanor.android.module.graphic.ui.fragment

object CompositeVideoAction : (() -> Unit) {
    override fun invoke() {
    }
}

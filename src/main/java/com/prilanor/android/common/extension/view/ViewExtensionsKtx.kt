@file:JvmName("ViewExtensionsKtx")

package com.prilanor.android.common.extension.view

import android.view.View

// The Kotlin forms of the extensions whose Java form is ViewExtensionsKt: Kotlin files call them
// as extension functions.

fun View.setTouchScale(scale: Float = 0.4f) = ViewExtensionsKt.setTouchScale(this, scale)

fun View.setTouchScaleDefault(scale: Float = 0.4f) = ViewExtensionsKt.`setTouchScaleDefault$default`(this, scale, 0)

fun View.setThrottleClickListener(action: () -> Unit) = ViewExtensionsKt.setThrottleClickListener(this, action)

fun View.setVisibleIf(visible: Boolean) = ViewExtensionsKt.setVisibleIf(this, visible)

fun View?.isTouchInside(x: Float, y: Float): Boolean = ViewExtensionsKt.isTouchInside(this, x, y)

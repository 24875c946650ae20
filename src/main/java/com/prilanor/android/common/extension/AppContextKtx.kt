/*
 * The JvmName makes Java see these functions as static methods of AppContextKtx, and each one
 * forwards its call unchanged.
 */
@file:JvmName("AppContextKtx")

package com.prilanor.android.common.extension

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

// The Kotlin forms of the functions whose Java form is AppContextKt.

@ColorInt
fun getColor(@ColorRes colorRes: Int): Int = AppContextKt.getColor(colorRes)

fun getDrawable(@DrawableRes drawableId: Int): Drawable? = AppContextKt.getDrawable(drawableId)

fun getScreenSize(): Int = AppContextKt.getScreenSize()

/**
 * *args spreads the array back into varargs. Without it the whole array would reach AppContextKt
 * as a single argument.
 */
fun getString(@StringRes resId: Int, vararg args: Any): String = AppContextKt.getString(resId, *args)

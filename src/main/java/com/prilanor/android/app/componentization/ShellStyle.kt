/*
 * A serializable colour and feature-flag list that PagerShell applies to itself in onPreLoad.
 */
package com.prilanor.android.app.componentization

import androidx.annotation.ColorInt
import java.io.Serializable

internal class ShellStyle(
    @ColorInt val majorColor: Int,
    val pendingFeatures: IntArray = intArrayOf()
) : Serializable

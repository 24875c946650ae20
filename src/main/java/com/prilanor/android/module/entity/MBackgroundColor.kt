/*
 * Serializable wrapper for one colour int, 0 when none is given; equality compares that int.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MBackgroundColor(val color: Int = 0) : Serializable

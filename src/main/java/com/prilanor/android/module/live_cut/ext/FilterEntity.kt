/*
 * Serializable filter entry pairing a label and display title with a mutable count.
 */
package com.prilanor.android.module.live_cut.ext

import java.io.Serializable

data class FilterEntity(val label: FilterLabel, val title: String, var count: Int) : Serializable

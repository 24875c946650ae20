/*
 * Holds a face record whose id must be given, while url defaults to empty and isAdd to false.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class FaceRecord(
    val id: String,
    val url: String = "",
    val isAdd: Boolean = false,
) : Serializable {
    companion object
}

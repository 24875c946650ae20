/*
 * Serializable plain class, not a data class, so equality is by identity; every field has a
 * default.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

class PowerError(
    val id: String = System.currentTimeMillis().toString(),
    val num: Int = -1,
    val title: String = "",
    val name: String = "",
    val text: String = "",
    val icon: Int = -1,
    val type: Int = -1,
    val cover: String = "",
    val memberType: String = ""
) : Serializable {

    companion object {

    }
}

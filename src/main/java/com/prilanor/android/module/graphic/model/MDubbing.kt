/*
 * Serializable dubbing entry; only the four constructor fields count in equals, hashCode, copy and
 * toString.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MDubbing constructor(
    var id: String = "",
    var name: String = "",
    var coverUrl: String = "",
    var exampleUrl: String = "") : Serializable  {
    /**
     * These body flags are outside the data-class equality, so toggling them keeps equal items
     * equal.
     */
    var none: Boolean = false
    var selected: Boolean = false
    var isPlay: Boolean = false
}

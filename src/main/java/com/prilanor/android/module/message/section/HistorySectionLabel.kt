/*
 * Models the labels in the history section filter: a sealed, serializable base holding an id, with
 * Title and Select variants that each add display text.
 */
package com.prilanor.android.module.message.section

import java.io.Serializable

sealed class HistorySectionLabel private constructor(
    val id: String
) : Serializable {

    class Title(
        id: String, val text: String
    ) : HistorySectionLabel(id) {

        companion object
    }

    class Select(
        id: String, val text: String
    ) : HistorySectionLabel(id) {

        companion object {
            private const val GOODS_TAG_ID_PREFIX = "GoodsTagId-"

            private const val GOODS_NAME_ID_PREFIX = "GoodsNameId-"
        }
    }
}

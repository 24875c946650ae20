/*
 * Immutable serializable holder for a single documentId, with data-class equality and copy.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MGenerateDocument(
    val documentId: String
):Serializable

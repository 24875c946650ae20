/*
 * Serializable holder of a single document id string, with no other state.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

class CreateDocument(
    val documentId: String = ""
) : Serializable

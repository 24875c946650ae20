/*
 * Serializable bundle of a document id with dub, music and image settings, text, DocumentJson
 * entries, a RenderText and mode strings.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

/**
 * Only the var fields, such as documentId, text and documentJson, can change after construction.
 */
data class DocumentSave(
    var documentId: String? = null,
    val dubId: String? = null,
    val dubSpeed: String? = null,
    val imageKey: String? = null,
    val labelId: List<Any> = emptyList(),
    val musicId: String? = null,
    val musicKey: String? = null,
    val musicSource: String? = null,
    val musicVolume: Int? = 0,
    var text: String? = "",
    var documentJson: List<DocumentJson>? = ArrayList(),
    var jsonText: RenderText? = null,
    val editMode: String? = null,
    var ipImageId: String? = null,
    var presetIpImageId: String? = null,
    var sceneMode: String? = null
) : Serializable

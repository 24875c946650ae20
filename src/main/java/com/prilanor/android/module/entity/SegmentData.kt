/*
 * Describes one serializable task result record, with the type, status and event strings it is
 * checked against kept as constants beside it.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * Six nullable fields have no default and must be passed, even as null; the numeric fields default
 * to zero and the lists to null.
 */
data class SegmentData(
    val type: String?,
    val code: Int = 0,
    val message: String?,
    val taskId: String?,
    val status: String?,
    val imageUrl: String?,
    val grayscaleUrl: String?,
    val fileInfo: List<FileInfo>? = null,
    val text: String?= null,
    val keyWords: List<String>?= null,
    val materials: List<Material>? = null,
    val headId: String? = null,
    val fileUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val chinPointX: Int = 0,
    val chinPointY: Int = 0
) : Serializable {

    /**
     * These are plain strings, so comparisons against type or status are exact and case-sensitive.
     */
    companion object {
        const val TYPE_FACE = "face"
        const val TYPE_HEAD_SEGMENT = "headSegment"
        const val TYPE_SLIDE_FIGURE = "slideFigure"
        const val TYPE_PANDA_FACE = "pandaFace"
        const val TYPE_KEYWORD_PICK = "keywordPick"
        const val TYPE_FACE_ANIME = "faceAnime"
        const val TYPE_TEXT_MAP_MATERIAL = "textMapMaterial"
        const val STATUS_COMPLETED = "completed"
        const val STATUE_FAILED = "failed"
        const val STATUS_PROCESSING = "processing"
        const val EVENT_SEGMENT = "imageSegmentResult"
        const val EVENT_EFFECT = "effectTaskResult"
    }
}

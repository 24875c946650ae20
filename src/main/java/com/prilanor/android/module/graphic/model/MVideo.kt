/*
 * Serializable video record in which every field has a default, so it can be built from any subset
 * of values. Its companion holds the string codes for status and rejectContent values and builds
 * user messages from reject-content lists. rejectText joins the raw entries one per line, while
 * buildRejectMessage maps known codes to readable labels.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MVideo(
    val id: String? = "",
    val documentId: String? = "",
    val userId: String? = "",
    val videoUrl: String? = "",
    val resolvingPower: String? = "",
    val width: Int = 0,
    val height: Int = 0,
    val createdAt: String? = "",
    val duration: Float = 0F,
    val coverUrl: String? = "",
    val previewCoverUrl: String? = "",
    val videoName: String? = "",
    val status: String? = "",
    val renderTaskId: String? = null,

    /***
     * 对应后台反馈的规敏内容
     * text(文字),picture(图片),audio(语音),video(视频)
     */
    val rejectContent: List<String>? = null,

    /**
     * 申诉类
     * true 可申述
     * false 不可申述
     */
    val appealable: Boolean = false,

    /**
     * 视频类型
     */
    val auditType: String? = null,

    /**
     * 重构后的逻辑用不到该属性
     */
    @Deprecated("重构后的逻辑用不到该属性") val errorCode: Int = 0
) : Serializable {

    companion object {
        const val PENDING_STATUS = "pending"    //渲染中
        const val FAILED_STATUS = "fail"        //渲染失败
        const val COMPLETED_STATUS = "completed"//已完成

        /** The audit's reject reasons, one a line (a preview's or a made video's). */
        fun rejectText(content: List<String>?): String = content.orEmpty().joinToString("\n")

        const val QUEUEING_STATUS = "queueing"   //排队中
        const val REVIEWING_STATUS = "review"    //审核中
        const val REVIEW_FAIL_STATUS = "reviewFail"    //审核失败
        const val REVIEW_REJECT_STATUS = "reject"    //审核驳回
        const val APPEAL_STATUS = "appeal"    //申诉中
        const val APPEAL_REJECT_STATUS = "appealReject"    //申诉驳回

        const val VIDEO_REJECT_CONTENT = "video"        //视频
        const val AUDIO_REJECT_CONTENT = "audio"        //语音
        const val PICTURE_REJECT_CONTENT = "picture"    //图片
        const val TEXT_REJECT_CONTENT = "text"          //文字

        /**
         * 根据违规内容类型拼接提示文案
         */
        fun buildRejectMessage(list: List<String>?): String {
            // A null or empty list gets a generic message that names no module.
            if (list.isNullOrEmpty()) return "视频可能存在违规内容，请先检查并清除违规内容后重试。"
            // The prefix is fixed, and each matched label is then appended with a trailing 、
            // separator.
            val builder = StringBuilder("文档模块中")
            list.forEach {
                // Unknown codes map to null and are skipped, while known ones keep input order and
                // duplicates repeat.
                val scraps = when (it) {
                    PICTURE_REJECT_CONTENT -> "图片、"
                    TEXT_REJECT_CONTENT -> "正文、"
                    AUDIO_REJECT_CONTENT -> "录音音频、"
                    VIDEO_REJECT_CONTENT -> "视频、"
                    else -> null
                } ?: return@forEach
                builder.append(scraps)
            }
            // Removes the separator left after the last label, so [text, audio] yields
            // 文档模块中正文、录音音频存在违规内容。请先清除违规内容后重试。
            builder.delete(builder.length - 1, builder.length)
            builder.append("存在违规内容。请先清除违规内容后重试。")
            return builder.toString()
        }
    }
}

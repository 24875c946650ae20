/*
 * Serializable holder for a video event: task id, content, subtitle entries, an error code and a
 * message that defaults to empty.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MExtraVideoEvent(val taskId: String?,
                            val content: String?,
                            val subtitle: List<MExtraVideoSubtitle>?,
                            val errorCode: String?,
                            val msg: String? = "") : Serializable

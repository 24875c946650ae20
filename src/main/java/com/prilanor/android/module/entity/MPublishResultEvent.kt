/*
 * Serializable task-status event that carries a non-null task id and status string, with a fixed
 * serialVersionUID.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 提交任务服务任务状态
 */
data class MPublishResultEvent(
    /**
     * 任务id
     */
    val taskId: String,

    /**
     * 任务结果
     */
    val status: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -60L
    }
}

/*
 * Serializable value that pairs a task id with a status string, with a fixed serialVersionUID.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class PublishResultEvent(val taskId: String, val status: String):
    Serializable {
    companion object {

        private const val serialVersionUID = -60L
    }
}

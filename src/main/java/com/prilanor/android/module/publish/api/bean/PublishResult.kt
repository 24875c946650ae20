/*
 * Serializable holder for the task id returned by a publish request.
 */
package com.prilanor.android.module.publish.api.bean

import java.io.Serializable

class PublishResult(val taskId: String) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -15589
    }
}

/*
 * Serializable wrapper that carries only the id of a task.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MTaskResult(val taskId: String) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -9620
    }
}

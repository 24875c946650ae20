/*
 * Serializable record of one file that failed to upload, with its error message.
 */
package com.prilanor.android.common.upload.entity

import java.io.Serializable

data class FailureEntity(val filePath: String, val errMsg: String) : Serializable {
    companion object {
        private const val serialVersionUID = -49L
    }
}

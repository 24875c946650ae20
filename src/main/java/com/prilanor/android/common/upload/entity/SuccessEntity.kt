/*
 * Serializable record of one uploaded file: its local path, remote url and key.
 */
package com.prilanor.android.common.upload.entity

import java.io.Serializable

data class SuccessEntity(val filePath: String, val url: String, val key: String) :
    Serializable {
    companion object {
        private const val serialVersionUID = -838501066L
    }
}

/*
 * Server reply to the file check, listing submitted files it could not find.
 */
package com.prilanor.android.common.upload.data

import java.io.Serializable

data class UploadFileValidate(val notFoundFiles: List<String>) : Serializable

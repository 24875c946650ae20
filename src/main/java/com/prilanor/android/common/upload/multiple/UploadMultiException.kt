/*
 * Thrown for a failed batch upload, carrying each file's failure and any files that did succeed.
 */
package com.prilanor.android.common.upload.multiple

import com.prilanor.android.common.upload.entity.FailureEntity
import com.prilanor.android.common.upload.entity.SuccessEntity

class UploadMultiException(val success: List<SuccessEntity>?,
                           val failure: List<FailureEntity>) : IllegalStateException("批量上传失败")

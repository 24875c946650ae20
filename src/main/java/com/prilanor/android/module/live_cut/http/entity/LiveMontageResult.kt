/*
 * Wraps a montage with a status string; isPending and isSuccess compare it case-sensitively
 * against the constants, so an empty or failed status counts as neither.
 */
package com.prilanor.android.module.live_cut.http.entity

import java.io.Serializable

class LiveMontageResult(
    val montageInfo: LiveMontageInfo? = null,
    val status: String = "",
) : Serializable {

    val isPending: Boolean get() = STATUS_PENDING == status

    val isSuccess: Boolean get() = STATUS_SUCCESS == status

    companion object {
        /**
         * Pinned so serialized results stay readable after class edits.
         */
        private const val serialVersionUID = -55L

        /**
         * 失败
         */
        const val STATUS_FAILED = "failed"

        /**
         * 正在生成
         */
        const val STATUS_PENDING = "pending"

        /**
         * 成功生成
         */
        const val STATUS_SUCCESS = "success"
    }
}

/*
 * On a failure other than cancellation, shows a toast and hides the fragment's loading indicator.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.httpcore.ClientError
import java.util.concurrent.CancellationException

internal class AudioFileExceptionHandler(private val fragment: EditDocumentFragmentUp) : ((Throwable?) -> Unit) {

    override fun invoke(cause: Throwable?) {
        cause?.takeIf { it !is CancellationException }?.let {
            // ClientError supplies its own message; other errors get fixed fallback text.
            fragment.showToast((it as? ClientError)?.message ?: "音频提取文案失败")
            fragment.hideLoading()
        }
    }
}

/*
 * Shows a loading dialog while a document is created from a subscription message, then opens the
 * graphic editor on it. A single job field tracks the request: starting again cancels the previous
 * one, and dismissing the dialog cancels whatever is in flight.
 */
package com.prilanor.android.module.graphic.ui.dialog

import app.api.ServiceLazy
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * 根据订阅消息创建文档并进入图文编辑的加载弹窗
 */
class CreatingSubscribeDocumentDialog(component: ViewComponent) : BaseDialog(component) {

    private val clipApi by ServiceLazy(ClipApi::class.java, component)

    private var job: Job? = null

    init {
        setAnimation(R.style.FadeAnim)
    }

    override fun getLayoutRes(): Int {
        return R.layout.app_dialog_loading
    }

    fun createDocument(messageID: String) {
        show()
        // Cancels any earlier request so only the latest message opens the editor.
        job?.cancel()
        job = ComponentCoroutines.launchInComponent(component) {
            val result = clipApi.createDocumentBySubscribe(messageID)
            GraphicEditActivity.start(
                component = component,
                id = result!!.documentId,
                isFromSubscribe = true,
            )
            dismiss()
        }.also {
            it.invokeOnCompletion { throwable ->
                val error = if (throwable is CancellationException) null else throwable
                error?.also {
                    // Client error code 1020 gets a fixed cloud-space message, other client errors
                    // show their own msg, and anything else shows a generic retry message.
                    if (it is ClientError && it.code == 1020) {
                        component.showToast("云空间不足，请先前往“图文快剪”清理")
                    } else if (it is ClientError) {
                        component.showToast(it.msg)
                    } else {
                        component.showToast("出错了请重试")
                    }
                    dismiss()
                }
            }
        }
    }

    override fun onDismiss() {
        job?.cancel()
        super.onDismiss()
    }
}

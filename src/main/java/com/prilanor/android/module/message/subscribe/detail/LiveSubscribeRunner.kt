/*
 * Submits a live subscription for audit as a SuspendAction. run reads the audit status from the
 * view model's current state. Only a pending or rejected status leads to a user-info authorization
 * dialog. With an auth code, the audit is submitted through the view model and the success dialog
 * is awaited before the conversation list opens. A declined authorization ends the flow after a
 * toast.
 */
package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.PersonalAPI
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.AuditStateType
import com.prilanor.android.module.message.model.SubscribeContactInfo
import com.prilanor.android.module.personal.PersonalService
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.data.Future
import java.io.Serializable
import java.util.concurrent.CancellationException

class LiveSubscribeRunner(
    val component: ViewComponent,
    val viewModel: SubscribeDetailViewModel
) : SuspendAction() {
    @AutoWired
    @Transient
    var messageApi: MessageAPI = MessageService

    @AutoWired
    @Transient
    var personalApi: PersonalAPI = PersonalService

    override suspend fun run() {
        val auditState = AuditStateType.fromValue(viewModel.stateFlow.value.getAuditStatus())
        if (auditState == AuditStateType.PENDING_AUDIT || auditState == AuditStateType.REJECT) {
            val authCode = authDouYinInfo()
            if (authCode != null) {
                subscribeAudit(authCode)
                // Reached only after the success dialog's future completes, because subscribeAudit
                // awaits it.
                messageApi.forwardConversationList(component)
            }
        }
    }

    private suspend fun authDouYinInfo(): String? {
        val future = personalApi.openDouYinUserInfoAuthDialog(
            component, "获取您的抖音信息，仅用于订阅号主关注审核", true
        )
        val info: AuthInfo? = future.awaitFuture()
        if (info != null) {
            // An empty code is thrown as CancellationException rather than returned as null, so
            // run ends as a cancellation without showing the declined toast.
            if (info.code.isEmpty()) {
                throw CancellationException("authCode为空")
            }
            component.showToast("授权成功")
            return info.code
        } else {
            component.showToast("已取消授权，提交信息失败")
        }
        return null
    }

    private suspend fun subscribeAudit(authCode: String) {
        viewModel.subscribeAudit(authCode)
        // Read after subscribeAudit returns, so the contact info reflects the state it produced;
        // missing source fields become empty strings.
        val state = viewModel.stateFlow.value
        val contactInfo = SubscribeContactInfo(
            mobilePhoneNumber = state.source?.mobilePhoneNumber.orEmpty(),
            wechatAccount = state.source?.wechatAccount.orEmpty()
        )
        // Suspends until the success dialog's future completes. The cast to Future<Serializable>
        // is unchecked, and the awaited value is discarded.
        component.showDialog(
            SubmitSubscribeSuccessDialog::class.java,
            mapOf("entity" to contactInfo)
        ).let { @Suppress("UNCHECKED_CAST") (it as Future<Serializable>) }.awaitFuture()
    }
}

/*
 * Routes Kwai SDK responses to the share listener held in KuaiShouSdkHolder. The four listed error
 * codes become a share error carrying the code and message, and code 1 becomes completion; both
 * clear the listener so it fires once.
 */
package app.social.kwai

import v4.KwaiErrorResult
import com.kwai.opensdk.sdk.model.base.BaseResp
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener

object KwaiAuthListener : IKwaiAPIEventListener {

    override fun onRespResult(resp: BaseResp) {
        // Any other code is ignored and leaves the listener in place.
        when (resp.errorCode) {
            100400, 120001, 120002, 120003 -> {
                KuaiShouSdkHolder.shareListener?.onShareError(KwaiErrorResult(resp.errorCode, resp.errorMsg))
                KuaiShouSdkHolder.shareListener = null
            }

            1 -> {
                KuaiShouSdkHolder.shareListener?.onShareComplete()
                KuaiShouSdkHolder.shareListener = null
            }
        }
    }

}

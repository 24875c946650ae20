package com.prilanor.android.social.douyin.auth

import android.content.Intent
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.social.douyin.BaseBdEntryActivity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import app.openapi.base.AwemeResponse
import v4.AuthListener
import v4.KwaiErrorResult

internal class BdAuthEntryActivity : BaseBdEntryActivity() {

    companion object {
        /**
         * Static so the SDK-launched activity can reach the listener set before authorization; it
         * stays set after the callback.
         */
        @JvmField
        var authListener: AuthListener? = null

        /** The state the authorization in progress sent (DouYinSdkHelper.authorize). */
        @JvmField
        var state: String? = null
    }

    /**
     * Responses of any other type are ignored without notifying the listener.
     */
    override fun onAuthResponse(resp: AwemeResponse) {
        // 2: authorization response
        if (resp.type == 2) {
            // Returns to the app before the listener runs, so callbacks do not run on top of this
            // entry screen.
            backToApp()
            authListener?.let {
                val response = resp as Authorization.Response
                when (response.errorCode) {
                    // Only the auth code is passed on; the caller must exchange it for a token. An
                    // answer without the request's state is refused.
                    0 -> if (response.state != state) {
                        it.onAuthError(KwaiErrorResult(-1, "state mismatch"))
                    } else {
                        it.onAuthComplete(AuthInfo().apply {
                            code = response.authCode
                        })
                    }
                    // -2: cancelled by the user
                    -2 -> {
                        it.onAuthCancel()
                    }
                    else -> {
                        it.onAuthError(KwaiErrorResult(response.errorCode, response.errorMsg))
                    }
                }
            }
        }
    }

    /**
     * Called when the incoming intent cannot be handled; reported as error -1.
     */
    override fun onAuthFailed(req: Intent?) {
        backToApp()
        authListener?.onAuthError(KwaiErrorResult(-1, "授权失败"))
    }
}

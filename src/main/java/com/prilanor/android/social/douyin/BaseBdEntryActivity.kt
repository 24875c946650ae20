package com.prilanor.android.social.douyin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.handler.ResponseCallback
import app.openapi.base.AwemeResponse
import app.openapi.base.OpenRequest
import dispatch.ShareArgs
import sdkconfig.ProviderLocator

/**
 * The screen the Douyin app (or its web sign-in) answers to: the open API reads the answer out of
 * the intent and hands it here; an intent it can't read is a failed answer.
 */
abstract class BaseBdEntryActivity : Activity(), ResponseCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = ProviderLocator.getAuthApi(this)
        if (api == null || !api.handleIntent(intent, this)) {
            onAuthFailed(intent)
        }
    }

    open fun onAuthResponse(resp: AwemeResponse) {
        backToApp()
    }

    open fun onAuthFailed(req: Intent?) {
        backToApp()
    }

    fun backToApp() {
        finish()
    }

    override fun onResponse(response: AwemeResponse) {
        onAuthResponse(response)
    }

    override fun onRequest(request: OpenRequest) {
        backToApp()
    }

    override fun onShareArgs(args: ShareArgs) {
        backToApp()
    }

    override fun onBadIntent(intent: Intent?) {
    }
}

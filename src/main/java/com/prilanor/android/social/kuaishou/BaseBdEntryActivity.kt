package com.prilanor.android.social.kuaishou

import android.app.Activity
import android.os.Bundle
import app.social.kwai.KuaiShouSdkHolder
import com.kwai.auth.KwaiAuthAPI

/**
 * The screen the Kwai app answers to: a sign-in answer goes to the Kwai sign-in SDK, a share answer
 * to the share API (KwaiAuthListener); then the screen closes.
 */
abstract class BaseBdEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!KwaiAuthAPI.getInstance().handleResponse(intent) && KuaiShouSdkHolder.initialized) {
            KuaiShouSdkHolder.api.handleResponse(intent)
        }
        finish()
    }
}

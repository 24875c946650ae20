/*
 * Adapts AuthProvider to DouYinSdkHelper: init passes the config through, and both auth entry
 * points use the same authorize call. They differ only in the scope they pass. isSupportAuth
 * checks the activity's open API object for support.
 */
package com.prilanor.android.social.douyin

import androidx.fragment.app.FragmentActivity
import app.douyin.DouYinOpenApiImpl
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.AuthScopeType
import com.prilanor.android.third.common.Config
import sdkconfig.ProviderLocator
import v4.AuthListener
import w4.AuthProvider
import douyin.DouYinSdkHelper

@DoNotStrip
class DouYinAuth : AuthProvider {

    override fun init(config: Config) {
        DouYinSdkHelper.initConfig(config)
    }

    override fun auth(activity: FragmentActivity, authListener: AuthListener?) {
        // The scope is null here; authScope is the path that passes one.
        DouYinSdkHelper.authorize(activity, null, authListener)
    }

    override fun authScope(activity: FragmentActivity?, scope: AuthScopeType?, authListener: AuthListener?) {
        DouYinSdkHelper.authorize(activity, scope, authListener)
    }

    fun isSupportAuth(activity: FragmentActivity): Boolean {
        val openApiImpl = ProviderLocator.getAuthApi(activity) as DouYinOpenApiImpl
        // True when either the regular or the lite check helper reports support. The cast throws
        // if the locator returns another type.
        return openApiImpl.checkHelper.isAppSupportAuthorization() || openApiImpl.liteCheckHelper.isAppSupportAuthorization()
    }
}

/*
 * Adapts a no-argument callback to ValueCallback so that it can be handed on as a serializable
 * result handler. With kind 0, the callback runs only when the result equals true, and a null
 * callback is skipped. Any other kind reads SplashActivity.requestCode and then runs the callback
 * whatever the result is.
 */
package com.prilanor.android.shanjian.ui.update

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.MConfig
import tv.beldetor.app.splash.SplashActivity
import java.io.Serializable

class CallbackInvoker<T : Serializable?>(val callback: (() -> Unit)?, val kind: Int) : ValueCallback<T>, Serializable {
    override fun onComplete(result: T) {
        when (kind) {
            0 -> {
                callback?.let { function ->
                    if (result == true) {
                        function.invoke()
                    }
                }
            }
            else -> {
                val function = callback
                val config = result as MConfig?
                // 触发 SplashActivity 的类初始化
                val requestCode = SplashActivity.requestCode
                function!!.invoke()
            }
        }
    }
}

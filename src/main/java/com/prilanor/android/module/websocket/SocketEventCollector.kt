/*
 * Logs the user out on the main thread when it receives an event, but only if an account is logged
 * in; it ignores the event's contents and relies on TokenExpiredFilter upstream.
 */
package com.prilanor.android.module.websocket

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SocketEventCollector(private val service: WebService) : FlowCollector<BaseSocketEvent<*>> {

    override suspend fun emit(value: BaseSocketEvent<*>) {
        withContext(Dispatchers.Main) {

            Log.e("TAG", "loginTokenExpired")
            if (service.accountAPI.isLogin) {
                service.loginAPI.logout()
            }
        }
    }
}

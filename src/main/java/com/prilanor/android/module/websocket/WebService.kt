/*
 * Watches the socket client's JSON event stream in a main-thread coroutine and logs the user out
 * when the server reports an expired login token. Each event goes through TokenExpiredFilter, and
 * matching ones reach SocketEventCollector, which uses this service's loginAPI and accountAPI.
 */
package com.prilanor.android.module.websocket

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.WebSocketAPI
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Service
class WebService : WebSocketAPI {

    /**
     * These default to the LoginService and AccountService objects until injection assigns other
     * values.
     */
    @AutoWired
    @field:Transient
    var loginAPI: LoginAPI = LoginService

    @AutoWired
    @field:Transient
    private lateinit var applicationAPI: ApplicationAPI

    @AutoWired
    @field:Transient
    var accountAPI: AccountAPI = AccountService


    private val scope = CoroutineScope(EmptyCoroutineContext + Dispatchers.Main)

    override fun onStart() {
        scope.launch {
            val events =
                SocketClient.getInstance().messageToClientApi.jsonObjectEvents
            events.collect(TokenExpiredFilter(SocketEventCollector(this@WebService)))
        }
    }
}

/*
 * Ties a websocket connection to the account's login state. Init closes the socket on the
 * account's clear event and calls connectSocket on its update event. connectSocket needs a
 * logged-in account and no attempt already running; on the main dispatcher it loads the user and
 * calls connectToNewestUrl only when the socket link is non-empty. startOb must be called
 * separately to start watching for "tokenExpired" events, which mark the state Closed and trigger
 * another connectSocket after 50 ms.
 */
package com.prilanor.android.module.websocket

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import connection.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.SocketLifecycle
import state.StateSubject
import kotlin.coroutines.EmptyCoroutineContext

internal class AccountLoggedInOnLifecycle(
    subject: StateSubject = StateSubject(),
    var tagProvider: () -> String
) : SocketLifecycle(subject) {

    private var connected = false

    /**
     * Guards against overlapping attempts: it is set before the coroutine launches and reset when
     * the coroutine ends, on success or failure.
     */
    @Volatile
    private var connecting = false

    @Transient
    @AutoWired
    var accountApi: AccountAPI = AccountService

    private val scope: CoroutineScope = CoroutineScope(EmptyCoroutineContext + Dispatchers.Main)

    private val logger = Logcat(AccountLoggedInOnLifecycle::class.java.simpleName, null)

    init {
        account.clearEvent.observeForever {
            close()
        }
        account.updateEvent.observeForever {
            connectSocket()
        }
    }

    val account: AccountAPI
        get() = accountApi

    fun connectSocket() {
        // When logged out nothing is attempted; a later update event calls this method again.
        if (!account.isLogin) {
            logger.debug(" is not logged")
            return
        }
        // A call made while an attempt is running is dropped, not queued.
        if (connecting) {
            return
        }
        connecting = true
        scope.launch(Dispatchers.Main) {
            // A failed user load is only logged; because runCatching catches it, the flag below is
            // still reset.
            runCatching {
                val muser = account.getUserSuspend()
                // A null user or an empty link skips the connection; the link itself is not passed
                // on.
                muser?.socketLink?.takeIf { it.isNotEmpty() }?.let {
                    logger.debug("connect newest url")
                    connectToNewestUrl()
                }
            }.onFailure {
                logger.debug("connect failed: ${it.message}")
            }
            connecting = false
        }
    }

    fun startOb() {
        scope.launch {
            // On token expiry: mark the connection closed, then reload the user to reconnect
            SocketClient.getInstance()
                .messageToClientApi
                .jsonObjectEvents
                .filter { result: BaseSocketEvent<*> -> result.event == "tokenExpired" }
                .collect { value ->
                    withContext(Dispatchers.Main) {
                        logger.debug("token expired")
                        tag() + " onNext --> completed"
                        // The Closed state is pushed to subscribers and then stored, and after a
                        // 50 ms suspending pause connectSocket re-checks login and reloads the
                        // user.
                        stateSubject.onNext(ConnectionState.Closed)
                        state = ConnectionState.Closed
                        delay(50L)
                        connectSocket()
                    }
                }
        }
    }
}

/*
 * Keeps one process-wide socket client: a double-checked singleton builds a SocketDelegate from
 * the account's socket link, two lifecycle interceptors and a state listener, then builds two
 * typed event APIs that differ only by event name. Each state change updates the connected flag
 * and a LiveData. A connection failure goes to the retry group on a coroutine, and reaching Idle
 * starts the account observer. Both interceptors are lazy and are first created inside init,
 * before the delegate exists.
 */
package com.prilanor.android.module.websocket

import androidx.lifecycle.LiveData
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.websocket.socketio.SocketIoEventName
import com.prilanor.android.third.websocket.SocketDelegate
import dispatch.PagerDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.lifecycle.ResettableLiveData
import app.socket.event.SocketEvent
import socketlistener.SocketStateListener
import state.StateSubject
import tv.beldetor.app.CoreApplication

class SocketClient {

    companion object {

        @Volatile
        private var INSTANCE: SocketClient? = null

        /**
         * The volatile read skips the lock once the instance is set, and the second check inside
         * synchronized stops two threads from each building a client.
         */
        fun getInstance(): SocketClient {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SocketClient().also { INSTANCE = it }
            }
        }

    }

    /**
     * True only while the last reported state was Idle.
     */
    @Volatile
    var connected: Boolean = false

    val delegate: SocketDelegate

    private val retryLifecycle by lazy {
        WebSocketLifecycleGroup(
            applicationApi.application, StateSubject(), 0
        )
    }

    private val accountLifecycle by lazy {
        // currentHost reads delegate, which init assigns only at its end.
        AccountLoggedInOnLifecycle(tagProvider = ::currentHost)
    }

    /**
     * Set only by the listener below, and separate from stateLiveData, which comes from the
     * delegate.
     */
    private val connectedState = ResettableLiveData<Boolean>()

    private val logger by lazy {
        Logcat(this@SocketClient::class.java.simpleName, null)
    }

    val stateLiveData: LiveData<Boolean>

    val messageToServerApi: SocketEventListener

    val messageToClientApi: SocketEventSource

    @AutoWired
    @Transient
    var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService


    init {
        val builder = SocketDelegate.Builder()
        builder.apply {

            application = applicationApi.application

            // A missing socket link yields an empty host string.
            hostBlock = { accountApi.user.socketLink ?: "" }

            // Clearing first leaves exactly these two interceptors, account before retry, whatever
            // the builder started with.
            interceptors.clear()
            interceptors.addAll(listOf(accountLifecycle, retryLifecycle))

            stateListeners.add(object : SocketStateListener<SocketEvent> {
                override fun onSateChange(state: SocketEvent) {

                    // Only Idle counts as connected, so failures and every other state clear the
                    // flag.
                    val wsConnected = (state == SocketEvent.Idle)

                    connected = wsConnected

                    // postValue can be called from any thread.
                    connectedState.postValue(wsConnected)

                    logger.debug("state = ${state::class.java.simpleName}")

                    when (state) {
                        is SocketEvent.OnConnectionFailed -> {
                            // The failure is handled on a coroutine so the listener returns at
                            // once, and any throwable from the retry dispatch is dropped.
                            GlobalScope.launch {
                                try {
                                    logger.print(LoggerLevel.WARN, state.throwable)
                                    logger.debug("SocketClient : retryLifecycle connect")

                                    retryLifecycle.dispatchConnectFailure(state.throwable)
                                } catch (t: Throwable) {
                                    // A failed retry attempt is ignored.
                                }
                            }
                        }
                        else -> {}
                    }

                    // Each transition into Idle calls startOb again.
                    if (state is SocketEvent.Idle) {
                        accountLifecycle.startOb()
                    }
                }
            })
        }

        delegate = SocketDelegate(
            builder.application!!,
            builder.innerOkhttp,
            builder.hostBlock,
            builder.retryPolicy,
            builder.stateListeners,
            builder.interceptors
        )

        stateLiveData = delegate.connectedState

        // Both APIs share the delegate's client config and socket service.
        messageToServerApi = PagerDispatcher(
            SocketIoEventName("messageToServer"),
            delegate.clientConfig,
            delegate.socketService
        ).get(SocketEventListener::class.java)

        messageToClientApi = PagerDispatcher(
            SocketIoEventName("messageToClient"),
            delegate.clientConfig,
            delegate.socketService
        ).get(SocketEventSource::class.java)
    }

    private fun currentHost(): String {
        // Returns an empty string when the protocol has no current URL.
        return delegate.protocol.currentUrl ?: ""
    }

}

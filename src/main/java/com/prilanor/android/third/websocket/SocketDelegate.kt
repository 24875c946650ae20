/*
 * Builds a socket.io client and fans its connection events out to a LiveData and to caller
 * listeners. The constructor creates an OkHttp-backed SocketIoProtocol, then merges the built-in
 * connectivity and heartbeat lifecycles with caller lifecycles into one lifecycle. That lifecycle
 * goes, with the retry policy and the adapter and converter factories, into a PagerDispatcher. A
 * SocketMessageSource is created lazily from the dispatcher, and its messages() flow is collected
 * on a global coroutine. The init block also raises java.util.logging levels for socket.io
 * classes.
 */
package com.prilanor.android.third.websocket

import android.app.Application
import android.util.Log

import com.prilanor.android.module.websocket.WebSocketLifecycleGroup
import com.prilanor.android.module.websocket.adapter.FlowLiveDataAdapterFactory
import com.prilanor.android.module.websocket.adapter.GsonConverter.GsonConverterFactory
import com.prilanor.android.module.websocket.socketio.SocketIoProtocol

import controller.LifecycleController as WebSocketLifecycle
import dispatch.PagerDispatcher

import app.socket.event.SocketEvent
import io.socket.thread.EventThread
import heartbeat.HeartbeatInterceptor
import net.valroza.UrlLogInterceptor
import lifecycle.ConnectivityInterceptor
import lifecycle.DefaultLifecycle
import lifecycle.SocketLifecycle
import app.lifecycle.ResettableLiveData
import app.retry.BackoffStrategy
import app.retry.ConstantBackoff
import socketlistener.SocketStateListener
import state.StateSubject

import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.engineio.client.Transport
import io.socket.engineio.client.transports.PollingXHR
import io.socket.engineio.client.transports.WebSocket
import io.socket.engineio.parser.Parser

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.logging.ConsoleHandler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

/**
 * 任务结束时仅在出现非取消类异常时回调 [handler]
 */
inline fun Job.invokeOnException(crossinline handler: (Throwable) -> Unit) =
    invokeOnCompletion { throwable ->
        throwable?.takeIf { it !is CancellationException }?.let { handler(it) }
    }

/**
 * application feeds the built-in connectivity and heartbeat lifecycles, and lifecycles are
 * appended after those built-ins.
 */
class SocketDelegate(
    application: Application,
    val okHttpBuilder: OkHttpClient,
    val hostProvider: () -> String,
    val retryPolicy: BackoffStrategy,
    listeners: List<SocketStateListener<SocketEvent>>,
    lifecycles: List<SocketLifecycle>
) {

    /**
     * Receives true for each SocketEvent.Idle and false for every other event, posted from the
     * collecting coroutine.
     */
    val connectedState = ResettableLiveData<Boolean>()

    /**
     * Collector for messages(); for each event it updates connectedState first, then notifies
     * listeners in list order.
     */
    private class StateCollector(
        private val delegate: SocketDelegate,
        private val listeners: List<SocketStateListener<SocketEvent>>
    ) : FlowCollector<SocketEvent> {
        override suspend fun emit(value: SocketEvent) {
            delegate.connectedState.postValue(value == SocketEvent.Idle)
            listeners.forEach {
                // Each listener runs inside runCatching, so one that throws does not skip later
                // listeners or end the collection; its exception is dropped.
                runCatching {
                    it.onSateChange(value)
                }
            }
        }
    }

    class Builder() {

        var application: Application? = null

        /**
         * Built on first read, so hostBlock must be set before then; the interceptor keeps the
         * lambda that was assigned at build time, and later reassignments do not reach it.
         */
        val innerOkhttp: OkHttpClient by lazy {
            OkHttpClient.Builder().apply {
                // Connect, read and write each time out after 10 seconds.
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(10, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
                addInterceptor(UrlLogInterceptor(hostBlock))
            }.build()
        }

        val stateListeners = arrayListOf<SocketStateListener<SocketEvent>>()

        var interceptors = arrayListOf<SocketLifecycle>()

        var hostBlock: () -> String = { "www.socket-host.example" }

        var retryPolicy: BackoffStrategy = ConstantBackoff(500)
    }

    /**
     * Initialised before init runs, because Kotlin runs property initialisers and init blocks in
     * declaration order; the host lambda calls hostProvider anew each time it is invoked.
     */
    val protocol = SocketIoProtocol(
        { hostProvider() },
        IO.Options().apply {
            // Only the websocket transport is listed, so no polling transport is offered.
            transports = arrayOf("websocket")
            // 套用自定义配置okhttp
            webSocketFactory = okHttpBuilder
        }
    )

    val clientConfig: PagerDispatcher.DispatchRequest

    val socketClient: PagerDispatcher

    val socketService: Lazy<SocketMessageSource>

    init {
        // Built-ins come first: connectivity (with StateSubject(500)), then heartbeat, then caller
        // lifecycles in their given order.
        val allLifecycles = arrayListOf<SocketLifecycle>(
            ConnectivityInterceptor(application, StateSubject(500)),
            HeartbeatInterceptor(application),
        ) + lifecycles

        val groups = allLifecycles.filter { it is WebSocketLifecycleGroup }
        val lifecycle: WebSocketLifecycle = if (groups.isEmpty()) {
            // With no groups, every lifecycle is combined onto a fresh DefaultLifecycle.
            DefaultLifecycle().combineWithAll(allLifecycles)
        } else {
            val others = allLifecycles.filter { it !is WebSocketLifecycleGroup }
            // 先合并所有分组，再并入其余生命周期
            var merged: WebSocketLifecycle? = null
            // Groups fold left in list order, so [g1, g2, g3] becomes
            // g1.combineWith(g2).combineWith(g3). The non-group lifecycles are then combined onto
            // that result, and the whole is wrapped in a new DefaultLifecycle.
            for (group in groups) {
                merged = if (merged != null) merged.combineWith(group) else group
            }
            val combined = merged?.combineWithAll(others)
            val wrapped = combined?.let {
                DefaultLifecycle().combineWithAll(arrayOf<WebSocketLifecycle>(it).toList())
            }
            // If combining produced null, this falls back to the same flat combination as the
            // no-group case.
            wrapped ?: DefaultLifecycle().combineWithAll(allLifecycles)
        }

        clientConfig = PagerDispatcher.DispatchRequest(
            lifecycle,
            retryPolicy,
            listOf(FlowLiveDataAdapterFactory()),
            listOf(GsonConverterFactory(), SocketEvent.SocketEventAdapterFactory.SocketEventTypeFactory())
        )

        socketClient = PagerDispatcher(protocol, clientConfig, null)
        // Lazy, so the service is created on first read, which the coroutine below does at once.
        socketService = lazy {
            socketClient.get(SocketMessageSource::class.java)
        }
        // GlobalScope ties collection to no component, so it runs until the flow ends or fails;
        // only failures that are not cancellations reach the log below.
        GlobalScope.launch(Dispatchers.Default) {
            socketService.value.messages().collect(StateCollector(this@SocketDelegate, listeners))
        }.invokeOnException {
            Log.e("SocketClient", "socket 出错 ")
            it.printStackTrace()
        }

        // 设置 Logger 的日志级别
        val logger: Logger = Logger.getLogger(Socket::class.java.name)
        // The Socket logger passes FINE and above, and the attached console handler prints every
        // record it receives.
        logger.level = Level.FINE

        val consoleHandler = ConsoleHandler()
        consoleHandler.level = Level.ALL
        logger.addHandler(consoleHandler);

        //将需要进行改变日志级别的类名放在列表中
        val classNames: MutableList<String> = ArrayList<String>()
        val protocolVersion = IO.protocol
        // 预先创建 socket.io 相关对象
        try {
            // Instantiating these classes loads them, so loggers they create exist before the name
            // lookup below. Only InstantiationException and IllegalAccessException are caught; any
            // other exception propagates out of the constructor.
            val manager = Manager::class.java.newInstance()
            PollingXHR(IO.Options())
            EventThread.exec {}
            WebSocket(Transport.Options())
            io.socket.engineio.client.Socket(io.socket.engineio.client.Socket.Options())
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        classNames.add(IO::class.java.name)
        classNames.add(io.socket.client.Socket::class.java.name)
        classNames.add(Manager::class.java.name)
        classNames.add(WebSocket::class.java.name)
        classNames.add(PollingXHR::class.java.name)
        classNames.add(io.socket.engineio.client.Socket::class.java.name)
        classNames.add(Parser::class.java.name);
        //遍历所有类名，设置日志级别
        for (className in classNames) {
            // LogManager returns null for a name with no registered logger, and such a class is
            // only reported through Log.e.
            val mLogger = LogManager.getLogManager().getLogger(className)
            if (mLogger != null) {
                mLogger.level = Level.ALL
                mLogger.addHandler(consoleHandler);
            } else {
                Log.e("SocketClient", "changeLoggerLevel: $mLogger.toString() + \"=null\"")
            }
        }
    }
}

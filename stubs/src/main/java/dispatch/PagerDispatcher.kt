/*
 * get returns a proxy whose Service handler turns @Send calls into send and @Receive calls into
 * receive. receive registers an EventStream for connection events when a MainPoster.Factory
 * accepts the element type, or else for messages decoded by the first MessageAdapter that accepts
 * it. An open resets retries, emits Opened then Idle and opens every child. A failure emits
 * Failure and, only on a still-started root, schedules a reopen on one daemon thread that all
 * dispatchers share. Only a root follows the lifecycle; a child opens with its parent.
 */
package dispatch

import app.retry.BackoffStrategy
import app.socket.core.LoadingNotifier
import app.socket.core.MainPoster
import controller.LifecycleController
import annotation.Receive
import annotation.Send
import websocket.Channel
import websocket.Converter2
import websocket.DialogComponent
import websocket.EventStream
import websocket.Message2
import websocket.MessageAdapter
import websocket.Protocol
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): makes socket
 * services. A service's @Receive methods hand out what arrives (connection events, or messages
 * read by the message adapters), its @Send methods send their argument. The connection opens while
 * the lifecycle is started and, after a failure, is tried again after the backoff. A dispatcher made
 * with a parent service opens its channel on the parent's connection, once that one is open.
 */
class PagerDispatcher(
    private val protocol: Protocol,
    private val config: DispatchRequest,
    parentService: Lazy<*>?
) {
    class DispatchRequest(
        val lifecycle: LifecycleController,
        val backoffStrategy: BackoffStrategy,
        val streamAdapterFactories: List<Converter2.Factory>,
        val messageAdapterFactories: List<Any>
    )

    private class Service(val dispatcher: PagerDispatcher) : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when {
            method.declaringClass == Any::class.java -> when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> "socket service " + method.declaringClass.interfaces.joinToString()
            }
            method.isAnnotationPresent(Send::class.java) -> dispatcher.send(args!![0]!!)
            method.isAnnotationPresent(Receive::class.java) -> dispatcher.receive(method)
            else -> throw IllegalArgumentException("$method is neither @Send nor @Receive")
        }
    }

    private val parent: PagerDispatcher? =
        parentService?.let { (Proxy.getInvocationHandler(it.value) as Service).dispatcher }
    private val children = CopyOnWriteArrayList<PagerDispatcher>()
    private val eventStreams = CopyOnWriteArrayList<Pair<MainPoster, EventStream<Any>>>()
    private val messageStreams = CopyOnWriteArrayList<Pair<MessageAdapter<Any>, EventStream<Any>>>()
    private val callback = object : Channel.Callback {
        override fun onOpened(channel: Channel, response: Any?) {
            opened = true
            retries = 0
            tell(LoadingNotifier.Opened)
            tell(LoadingNotifier.Idle)
            children.forEach { it.open() }
        }

        override fun onClosed(channel: Channel, response: Any?) {
            opened = false
        }

        override fun onFailure(channel: Channel, shouldRetry: Boolean, throwable: Throwable?) {
            opened = false
            tell(LoadingNotifier.Failure(throwable))
            if (shouldRetry && parent == null && started) {
                timer.schedule({ if (started && !opened) open() },
                    config.backoffStrategy.getDelayMillis(retries++), TimeUnit.MILLISECONDS)
            }
        }
    }
    private val channel: Channel = protocol.createChannelFactory().create(callback, parent?.channel)

    @Volatile
    private var opened = false

    @Volatile
    private var started = false
    private var retries = 0

    init {
        (channel as? DialogComponent)?.setListener(object : DialogComponent.Listener {
            override fun onMessageReceived(channel: Channel, queue: DialogComponent, message: Message2) {
                messageStreams.forEach { (adapter, stream) ->
                    runCatching { adapter.fromMessage(message) }.onSuccess { stream.emit(it) }
                }
            }
        })
        if (parent != null) {
            parent.children.add(this)
            if (parent.opened) open()
        } else {
            config.lifecycle.observe { onLifecycle() }
            onLifecycle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(service: Class<T>): T =
        Proxy.newProxyInstance(service.classLoader, arrayOf(service), Service(this)) as T

    @Synchronized
    private fun onLifecycle() {
        val now = config.lifecycle.isStarted()
        if (now == started) return
        started = now
        if (now) open() else channel.disconnect(protocol.createCloseRequestFactory(channel).create())
    }

    private fun open() {
        channel.connect(protocol.createOpenRequestFactory(channel).create())
    }

    private fun tell(event: LoadingNotifier) {
        eventStreams.forEach { (poster, stream) -> stream.emit(poster.adapt(event)) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun send(data: Any): Boolean {
        val adapter = adapters(data.javaClass, emptyArray()).firstOrNull() ?: return false
        return channel.send((adapter as MessageAdapter<Any>).toMessage(data), null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun receive(method: Method): Any {
        val returnType = method.genericReturnType
        val elementType = (returnType as ParameterizedType).actualTypeArguments[0]
        val stream = EventStream<Any>()
        val poster = config.messageAdapterFactories.filterIsInstance<MainPoster.Factory>()
            .firstNotNullOfOrNull { runCatching { it.adapt(elementType, method.annotations) }.getOrNull() }
        if (poster != null) {
            eventStreams.add(poster to stream)
        } else {
            val adapter = adapters(elementType, method.annotations).first() as MessageAdapter<Any>
            messageStreams.add(adapter to stream)
        }
        return config.streamAdapterFactories.firstNotNullOf { runCatching { it.adapt(returnType) }.getOrNull() }
            .adapt(stream)
    }

    private fun adapters(type: java.lang.reflect.Type, annotations: Array<Annotation>) =
        config.messageAdapterFactories.filterIsInstance<MessageAdapter.Factory>()
            .mapNotNull { runCatching { it.create(type, annotations) }.getOrNull() }

    private companion object {
        val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "socket-retry").apply { isDaemon = true } }
    }
}

/*
 * Defines the socket events a consumer receives and converts LoadingNotifier values into them. The
 * type factory accepts only SocketEvent types and returns an adapter. That adapter maps each known
 * notifier case to the matching event.
 */
package app.socket.event

import app.socket.core.LoadingNotifier
import app.socket.core.MainPoster
import app.socket.core.PlayerRegistry
import com.tinder.scarlet.utils.getRawType
import websocket.Message2
import java.lang.reflect.Type

/**
 * 事件基类
 */
sealed class SocketEvent: PlayerRegistry {
    /**
     * 连接成功
     */
    object Opened : SocketEvent()

    /**
     * 消息接收
     */
    data class OnMessageReceived(
        val message: Message2
    ) : SocketEvent()

    /**
     * 闲置
     */
    object Idle : SocketEvent()

    /**
     * 连接失败
     */
    data class OnConnectionFailed(
        val throwable: Throwable
    ) : SocketEvent()

    /**
     * 适配器
     */
    class SocketEventAdapterFactory : MainPoster {
        override fun adapt(notifier: LoadingNotifier): PlayerRegistry {
            // A Failure without a throwable gets a new empty Throwable, so the event's field is
            // never null. Any other notifier kind throws IllegalArgumentException.
            return when (notifier) {
                is LoadingNotifier.Idle -> Idle
                is LoadingNotifier.Message -> OnMessageReceived(notifier.message)
                is LoadingNotifier.Opened -> Opened
                is LoadingNotifier.Failure -> OnConnectionFailed(notifier.throwable ?: Throwable())
                else -> throw IllegalArgumentException()
            }
        }

        class SocketEventTypeFactory : MainPoster.Factory {
            /**
             * The check uses the raw class of the requested type, so a parameterised type counts
             * by its base class.
             */
            override fun adapt(type: Type, annotations: Array<Annotation>): MainPoster {
                if (SocketEvent::class.java.isAssignableFrom(type.getRawType())) {
                    return SocketEventAdapterFactory()
                } else {
                    throw IllegalArgumentException("Only subclasses of SocketIoEvent are supported")
                }
            }
        }
    }
}

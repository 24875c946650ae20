/*
 * Describes the two kinds of stub call a service can make, each with the adapters it needs, and
 * the endpoint holding the transport, handler and factory used to run them.
 */
package service.proxy

import messaging.Converter
import messaging.MessageAdapter
import stream.CallFactory
import stream.StreamAdapter
import transport.CallHandler
import transport.Transport

sealed class ServiceMethod {

    class SendMethod(val sendAdapter: MessageAdapter<Any>) :
        ServiceMethod()

    class ReceiveMethod(
        val receiveAdapter: StreamAdapter<Any>,
        val responseConverter: Converter<Any, Any>
    ) : ServiceMethod()

    class ServiceEndpoint(
        val transport: Transport,
        val handler: CallHandler,
        val factory: CallFactory
    )
}

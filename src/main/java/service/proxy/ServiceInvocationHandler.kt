/*
 * Turns each call on a generated service proxy into a result or an exception. Unknown Any methods
 * and methods with no entry in the table throw IllegalStateException. Send and receive stubs
 * called with the wrong number of arguments throw IllegalArgumentException.
 */
package service.proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Routes calls on a service proxy to the platform's default methods,
 * the [Any] methods, or the stub methods of the [MethodTable].
 */
class ServiceInvocationHandler(
    private val platform: Platform,
    private val serviceClass: Class<*>,
    private val methodTable: MethodTable
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any {
        // Reflection passes null for a method with no parameters, so it is replaced by an empty
        // array and the size checks below need no null case.
        val arguments = args ?: emptyArray()
        return when {
            platform.runtime.isDefaultMethod(method) -> {
                platform.runtime.invokeDefaultMethod(method, serviceClass, proxy, arrayOf(arguments))
            }
            method.declaringClass == Any::class.java -> when {
                method.name == "equals"
                        && method.parameterTypes.contentEquals(arrayOf<Class<*>>(Any::class.java)) -> proxy === arguments[0]
                method.name == "hashCode" && method.parameterTypes.isEmpty() -> methodTable.hashCode()
                method.name == "toString" && method.parameterTypes.isEmpty() -> "Scarlet service implementation for ${serviceClass.name}"
                else -> throw IllegalStateException("Cannot execute $method")
            }
            else -> {
                val serviceMethod = methodTable.methods[method]
                    ?: throw IllegalStateException("Stub method not found")
                // No else branch is needed because ServiceMethod is sealed and its only subclasses
                // are SendMethod and ReceiveMethod.
                when (serviceMethod) {
                    is ServiceMethod.SendMethod -> if (arguments.size == 1) {
                        // A send takes exactly one argument, the message: send(msg) passes msg on,
                        // while send() or send(a, b) throws.
                        methodTable.endpoint.send(serviceMethod, arguments[0])
                    } else {
                        throw IllegalArgumentException("Send method only take one argument")
                    }
                    is ServiceMethod.ReceiveMethod -> if (arguments.isEmpty()) {
                        methodTable.endpoint.receive(serviceMethod)
                    } else {
                        throw IllegalArgumentException("Receive method only take zero argument")
                    }
                }
            }
        }
    }
}

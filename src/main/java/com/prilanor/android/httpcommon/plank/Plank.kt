/*
 * Turns an interface marked with @ApiService into a dynamic proxy whose non-Object method calls
 * run through a ServiceFunction, built once per Method and then cached. The interface and all of
 * its superinterfaces are checked before the proxy exists. Call adapter and converter lookups scan
 * their factory lists in order and take the first non-null result. If no factory matches, they
 * throw IllegalArgumentException naming the type.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.converter.Converter
import com.prilanor.android.httpcore.internal.HttpBody
import okhttp3.HttpUrl
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class Plank internal constructor(
    val baseUrl: HttpUrl,
    val converterFactories: List<Converter.Factory>,
    val callAdapterFactories: List<CallAdapter.Factory>
) {
    /**
     * 缓存函数
     */
    private val serviceFunctionCache = ConcurrentHashMap<Method, ServiceFunction<*, *>>()

    /**
     * Double-checked lookup. The first read skips the lock; on a miss the lock is taken and the
     * map is read again, so threads racing on the same Method build only one ServiceFunction and
     * every caller gets that same instance.
     */
    internal fun loadServiceFunction(method: Method): ServiceFunction<*, *> {
        var result = serviceFunctionCache[method]
        if (result != null)
            return result
        synchronized(serviceFunctionCache) {
            result = serviceFunctionCache[method]
            if (result == null) {
                // Built while holding the lock, so this construction runs at most once per Method
                // for this Plank.
                result = ServiceFunction.invoke<Serializable, Any?>(this, method)
                serviceFunctionCache[method] = result!!
            }
        }
        return result!!
    }

    /**
     * Shared zero-length array handed to ServiceFunction when the proxy receives null args, which
     * happens for methods with no parameters.
     */
    internal val emptyArgs = arrayOf<Any>()

    private fun validateServiceInterface(service: Class<*>) {
        require(service.isInterface) { "${service.name} 必须为接口" }
        requireNotNull(service.getAnnotation(ApiService::class.java)) { "${service.name} 必须添加@ApiService注解" }
        // Breadth-first queue seeded with the service; each visited interface enqueues its direct
        // superinterfaces, so the whole hierarchy gets checked.
        val declaredSet = ArrayDeque<Class<*>>(1)
        declaredSet.add(service)
        while (declaredSet.isNotEmpty()) {
            val declared = declaredSet.removeFirst()
            require(declared.typeParameters.isEmpty()) {
                buildString {
                    append("不支持泛型接口 ").append(declared.name)
                    if (declared != service) {
                        append(" 它的子接口为 ").append(service.name)
                    }
                }
            }
            Collections.addAll(declaredSet, *declared.interfaces)
        }
    }

    /**
     * Factories are asked in list order, so factories supplied by the caller win over the built-in
     * one appended last.
     */
    fun callAdapter(returnType: Type, method: Method): CallAdapter<*, *> {
        val result = callAdapterFactories.firstNotNullOfOrNull {
            it[returnType, method, this]
        }
        requireNotNull(result) { "无法创建返回值类型为${returnType}的CallAdapter" }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>, httpClient: HttpClientBase): T {
        validateServiceInterface(service)
        val dynamicProxy =
            Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), object : InvocationHandler {
                // One helper per proxy, used to recognise default methods of the service
                // interface.
                private val helper = ServiceHelper(service)

                override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
                    var args = args
                    if (args == null) {
                        args = emptyArgs
                    }
                    // Methods declared by Object, such as toString and equals, run against this
                    // handler object and never become HTTP calls.
                    return if (method.declaringClass == Any::class.java) {
                        method.invoke(this, *args)
                    } else if (helper.isDefault(method)) {
                        // Default interface methods are routed to the helper rather than being
                        // dispatched as requests.
                        helper.throwUnsupportedDefault(method)
                    } else {
                        // The proxy's Array<out Any> is cast without a check to the Array<Any>
                        // that ServiceFunction expects.
                        @Suppress("UNCHECKED_CAST")
                        loadServiceFunction(method)
                            .invoke(args as Array<Any>, httpClient)
                    }
                }
            }) as T
        return dynamicProxy
    }

    /**
     * Same first-match rule, for converters producing an HttpBody.
     */
    fun <T> httpBodyConverter(parameterType: Type, annotations: Array<out Annotation>): Converter<T, HttpBody> {
        val result = converterFactories.firstNotNullOfOrNull {
            it.httpBodyConverter<T>(parameterType, annotations, this)
        }
        requireNotNull(result) { "无法创建参数类型为${parameterType}的Converter" }
        return result
    }

    /**
     * Same first-match rule, for converters producing a Serializable.
     */
    fun <T> serializableConverter(
        parameterType: Type,
        annotations: Array<out Annotation>
    ): Converter<T, Serializable> {
        val result = converterFactories.firstNotNullOfOrNull {
            it.serializableConverter<T>(parameterType, annotations, this)
        }
        requireNotNull(result) { "无法创建参数类型为${parameterType}的Converter" }
        return result
    }

    /**
     * Same first-match rule, for converters producing a String.
     */
    fun <T> stringConverter(valueType: Type, annotations: Array<out Annotation>): Converter<T, String> {
        val result = converterFactories.firstNotNullOfOrNull {
            it.stringConverter<T>(valueType, annotations, this)
        }
        requireNotNull(result) { "无法创建类型为${valueType}的Converter" }
        return result
    }
}

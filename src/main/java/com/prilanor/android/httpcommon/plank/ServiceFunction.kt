/*
 * Turns a service interface method into a reusable function by parsing its annotations once and
 * choosing a strategy from its return type. Suspend methods use SuspendServiceFunction,
 * non-suspend methods returning Call use CallServiceFunction, and all others go through a
 * CallAdapter obtained from plank. Each invocation wraps the arguments in a new RealCall built
 * with the subclass's responseType and modelType. It then hands that call to adapt, which produces
 * the value the method returns.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import com.prilanor.android.httpcommon.plank.extensions.getPrefix
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * @description 服务抽象函数
 **/
internal abstract class ServiceFunction<ResponseT: Serializable, ReturnT> constructor(
    private val requestFactory: RequestFactory
): ReflectSupport {


    companion object: ReflectSupport {

        /**
         * 获取方法的返回值类型
         * 1、挂起函数的最后一个参数类型为Continuation，提取其下界泛型参数类型
         * 2、普通函数直接获取声明的返回值类型
         */
        private fun RequestFactory.getReturnType(): Type {
            // A suspend method's last JVM parameter is its Continuation. The lower bound of that
            // Continuation's first type argument is the real result type, so Continuation<? super
            // User> gives User.
            val returnType = if(isSuspendFunction) {
                val continuationType = parameterTypes.last() as ParameterizedType
                continuationType.getLowerBoundType(0)
            } else {
                method.genericReturnType
            }

            // 不处理含有泛型类型变量
            if(returnType.hasUnresolvableType) {
                throw IllegalArgumentException("${getPrefix(method)}无法处理返回值类型$returnType")
            }
            return returnType
        }

        /**
         * 构建[ServiceFunction]
         */
        fun <ResponseT: Serializable, ReturnT> invoke(plank: Plank, method: Method): ServiceFunction<ResponseT, ReturnT> {
            val requestFactory = RequestFactory(plank, method)
            // parseAnnotations runs before the return type is read, and both results come from the
            // same RequestFactory.
            requestFactory.parseAnnotations()    // 解析所有注解

            val returnType = requestFactory.getReturnType()
            val hasCall = returnType.isClassOf(Call::class)
            val serviceFunction: ServiceFunction<*, *>
            if (requestFactory.isSuspendFunction) {
                if (hasCall) {
                    // 挂起函数不支持返回Call
                    throw IllegalArgumentException("${getPrefix(method)}挂起函数不支持Call返回值")
                }
                // A suspend method must return Unit or a type that passes the
                // isSuperOf(Serializable) check. Any other type fails here.
                if((returnType.isClassOf(Unit::class) || returnType.isSuperOf(Serializable::class))) {
                    serviceFunction = SuspendServiceFunction<ResponseT>(returnType, requestFactory)
                } else {
                    throw IllegalArgumentException("${getPrefix(method)}返回值类型${returnType}需要实现Serializable接口")
                }
            } else {
                if (hasCall) {
                    serviceFunction = CallServiceFunction<ResponseT>(returnType, requestFactory)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val adapter = plank.callAdapter(returnType, method) as CallAdapter<ResponseT, ReturnT>
                    serviceFunction = AdapterServiceFunction(requestFactory, adapter)
                }
            }

            @Suppress("UNCHECKED_CAST")
            return serviceFunction as ServiceFunction<ResponseT, ReturnT>
        }

    }


    fun invoke(args: Array<Any>, httpClient: HttpClientBase): ReturnT {
        // A new RealCall is built for every invocation. args goes to both the call and adapt,
        // because the suspend variant reads its Continuation from args.
        val call = RealCall<ResponseT>(
            requestFactory,
            responseType,
            modelType,
            args,
            httpClient
        )
        return adapt(call, args)
    }


    /**
     * Each subclass turns the call into the method's return value, such as a suspended result, a
     * Call or an adapted type.
     */
    abstract fun adapt(call: Call<ResponseT>, args: Array<Any>): ReturnT

    /**
     * 响应类型，主要是网络请求的原始返回值类型
     */
    abstract val responseType: Type

    /**
     * 响应内容类型
     */
    abstract val modelType: Type

}

/*
 * Service function for methods declared to return Call<ResponseT>; adapt returns the built call
 * unchanged, so the caller runs it.
 */
package com.prilanor.android.httpcommon.plank

import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 返回值为Call<ResponseT>的服务方法，直接返回原始call
 */
internal class CallServiceFunction<ResponseT : Serializable>(
    returnType: Type,
    requestFactory: RequestFactory
) : ServiceFunction<ResponseT, Call<ResponseT>>(requestFactory) {

    /**
     * The cast requires a parameterized return type such as Call<Foo>; the response type is read
     * from type argument index 0.
     */
    override val responseType: Type = getUpperBoundType(returnType as ParameterizedType, 0)
    override val modelType: Type = Serializable::class.java

    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: Call<ResponseT>, args: Array<Any>): Call<ResponseT> = call
}

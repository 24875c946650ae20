/*
 * Adapts a call into a cold Flow that, once collected, awaits the call and emits its single
 * result. The companion Factory offers this adapter only for return types that isClassOf matches
 * to Flow.
 */
package com.prilanor.android.httpcommon.plank.adapter

import com.prilanor.android.httpcommon.plank.Call
import com.prilanor.android.httpcommon.plank.Plank
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 *
 * | 描述: CallAdapter
 *
 * | controller函数返回值转换器
 *
 */
@ExperimentalCoroutinesApi
class FlowAdapter(returnType: Type) : CallAdapter<Serializable, Flow<Serializable>> {

    /**
     * The response type is the Flow's first type argument, passed through getUpperBoundType; a
     * return type that is not parameterized throws ClassCastException here.
     */
    private val responseType: Type = Factory.getUpperBoundType(returnType as ParameterizedType, 0)

    override fun getResponseType(): Type = responseType

    override fun adapt(call: Call<Serializable>, args: Array<Any>): Flow<Serializable> {
        // Nothing runs until the flow is collected, and a null result from await makes the
        // non-null assertion throw inside the flow.
        return flow { emit(call.await()!!) }
    }

    companion object Factory : CallAdapter.Factory() {

        /**
         *
         * 创建转换器
         *
         * @param returnType function类型
         * @param plank
         * @return CallAdapter<*, *>?
         */
        override fun get(
            returnType: Type,
            method: Method,
            plank: Plank
        ): CallAdapter<*, *>? {
            if (isClassOf(returnType, Flow::class)) {
                return FlowAdapter(returnType)
            }
            return super.get(returnType, method, plank)
        }
    }
}

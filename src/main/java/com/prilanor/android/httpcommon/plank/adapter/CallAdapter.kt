package com.prilanor.android.httpcommon.plank.adapter

import com.prilanor.android.httpcommon.plank.Call
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 *
 * | 描述: CallAdapter
 *
 * | controller函数返回值转换器
 *
 */
interface CallAdapter<R : Serializable, T> {

    /**
     * 转换网络请求：缺省返回值无效
     *
     * @param call 网络请求
     * @param [args] 函数参数
     * @return T 函数返回值
     */
    fun adapt(call: Call<R>, args: Array<Any>): T

    fun getResponseType(): Type

    /**
     * Returning null from get means this factory does not handle the return type.
     */
    abstract class Factory : ReflectSupport {
        /**
         *
         * 创建转换器
         *
         * @param returnType function类型
         * @param plank
         * @return CallAdapter<*, *>?
         */
        open operator fun get(returnType: Type, method: Method, plank: Plank): CallAdapter<*, *>? {
            return null
        }
    }
}

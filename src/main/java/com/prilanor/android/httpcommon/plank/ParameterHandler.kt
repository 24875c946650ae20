/*
 * Base for handlers that write one argument into a RequestBuilder. array() and iterable() wrap a
 * handler so it is applied to each element in order.
 */
package com.prilanor.android.httpcommon.plank

/**
 * 参数Handler,将收集的参数值填充到最终请求中, 这里面并没有做参数注解是否使用以及使用是否合法的检查
 */
abstract class ParameterHandler<T> {
    abstract fun apply(builder: RequestBuilder, value: T?)

    fun array(): ParameterHandler<Array<T>> {
        return object : ParameterHandler<Array<T>>() {
            override fun apply(builder: RequestBuilder, value: Array<T>?) {
                if (value == null) return
                // Null elements are still passed on, so the wrapped handler decides what to do
                // with them; PathHandler, for example, throws.
                for (v in value) {
                    this@ParameterHandler.apply(builder, v)
                }
            }
        }
    }

    fun iterable(): ParameterHandler<Iterable<T>> {
        return object : ParameterHandler<Iterable<T>>() {
            override fun apply(builder: RequestBuilder, value: Iterable<T>?) {
                if (value == null) return
                for (v in value) {
                    this@ParameterHandler.apply(builder, v)
                }
            }
        }
    }

}

/*
 * Builds one response interceptor from the request factory's list of interceptor classes. Each
 * class is instantiated reflectively through its no-argument constructor, and the instances are
 * folded in list order with the plus operator.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.plank.RequestFactory
import java.io.Serializable
import kotlin.reflect.KClass

internal fun <T : Serializable> RequestFactory.combinedInterceptor(): ResponseInterceptor<T>? {
    var interceptor: ResponseInterceptor<T>? = null
    // A null class list yields null. For classes [A, B] the result is A + B.
    interceptorClasses?.forEach { kc ->
        val inter = createInterceptor<T>(kc)
        val current = interceptor
        if (current == null) interceptor = inter else if (inter != null) interceptor = current + inter
    }
    return interceptor
}

private fun <T : Serializable> createInterceptor(kClass: KClass<out ResponseInterceptor<*>>): ResponseInterceptor<T>? {
    val clx = kClass.java
    return try {
        clx.newInstance() as? ResponseInterceptor<T>
    } catch (e: Throwable) {
        val prefix = clx.declaringClass?.simpleName
        val name = "${prefix}.${clx.simpleName}"
        val errMsg = if (e is InstantiationException) {
            name + "需要无参构造函数"
        } else {
            "无法访问" + name + "的构造函数，创建对象失败"
        }
        throw RuntimeException(errMsg, e)
    }
}

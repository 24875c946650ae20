/*
 * Creates proxies for an interface; every call on them goes to sDynamicHandler, which returns
 * null.
 */
@file:JvmName("ApiKt")

package com.prilanor.android.componentization

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

val sDynamicHandler: InvocationHandler = InvocationHandler { _, _, _ -> null }

@Suppress("UNCHECKED_CAST")
fun <T> createProxy(c: Class<T>): T {
    return Proxy.newProxyInstance(
        Thread.currentThread().contextClassLoader,
        arrayOf(c,),
        sDynamicHandler
    ) as T
}

package com.prilanor.android.httpcommon.plank.annotation

import com.prilanor.android.httpcommon.plank.response.ResponseInterceptor
import kotlin.reflect.KClass

/**
 * 标记可由Plank创建的接口；[interceptors]按顺序处理该接口所有挂起函数的响应
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiService(val interceptors: Array<KClass<out ResponseInterceptor<*>>> = [])

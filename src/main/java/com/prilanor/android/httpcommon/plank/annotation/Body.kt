package com.prilanor.android.httpcommon.plank.annotation

/**
 * 整个参数作为请求体提交
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Body

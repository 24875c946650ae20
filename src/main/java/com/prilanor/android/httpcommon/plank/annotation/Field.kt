package com.prilanor.android.httpcommon.plank.annotation

/**
 * 请求体字段；[isNullValid]为false时null值不提交
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val name: String, val isNullValid: Boolean = true)

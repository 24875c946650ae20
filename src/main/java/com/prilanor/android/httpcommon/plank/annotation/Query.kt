package com.prilanor.android.httpcommon.plank.annotation

/**
 * URL查询参数，null值不追加
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Query(val name: String)

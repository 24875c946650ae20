package com.prilanor.android.httpcommon.plank.annotation

/**
 * 替换路径中的{name}占位
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Path(val name: String)

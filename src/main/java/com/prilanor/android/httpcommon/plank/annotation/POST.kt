package com.prilanor.android.httpcommon.plank.annotation

/**
 * HTTP POST；[path]相对于baseUrl，可含{name}占位，由[Path]参数替换
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class POST(val path: String)

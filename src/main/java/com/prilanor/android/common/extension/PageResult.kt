/*
 * The outcome of one page load: success holds the refresh flag, sid, items and extra; failure
 * holds the error.
 */
package com.prilanor.android.common.extension

@Deprecated("属于临时方案，替换为Flow分页加载方案")
sealed class PageResult<T>{
    data class Succeed<T>(val refresh : Boolean, val sid : String, val data: List<T>, val extra: String?): PageResult<T>()
    data class Failed<T>(val refresh : Boolean, val exception : Throwable?): PageResult<T>()
}

package com.prilanor.android.module.create

/**
 * Which one of the page states is on show.
 */
enum class CreateVisible {
    NONE, // 都不显示
    LOADING, // 显示加载
    CONTENT, // 显示内容
    FAILURE, // 显示异常
}

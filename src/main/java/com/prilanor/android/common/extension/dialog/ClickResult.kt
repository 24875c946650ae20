package com.prilanor.android.common.extension.dialog

/**
 * Result of an awaited alert dialog.
 */
enum class ClickResult {
    YES,     //肯定
    CANCEL,  //否定
    OTHER    //外层取消
}

/*
 * Reports whether an IPConfig's type string is exactly "figure2d".
 */
package com.prilanor.android.module.entity

fun IPConfig.isFigure2d(): Boolean {
    return type == "figure2d"
}

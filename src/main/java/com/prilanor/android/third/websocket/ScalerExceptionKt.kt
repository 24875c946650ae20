/*
 * Returns true when the string form of any reason contains "invalid_token"; an empty reasons array
 * gives false.
 */
@file:JvmName("ScalerExceptionKt")

package com.prilanor.android.third.websocket

fun ScalerException.isInvalidToken(): Boolean {
    return reasions.firstOrNull {
        it.toString().contains("invalid_token")
    } != null
}

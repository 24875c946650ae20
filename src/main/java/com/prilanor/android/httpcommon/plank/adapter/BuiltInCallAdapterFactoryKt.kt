/*
 * Scans the call's arguments in order and returns the first PollingHttpTask as the callback, or
 * null when none is present.
 */
@file:JvmName("BuiltInCallAdapterFactoryKt")

package com.prilanor.android.httpcommon.plank.adapter

import app.http.PollingHttpTask
import java.io.Serializable

/**
 *
 * | 描述: 扩展
 */
internal fun getCallback(args: Array<Any>): PollingHttpTask<Serializable>? {
    for (arg in args) {
        if (arg is PollingHttpTask<*>) {
            return arg as PollingHttpTask<Serializable>
        }
    }
    return null
}

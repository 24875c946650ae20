/*
 * Serializable start source: a normal start or one following a successful subscription.
 */
package com.prilanor.android.module.message.message

import java.io.Serializable

sealed class StartSource : Serializable {
    object Normal : StartSource()
    object SubscribeSucceed : StartSource()
}

/*
 * Closed set of actions, each run as a suspending call.
 */
package com.prilanor.android.module.message.subscribe.detail

sealed class SuspendAction {

    abstract suspend fun run()
}

/*
 * A message predicate that accepts every MessageInfo, so nothing is ever filtered out.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.MessageInfo

object AlwaysTrueFilter : (MessageInfo) -> Boolean {
    override fun invoke(message: MessageInfo): Boolean {
        return true
    }
}

/*
 * Predicate that keeps a message only when isPreviewLegal returns true for it.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.MessageInfo
import preview.isPreviewLegal

object MessageInfoPredicate : (MessageInfo) -> Boolean {
    override fun invoke(message: MessageInfo): Boolean {
        return message.isPreviewLegal()
    }
}

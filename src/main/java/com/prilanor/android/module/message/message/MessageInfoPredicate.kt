package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.MessageInfo
import preview.isPreviewLegal

/**
 * Item filter that keeps only messages passing isPreviewLegal.
 */
object MessageInfoPredicate : (MessageInfo) -> Boolean {
    override fun invoke(p1: MessageInfo): Boolean {
        return p1.isPreviewLegal()
    }
}

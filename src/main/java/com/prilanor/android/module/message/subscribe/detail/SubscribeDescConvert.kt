/*
 * Builds a styled description for a subscription detail: the given title becomes one span, and
 * when the record carries a non-empty expiry date, a second, smaller span in a fixed color follows
 * on a new line with that date in parentheses.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.text.SpannableStringBuilder
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.widget.spannable.StyledSpan
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.message.model.SubscribeDetail
import tv.beldetor.app.CoreApplication

class SubscribeDescConvert {

    /**
     * Filled by the AutoWired injection, with ConfigService as the default; Transient keeps the
     * field out of serialized state.
     */
    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI = ConfigService

    fun buildDesc(detail: SubscribeDetail, title: String): CharSequence {
        val instance = CoreApplication.getInstance()
        val descBuilder = SpannableStringBuilder().apply {
            StyledSpan(instance?.application).apply {
                text = title
                commit()
            }.also {
                append(it)
            }

            // Nothing after the title is added when recordInfo or expireDate is null or the date
            // is empty.
            detail.recordInfo?.expireDate?.let {
                if (it.isNotEmpty()) {
                    StyledSpan(instance?.application).apply {
                        text = "\n(" + it + "到期)"
                        textSize = 10f
                        textColor = 0x6600FF00
                        commit()
                    }.also {
                            append(it)
                        }
                }
            }
        }
        return descBuilder
    }
}

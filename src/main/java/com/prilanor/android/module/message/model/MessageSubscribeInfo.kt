/*
 * Serializable subscription entry whose tip comes from shared config; the config reference is
 * transient, so readObject sets it again after deserialization.
 */
package com.prilanor.android.module.message.model

import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import java.io.ObjectInputStream
import java.io.Serializable

data class MessageSubscribeInfo(
    val id: String? = null,
    val logoUrl: String? = null,
    val name: String? = null,
    val isShow: Boolean = false, //是否展示
    val isDeny: Boolean = false, //是否被拒绝
    val isSubscribe: Boolean = false, //是否订阅
    val type: String? = null
) : Serializable {
    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = ConfigService

    /**
     * Without this, a deserialized copy would hold null in configAPI despite its non-null type,
     * and reading subscribeMixCutTip would throw.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        configAPI = ConfigService
    }

    val subscribeMixCutTip: String
        get() {
            // Any other type, including null, or a missing config tip gives an empty string.
            return if (type == "live") configAPI.config.subscribeMixCutTip ?: "" else ""
        }
}

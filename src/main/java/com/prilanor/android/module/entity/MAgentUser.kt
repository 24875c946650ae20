/*
 * Serializable user record that may nest a parent MAgentUser, forming a chain ended by a null
 * parent.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MAgentUser(
    val userId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val mobilePhoneNumber: String? = null,
    val wechatNo: String? = null,
    val identity: String? = null,
    val parent: MAgentUser? = null
) : Serializable {
    /**
     * Candidate identity values; nothing here checks identity against them.
     */
    companion object {
        const val TYPE_AGENT = "agent"
        const val TYPE_GENERAL_AGENT = "generalAgent"
        const val TYPE_DISTRIBUTION = "distribution"
    }
}

/*
 * Wraps one date string, kept unparsed, that defaults to empty.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MService(
    val vipPassDate: String = ""// 订阅付费到期时间
) : Serializable {
    companion object {
        private const val serialVersionUID = 4639378996170245091L
    }
}

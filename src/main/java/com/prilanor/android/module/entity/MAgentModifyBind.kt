/*
 * Serializable result whose three flags are derived once at construction from code and support.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MAgentModifyBind(val code: Int, val message: String,  val support: String) : Serializable {
    /**
     * True only when code is exactly 800.
     */
    val isModifyEnable: Boolean = code == 800
    //是否支持绑定code
    val supportBindCode: Boolean = support == "inviteCode"
    //是否支持绑定id
    val supportBindID: Boolean = support == "inviteId"
}

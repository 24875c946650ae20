/*
 * Serializable entry naming one bound social platform, matched against WeChat by
 * WechatBindCallback.
 */
package com.prilanor.android.module.account.entity

import java.io.Serializable

class MThirdBind(

    val snsPlatform: String? = "",

) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1115612184154524L

    }
}

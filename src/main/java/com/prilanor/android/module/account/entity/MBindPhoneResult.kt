package com.prilanor.android.module.account.entity

import java.io.Serializable

/**
 * 登录绑定手机结果返回
 */

data class MBindPhoneResult(
    val changeAccount : Boolean,
    val sessionToken : String? = null
): Serializable

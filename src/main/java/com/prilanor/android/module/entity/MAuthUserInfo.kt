/*
 * Serializable user profile from authorization; every field is nullable and defaults to null or 0.
 */
package com.prilanor.android.module.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

data class MAuthUserInfo(
    val headimgurl: String? = null,  // 用户头像
    val openid: String? = null,
    val nickname: String? = null, // 用户昵称
    val unionid: String? = null,
    val sex: Int? = 0
) : Serializable {
    /**
     * A body property, so equals, hashCode, toString and copy ignore it; the annotation fixes its
     * JSON key.
     */
    @JSONField(name = "isAuthorization")
    var isAuthorization: Int? = 0

}
